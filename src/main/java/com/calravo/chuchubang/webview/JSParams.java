/*
 * Holds the result of one native call for a web page; each of its three fields is set through its
 * own setter.
 */
package com.calravo.chuchubang.webview;

/**
 * The result of a native call made for a web page: method name, result code and value.
 */
public class JSParams {

    private String method;
    private int code;
    private String value;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
