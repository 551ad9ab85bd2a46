/*
 * Carries one page of a product's material answer. The model appends the data_list rows and hands
 * this whole object to its view callback, and page_has decides whether more pages are fetched.
 */
package com.priletor.microshop.productdetail.fragment.model.material;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a product's materials: the posts, the alert (the share text), the poster defaults for
 * a generated post, and whether more pages follow.
 */
public class MaterialData implements Serializable {

    private static final long serialVersionUID = 6655409402386497386L;

    /**
     * The page's posts; may be null, in which case the model adds nothing but still advances the
     * page.
     */
    private List<MaterialItemBean> data_list;
    private String alert;
    private DefaultData default_data;
    /**
     * Read by MaterialResponse.hasNextPage; false when absent.
     */
    private boolean page_has;

    public List<MaterialItemBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<MaterialItemBean> data_list) {
        this.data_list = data_list;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public DefaultData getDefault_data() {
        return default_data;
    }

    public void setDefault_data(DefaultData default_data) {
        this.default_data = default_data;
    }

    public boolean isPage_has() {
        return page_has;
    }

    public void setPage_has(boolean page_has) {
        this.page_has = page_has;
    }

    /**
     * Who a generated post shows as its author, and its text.
     */
    public static class DefaultData implements Serializable {

        private static final long serialVersionUID = -1672442301394781707L;

        /**
         * These three fields mirror MaterialItemBean's nick_name, user_avatar and feedback by
         * name.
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
}
