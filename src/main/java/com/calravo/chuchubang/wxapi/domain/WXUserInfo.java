package com.calravo.chuchubang.wxapi.domain;

import java.io.Serializable;

/**
 * The WeChat user, stored as JSON under "WX_USER_INFO_KEY".
 */
public class WXUserInfo implements Serializable {
    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
