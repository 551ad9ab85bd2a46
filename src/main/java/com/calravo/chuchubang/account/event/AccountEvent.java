/*
 * The two login outcomes, success and failure, as enum constants.
 */
package com.calravo.chuchubang.account.event;

public enum AccountEvent {
    LOGIN_SUCCESS,LOGIN_FAILED
}
