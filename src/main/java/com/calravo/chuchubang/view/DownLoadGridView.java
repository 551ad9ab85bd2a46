/*
 * GridView that measures itself tall enough to show every row, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.calravo.chuchubang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度按内容全部展开的GridView
 */
public class DownLoadGridView extends GridView {
    public DownLoadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownLoadGridView(Context context) {
        super(context);
    }

    public DownLoadGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets GridView measure all its rows. The shift by
        // 2 keeps the size inside the bits MeasureSpec reserves for size, since the top two bits
        // hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
