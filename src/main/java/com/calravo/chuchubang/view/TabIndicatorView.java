/*
 * Checkable tab item made of an icon above a text label, inflated from
 * R.layout.view_tab_indicator. The checked state chooses between two icons given through setIcons,
 * and becoming checked plays a short bounce on the icon. A click toggles the state before normal
 * click handling runs, so click listeners already see the new state.
 */
package com.calravo.chuchubang.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.chuchubang.R;
import com.calravo.core.fonts.CustomTextView;

/**
 * Tab项的指示View
 *
 */
public class TabIndicatorView extends LinearLayout implements Checkable {

    private ImageView iconView;
    private CustomTextView textView;

    private boolean checked;
    private Drawable uncheckedIcon;
    private Drawable checkedIcon;

    public TabIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TabIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this, so iconView and textView are set once construction ends. The
     * layout must contain an ImageView with id image and a CustomTextView with id text.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_tab_indicator, this);
        iconView = (ImageView) findViewById(R.id.image);
        textView = (CustomTextView) findViewById(R.id.text);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // A missing icon leaves the current image in place. The bounce plays on every call with
        // true, even when the tab was already checked.
        if(checked){
            if(checkedIcon != null){
                iconView.setImageDrawable(checkedIcon);
            }
            playBounceAnimation();
        } else {
            if(uncheckedIcon != null){
                iconView.setImageDrawable(uncheckedIcon);
            }
        }
    }

    public void setIcons(Drawable checkedIcon, Drawable uncheckedIcon) {
        this.checkedIcon = checkedIcon;
        this.uncheckedIcon = uncheckedIcon;
        // Unlike setChecked, this sets the image even when the chosen drawable is null, which
        // clears the icon.
        iconView.setImageDrawable(checked ? checkedIcon : uncheckedIcon);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * 播放一个小小的弹跳动画
     */
    private void playBounceAnimation() {
        // Scale runs 1.0, 0.8, 1.0, 1.2, 1.0 over 300 ms, so each step takes about 75 ms. The icon
        // shrinks, then overshoots, then settles at normal size.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iconView, "scaleX",
                1.0f, 0.8f, 1.0f, 1.2f, 1.0f);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iconView, "scaleY",
                1.0f, 0.8f, 1.0f, 1.2f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(animator1, animator2);

        animatorSet.start();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Because toggling comes before super.performClick, listeners see the new state; clicking
        // a checked tab again unchecks it.
        this.toggle();
        return super.performClick();
    }


}
