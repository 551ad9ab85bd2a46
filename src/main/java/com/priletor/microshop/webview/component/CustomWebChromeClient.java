/*
 * Each of three chrome events first runs the platform's default handling and is then passed to the
 * optional WebViewCallback. With a null callback, only the defaults run.
 */
package com.priletor.microshop.webview.component;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.priletor.microshop.webview.WebViewCallback;
import com.priletor.microshop.webview.WebViewHelper;

/**
 * Passes the web view's progress, title and icon on to its page (the WebViewCallback).
 */
public class CustomWebChromeClient extends WebChromeClient {

    private final WebViewHelper webViewHelper;
    private final WebViewCallback callback;

    public CustomWebChromeClient(WebViewHelper webViewHelper, WebViewCallback callback) {
        this.webViewHelper = webViewHelper;
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (callback != null) {
            callback.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (callback != null) {
            callback.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        if (callback != null) {
            // The icon event carries no url, so the view's url is read at the moment the icon
            // arrives.
            callback.onReceivedIcon(view, view.getUrl(), icon);
        }
    }
}
