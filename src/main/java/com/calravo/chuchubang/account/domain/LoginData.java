package com.calravo.chuchubang.account.domain;

import java.io.Serializable;

/**
 * The app server's login answer: the session token, the user id and the user's profile.
 */
public class LoginData implements Serializable {
    private String token;
    private String userId;
    private UserInfoBean user_info;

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
}
