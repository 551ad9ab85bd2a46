/*
 * Builds a fresh web view each time its view is created, loads the URL from its "params" argument,
 * and destroys the view when its view goes away. The callback is told the view is ready either
 * during onCreateView or at once in setWebViewCallback if the view already exists, so the order in
 * which the two happen does not matter.
 */
package com.calravo.chuchubang.webview.webviewFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.calravo.chuchubang.webview.WebViewCallback;
import com.calravo.chuchubang.webview.component.CustomWebView;
import com.calravo.chuchubang.webview.component.WebViewParams;

/**
 * A tab page that shows the web page of its "params" argument (WebViewParams).
 */
public class MainWebViewFragment extends Fragment {
    private CustomWebView webView;
    private WebViewCallback webViewCallback;
    private boolean homePage;
    private WebViewParams params;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The arguments are read on every view creation, so a recreated fragment loads the
            // same page.
            params = (WebViewParams) getArguments().getSerializable("params");
        }
        webView = new CustomWebView(getContext());
        // Pages need JavaScript and DOM storage (localStorage) turned on; both are off by default
        // in a WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a plain WebViewClient, links open inside this view instead of being handed to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        // Without params or a URL the view stays blank.
        if (params != null && params.getUrl() != null) {
            webView.loadUrl(params.getUrl());
        }
        if (webViewCallback != null) {
            webViewCallback.onWebViewReady();
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the view releases its resources; setting it to null makes getWebView return
        // null and reload do nothing until the view is created again.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    public void setHomePage(boolean homePage) {
        this.homePage = homePage;
    }

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
        // A callback set after the view exists is told at once, since onCreateView has already
        // run.
        if (webView != null && webViewCallback != null) {
            webViewCallback.onWebViewReady();
        }
    }

    public CustomWebView getWebView() {
        return webView;
    }

    /**
     * Does nothing while there is no view; otherwise the page reloads and the callback hears
     * onRefresh(true).
     */
    public void reload() {
        if (webView != null) {
            webView.reload();
            if (webViewCallback != null) {
                webViewCallback.onRefresh(true);
            }
        }
    }
}
