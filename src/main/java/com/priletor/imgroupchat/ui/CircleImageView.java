/*
 * Both constructors apply circle rounding to the Fresco hierarchy, so views built in code and
 * views inflated from XML look the same.
 */
package com.priletor.imgroupchat.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An avatar image drawn as a circle (a Fresco view, so ImageLoader shows URLs in it).
 */
public class CircleImageView extends SimpleDraweeView {

    public CircleImageView(Context context) {
        super(context);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any rounding that the XML attributes gave.
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
