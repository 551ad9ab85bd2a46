/*
 * Events a page hosting a web view implements. CustomWebChromeClient forwards progress, title and
 * icon, and adds the view's current url to the icon event.
 */
package com.priletor.microshop.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * What a page hosting a web view is told about it (by CustomWebChromeClient).
 */
public interface WebViewCallback {
    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);

    void onReceivedIcon(WebView view, String url, Bitmap bitmap);

    void onPageStarted(WebView view, Bitmap favicon);

    void onPageLoaded(WebView view, String url);

    void onReceivedUrl(String url);

    void onPageFinishedUrl(WebView view, String url);
}
