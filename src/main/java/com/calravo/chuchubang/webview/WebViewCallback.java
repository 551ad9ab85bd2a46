/*
 * Lets whoever holds a web page fragment react when the view is ready and when the page reloads.
 */
package com.calravo.chuchubang.webview;

/**
 * Told by a web page fragment when its web view exists and when the page refreshes.
 */
public interface WebViewCallback {
    void onWebViewReady();

    void onRefresh(boolean isRefresh);
}
