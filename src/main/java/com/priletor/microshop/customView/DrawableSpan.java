/*
 * Replaces a span of text with a drawable. getSize reports the right edge of the drawable's bounds
 * as the span's width, and draw paints the drawable at that x, centred between the line's top and
 * bottom. Both methods read the same bounds, set by the constructor or by setSize, so a size
 * change should come before the text is laid out.
 */
package com.priletor.microshop.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws a drawable in place of the text it covers (e.g. a brand icon before a title), vertically
 * centred on the text; a null drawable takes no room.
 */
public class DrawableSpan extends ReplacementSpan {

    private final Drawable drawable;

    public DrawableSpan(Context context, Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    public void setSize(int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return drawable == null ? 0 : drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        // For example, a line from top 0 to bottom 60 with a 40px high drawable gives (60 - 0 -
        // 40) / 2 = 10, so the drawable spans y 10 to 50.
        canvas.translate(x, top + (bottom - top - drawable.getBounds().bottom) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
