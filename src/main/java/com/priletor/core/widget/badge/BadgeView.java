/*
 * A TextView styled in code as a rounded red pill with white 10dp centred text. setNumber decides
 * its content and visibility, while setOffset and setStroke adjust its position and outline. All
 * sizes go through dp(), so they scale with the view's display density. It starts GONE and shows
 * only once a non-zero number is set.
 */
package com.priletor.core.widget.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small red badge: a number, or a dot for a negative number; hidden for 0. Its place is its
 * gravity position in the parent moved by {@link #setOffset}.
 */
public class BadgeView extends TextView {
    /**
     * Kept as a field so setStroke can change the same drawable after construction.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int number;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setShape(GradientDrawable.RECTANGLE);
        // A 9dp radius on a 16dp minimum height fully rounds the ends, giving a circle for one
        // digit and a pill for more.
        background.setCornerRadius(dp(9));
        background.setColor(Color.parseColor("#f83f3f"));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int padding = (int) dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) dp(16));
        setMinHeight((int) dp(16));
        setVisibility(GONE);
    }

    /**
     * Moves the badge by x, y from its gravity position (in dp when isDpValue, else pixels).
     */
    public void setOffset(float x, float y, boolean isDpValue) {
        // Translation moves only the drawn position, not the layout slot, so siblings do not
        // shift.
        setTranslationX(isDpValue ? dp(x) : x);
        setTranslationY(isDpValue ? dp(y) : y);
    }

    /**
     * Outline of the badge, width in dp when isDpValue, else pixels.
     */
    public void setStroke(int color, int width, boolean isDpValue) {
        // width is an int, so a dp value is whole dp; the converted size is truncated to whole
        // pixels.
        background.setStroke((int) (isDpValue ? dp(width) : width), color);
        invalidate();
    }

    /**
     * Shows the number (over 99 as "99+"), a dot when number is negative, nothing for 0.
     */
    public void setNumber(int number) {
        this.number = number;
        // Zero hides the badge and returns early, leaving text and size as they were.
        if (number == 0) {
            setVisibility(GONE);
            return;
        }
        // A negative number gives empty text with an 8dp minimum, which draws a dot.
        if (number < 0) {
            setText("");
            setMinWidth((int) dp(8));
            setMinHeight((int) dp(8));
        } else {
            // For example, 5 shows "5" and 100 shows "99+". The 16dp minimum is restored in case a
            // dot was shown before.
            setText(number > 99 ? "99+" : String.valueOf(number));
            setMinWidth((int) dp(16));
            setMinHeight((int) dp(16));
        }
        setVisibility(VISIBLE);
    }


    private float dp(float value) {
        // Converts dp to pixels with this view's display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
