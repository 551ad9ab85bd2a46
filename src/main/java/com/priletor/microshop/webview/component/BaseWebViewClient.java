/*
 * Holds the page's WebViewHelper and WebViewConfig. It overrides no WebViewClient method, so every
 * event gets the platform's default handling.
 */
package com.priletor.microshop.webview.component;

import android.webkit.WebViewClient;

import com.priletor.microshop.webview.WebViewConfig;
import com.priletor.microshop.webview.WebViewHelper;

/**
 * The web view client of an app page: links open in the same view (WebViewClient's default).
 */
public class BaseWebViewClient extends WebViewClient {

    private final WebViewHelper webViewHelper;
    private final WebViewConfig webViewConfig;

    public BaseWebViewClient(WebViewHelper webViewHelper, WebViewConfig webViewConfig) {
        this.webViewHelper = webViewHelper;
        this.webViewConfig = webViewConfig;
    }
}
