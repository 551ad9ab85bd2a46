/*
 * Holds the open id and union id copied once from a WXUserInfo; with no setters, they never change
 * afterwards.
 */
package com.calravo.chuchubang.wxapi.domain;

/**
 * The user as the app's server knows it, made from the WeChat user.
 */
public class UserInfo {
    private String open_id;
    private String union_id;

    /**
     * A null wxUserInfo throws NullPointerException here.
     */
    public UserInfo(WXUserInfo wxUserInfo) {
        this.open_id = wxUserInfo.getOpenid();
        this.union_id = wxUserInfo.getUnionid();
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getUnion_id() {
        return union_id;
    }
}
