/*
 * Holds the WebViewHelper it is built with as its only state, and defines no methods of its own.
 */
package com.priletor.microshop.webview;

/**
 * The object a page's scripts reach as "CcjJSBridgeInstance"; it acts on the page's web view and
 * activity.
 */
public class JsBridge {

    private final WebViewHelper webViewHelper;

    public JsBridge(WebViewHelper webViewHelper) {
        this.webViewHelper = webViewHelper;
    }
}
