/*
 * ScrollView whose measured height is capped at a maximum given in dp; until a maximum is set, it
 * measures like a plain ScrollView.
 */
package com.calravo.chuchubang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.calravo.chuchubang.utils.DimenUtils;

/**
 * 可以限制最大高度的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {

    /**
     * The cap is in pixels; -1 means no cap.
     */
    int maxHeight = -1;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int height) {
        // The argument is in dp and is converted to pixels; requestLayout applies the new cap.
        maxHeight = DimenUtils.dp2px(height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (maxHeight == -1) {
            return;
        }

        int measuredHeight = getMeasuredHeight();
        // With a 300 px cap, content measuring 500 px yields 300, while 200 px stays 200. The
        // width is taken from the incoming spec size.
        int height = measuredHeight >= maxHeight ? maxHeight : measuredHeight;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }


}
