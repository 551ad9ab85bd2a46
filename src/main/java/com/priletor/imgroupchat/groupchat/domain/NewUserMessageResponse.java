/*
 * Typed answer of the new-user notice request. The payload holds two lists, college courses and
 * recent messages, and each item carries only its id. The payload and item classes are
 * Serializable with fixed version ids, so they can be passed between screens or stored without
 * version mismatches.
 */
package com.priletor.imgroupchat.groupchat.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the new-user notice request: the newest college courses and messages, newest first.
 */
public class NewUserMessageResponse extends BaseResponse<NewUserMessageResponse.NewUserMessageData> {
    private static final long serialVersionUID = 5160427815543410721L;

    /**
     * Either list stays null when it is not filled, so readers must check before iterating.
     */
    public static class NewUserMessageData implements Serializable {
        private static final long serialVersionUID = -4512830991278435517L;
        private List<NewNoticeBussinessData> collegeCourse;
        private List<NewNoticeMessageData> messageNewLast;

        public List<NewNoticeBussinessData> getCollegeCourse() {
            return collegeCourse;
        }

        public void setCollegeCourse(List<NewNoticeBussinessData> collegeCourse) {
            this.collegeCourse = collegeCourse;
        }

        public List<NewNoticeMessageData> getMessageNewLast() {
            return messageNewLast;
        }

        public void setMessageNewLast(List<NewNoticeMessageData> messageNewLast) {
            this.messageNewLast = messageNewLast;
        }
    }

    /**
     * A college course in the notice; only its id is kept, enough to compare with ids seen before
     * or to open the item.
     */
    public static class NewNoticeBussinessData implements Serializable {
        private static final long serialVersionUID = 2716559302815140023L;
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * A message in the notice, also reduced to its id.
     */
    public static class NewNoticeMessageData implements Serializable {
        private static final long serialVersionUID = -8261940722051834217L;
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
