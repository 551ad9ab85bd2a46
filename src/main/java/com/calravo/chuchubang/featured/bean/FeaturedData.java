/*
 * Serializable answer bean of the featured list, holding the rows, the alert text, the default
 * profile data and the paging flag as the server sends them. Every nested type is Serializable
 * too, because Java serialization of this object walks into them, so FeaturedItem in data_list has
 * to be Serializable as well.
 */
package com.calravo.chuchubang.featured.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 精选接口返回的数据: the page's rows, the share-dialog alert, the data for a generated QR item
 * and the paging flag.
 */
public class FeaturedData implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = -4046823520593713541L;

    /**
     * Stays null unless set, so an empty page can arrive as null rather than as an empty list.
     */
    private List<FeaturedItem> data_list;
    private String alert;//分享弹窗提示
    private DefaultDataBean default_data;
    private PageBean page;

    public List<FeaturedItem> getData_list() {
        return data_list;
    }

    public void setData_list(List<FeaturedItem> data_list) {
        this.data_list = data_list;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public DefaultDataBean getDefault_data() {
        return default_data;
    }

    public void setDefault_data(DefaultDataBean default_data) {
        this.default_data = default_data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Nick name, avatar and feedback given to the generated QR material item.
     */
    public static class DefaultDataBean implements Serializable {

        private static final long serialVersionUID = 2902263718860404512L;

        /**
         * These three values are used as they are for the generated QR item, and any of them may
         * be null.
         */
        private String nick_name;
        private String user_avatar;
        private String feedback;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }
    }

    /**
     * A missing page object leaves getPage() null. A page without page_has reads false, meaning
     * there is no next page.
     */
    public static class PageBean implements Serializable {

        private static final long serialVersionUID = -7393018455062937305L;

        private boolean page_has;//是否有下一页

        public boolean isPage_has() {
            return page_has;
        }

        public void setPage_has(boolean page_has) {
            this.page_has = page_has;
        }
    }
}
