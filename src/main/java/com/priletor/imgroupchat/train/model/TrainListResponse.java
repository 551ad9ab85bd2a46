/*
 * Wraps the next-train list in the shared response envelope: BaseResponse carries one
 * TrainListData, and its rows hold one TrainItemBean per train.
 */
package com.priletor.imgroupchat.train.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the IM API's next-train request.
 */
public class TrainListResponse extends BaseResponse<TrainListResponse.TrainListData> {
    private static final long serialVersionUID = -2291466707185131907L;

    public static class TrainListData implements Serializable {
        private static final long serialVersionUID = 6404361546853398733L;
        /**
         * Null until setRows is called, so readers have to allow for a missing list.
         */
        private List<TrainItemBean> rows;

        public List<TrainItemBean> getRows() {
            return rows;
        }

        public void setRows(List<TrainItemBean> rows) {
            this.rows = rows;
        }
    }
}
