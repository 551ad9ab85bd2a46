/*
 * A grey, centred TextView that shows one of two fixed messages for list paging, driven entirely
 * by setState.
 */
package com.priletor.core.widget.recyclerview.footerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer under a paged list: "正在加载…" while the next page loads, "没有更多了" after the last
 * page, hidden otherwise.
 */
public class LoadMoreFooter extends TextView {
    /**
     * Kept so isLoading can report the last state set.
     */
    private boolean loading;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        // Starts hidden.
        setState(false, false);
    }

    public void setState(boolean loading, boolean noMore) {
        this.loading = loading;
        // loading wins over noMore when both are true.
        if (loading) {
            setText("正在加载…");
        } else if (noMore) {
            setText("没有更多了");
        }
        // Visible in either message state, gone when neither applies.
        setVisibility(loading || noMore ? VISIBLE : GONE);
    }

    public boolean isLoading() {
        return loading;
    }
}
