/*
 * Bean for a QQ user's profile whose fields keep the API's own key names, such as figureurl_2 and
 * openid, each filled through its setter.
 */
package com.calravo.chuchubang.domain;

/**
 * QQ 用户信息 (from the Graph API user/get_simple_userinfo).
 */
public class QQUserInfo {

    private String gender;
    private String nickname;
    private String figureurl_2;
    private String openid;

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFigureurl_2(String figureurl_2) {
        this.figureurl_2 = figureurl_2;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
