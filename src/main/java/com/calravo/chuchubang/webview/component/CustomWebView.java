package com.calravo.chuchubang.webview.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll offsets.
 */
public class CustomWebView extends WebView {
    private OnCustomWebViewScrollListener onCustomWebViewScroll;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomWebViewScroll(OnCustomWebViewScrollListener listener) {
        this.onCustomWebViewScroll = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onCustomWebViewScroll != null) {
            onCustomWebViewScroll.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnCustomWebViewScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
