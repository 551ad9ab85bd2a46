/*
 * Centres an icon in a frame and pins a small count label to its top-end corner, hidden until a
 * positive number is set. Callers style the label through setNumberTextColor and setNumberBg.
 * After setWatchSPKey, the view listens to the app's shared preferences and routes each change of
 * the watched long value into setNumber. It stops listening when detached from the window.
 */
package com.calravo.chuchubang.im.chuchuim;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.utils.prefs.PrefsUtil;

/**
 * An icon with a number badge. With a watched key, the badge follows that stored number.
 */
public class RichImageNumberView extends FrameLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final ImageView iconView;
    private final TextView numberView;
    /**
     * Preference key that drives the badge; null until setWatchSPKey runs, and the detach handler
     * unregisters only when it is set.
     */
    private String watchKey;

    public RichImageNumberView(Context context) {
        this(context, null);
    }

    public RichImageNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        numberView = new TextView(context);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        numberView.setGravity(Gravity.CENTER);
        // Starts hidden, so an icon that never gets a count shows no empty label.
        numberView.setVisibility(View.GONE);
        addView(numberView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setNumberTextColor(int color) {
        numberView.setTextColor(color);
    }

    public void setNumberBg(Drawable drawable) {
        numberView.setBackground(drawable);
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    /**
     * 0 or less hides the badge; more than 99 shows "99+".
     */
    public void setNumber(long number) {
        numberView.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        // For example, 150 shows "99+", 7 shows "7", and 0 or -3 hide the label while still
        // setting its text.
        numberView.setText(number > 99 ? "99+" : String.valueOf(number));
    }

    public void setWatchSPKey(String key) {
        this.watchKey = key;
        // Repeated calls only replace the key and register this same listener again. The stored
        // value is not read here, so the badge changes only at the next write to that key.
        PrefsUtil.getPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener hears every key in the preferences, so other keys are ignored. A missing
        // value reads as 0, which hides the badge.
        if (watchKey != null && watchKey.equals(key)) {
            setNumber(sharedPreferences.getLong(key, 0L));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (watchKey != null) {
            PrefsUtil.getPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        }
    }
}
