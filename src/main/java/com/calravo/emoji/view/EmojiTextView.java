/*
 * An AppCompatTextView with only the one- and two-argument constructors, so it can be created in
 * code or inflated from XML.
 */
package com.calravo.emoji.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view for texts that may hold emoji (drawn by the system's emoji font).
 */
public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
