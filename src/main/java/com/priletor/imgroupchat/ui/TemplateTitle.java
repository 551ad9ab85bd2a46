/*
 * Builds its two children in code rather than from a layout: a title TextView centred in the bar,
 * and a back ImageView that starts hidden. Callers set the text, show the back button with
 * setCanBack and attach its click listener.
 */
package com.priletor.imgroupchat.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletor.imgroupchat.R;

/**
 * The title bar of the IM screens: a centred title and, when the page can go back, a back button
 * on the left.
 */
public class TemplateTitle extends RelativeLayout {
    private final TextView titleView;
    private final ImageView backView;

    public TemplateTitle(Context context) {
        this(context, null);
    }

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, not in the space beside the back button, so showing the button
        // does not shift the title.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.account_back);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        // 44dp converted to pixels for the square button, e.g. 132 px at a density of 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        LayoutParams backParams = new LayoutParams(size, size);
        // Only vertical centring is set, so the button sits at the bar's left edge, which is
        // RelativeLayout's default.
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);
        // Hidden until setCanBack(true); GONE means it takes no room.
        backView.setVisibility(GONE);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setCanBack(boolean canBack) {
        backView.setVisibility(canBack ? VISIBLE : GONE);
    }

    public void setBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
