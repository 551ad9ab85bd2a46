/*
 * A SimpleDraweeView subclass that adds nothing. Its four constructors go straight to Fresco's,
 * including the one that takes a GenericDraweeHierarchy built in code.
 */
package com.calravo.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image view backed by Fresco: {@link #setImageURI(String)} loads a URL, and it can be used like an
 * ImageView (background, visibility, layout params). Fresco must be initialized before inflation.
 */
public class CustomImageView extends SimpleDraweeView {

    /**
     * Uses the given hierarchy instead of one built from XML attributes.
     */
    public CustomImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
