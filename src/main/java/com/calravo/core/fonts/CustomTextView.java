/*
 * A TextView whose constructors only forward to TextView. It adds setHasPrice, which switches
 * between the platform's bold and regular default typefaces.
 */
package com.calravo.core.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view; layouts and code use it where a plain TextView would do.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A price is drawn in the bold price face, other text in the default one.
     */
    public void setHasPrice(boolean hasPrice) {
        // Replaces whatever typeface was set before, from XML or code, so both true and false drop
        // a custom font.
        setTypeface(hasPrice ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
