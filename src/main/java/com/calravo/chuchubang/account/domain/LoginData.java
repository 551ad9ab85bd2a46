/*
 * Plain serializable beans with getters and setters and no logic: LoginData holds two strings and
 * two nested objects, and GuiderInfoBean holds four strings and an int status.
 */
package com.calravo.chuchubang.account.domain;

import java.io.Serializable;

/**
 * The app server's login answer: the session token, the user id, the user's profile and the
 * recommender (guider) the user is tied to, if any.
 */
public class LoginData implements Serializable {
    /**
     * Serializable lets the answer, nested beans included, be passed in an Intent or Bundle; that
     * works only because UserInfoBean and GuiderInfoBean are Serializable too.
     */
    private String token;
    private String userId;
    /**
     * Both nested objects are null until set, so callers check them before reading the profile or
     * the recommender.
     */
    private UserInfoBean user_info;
    private GuiderInfoBean guider_info;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public GuiderInfoBean getGuider_info() {
        return guider_info;
    }

    public void setGuider_info(GuiderInfoBean guider_info) {
        this.guider_info = guider_info;
    }

    /**
     * The recommender: lock_status_new 1 means the tie is final (see UserSession.getGuiderLockStatus).
     */
    public static class GuiderInfoBean implements Serializable {
        private String user_id;
        private String nick_name;
        private String head_img_url;
        private String guider_sign;
        /**
         * An int, so it reads 0 when never set, which differs from the final value 1.
         */
        private int lock_status_new;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public void setHead_img_url(String head_img_url) {
            this.head_img_url = head_img_url;
        }

        public String getGuider_sign() {
            return guider_sign;
        }

        public void setGuider_sign(String guider_sign) {
            this.guider_sign = guider_sign;
        }

        public int getLock_status_new() {
            return lock_status_new;
        }

        public void setLock_status_new(int lock_status_new) {
            this.lock_status_new = lock_status_new;
        }
    }
}
