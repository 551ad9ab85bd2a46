/*
 * Holds the two fields read from WeChat's code-exchange answer.
 */
package com.calravo.chuchubang.wxapi.domain;

import java.io.Serializable;

/**
 * WeChat's answer to the exchange of an authorization code (sns/oauth2/access_token); on an
 * error WeChat sends errcode/errmsg instead and access_token stays null.
 */
public class AccessToken implements Serializable {
    /**
     * The field names follow WeChat's JSON keys, so a JSON mapper can fill them directly.
     */
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
