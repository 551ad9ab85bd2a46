/*
 * Reports a web view's scroll offsets to an optional listener and offers the view itself as the
 * scrollable child of a scrolling container.
 */
package com.calravo.chuchubang.webview.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.priletor.microshop.view.ScrollableHelper;

/**
 * A WebView that reports its scroll offsets; as a page of a ScrollableLayout, it is its own
 * scrollable view.
 */
public class CustomWebView extends WebView implements ScrollableHelper.ScrollableContainer {
    /**
     * Optional: while it is null, scroll changes are simply not reported.
     */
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
        // The WebView's own handling runs first, so the listener sees offsets that are already
        // applied.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onCustomWebViewScroll != null) {
            // l and t are the new horizontal and vertical offsets, and oldl and oldt the previous
            // ones, all in pixels.
            onCustomWebViewScroll.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public View getScrollableView() {
        // The web view is its own scrollable content, so the container checks this view's scroll
        // position.
        return this;
    }

    public interface OnCustomWebViewScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
