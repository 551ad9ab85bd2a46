/*
 * Pairs an activity with its web view. Both are fixed at construction, so the clients and the
 * bridge share one reference.
 */
package com.priletor.microshop.webview;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The web view of a page together with the activity showing it, handed to the view's clients and
 * JS bridge.
 */
public class WebViewHelper {

    private final Activity activity;
    private final WebView webView;

    public WebViewHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
