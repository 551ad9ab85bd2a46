/*
 * Serializable pair of the app's user record and the WeChat user info; UserSession.saveLoginData
 * fills both fields and stores the object as JSON under bridge_user_info_key.
 */
package com.calravo.chuchubang.account.domain;

import com.calravo.chuchubang.wxapi.domain.WXUserInfo;

import java.io.Serializable;

public class JsBridgeUserInfo implements Serializable {
    private static final long serialVersionUID = 2576470648955381288L;

    private UserInfoBean userInfo;
    private WXUserInfo weChatUserInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public WXUserInfo getWeChatUserInfo() {
        return weChatUserInfo;
    }

    public void setWeChatUserInfo(WXUserInfo weChatUserInfo) {
        this.weChatUserInfo = weChatUserInfo;
    }
}
