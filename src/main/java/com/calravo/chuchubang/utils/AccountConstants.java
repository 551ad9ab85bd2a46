/*
 * Groups account constants; AuthType names a single purpose, sign-in.
 */
package com.calravo.chuchubang.utils;

/**
 * 账号相关常量
 */
public class AccountConstants {

    /**
     * What a third-party authorisation is for.
     */
    public enum AuthType {
        LOGIN_IN
    }
}
