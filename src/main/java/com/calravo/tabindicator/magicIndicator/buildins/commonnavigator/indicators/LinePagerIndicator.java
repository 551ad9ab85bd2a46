/*
 * Draws a filled bar near the bottom of the view whose horizontal span follows the titles. Title
 * bounds arrive through onPositionDataProvide. Each scroll or selection event then interpolates
 * left and right between the current title and the next, and requests a redraw. onDraw only paints
 * the last computed span. A new height or offset shows at the next draw, but the edges themselves
 * move only on the next scroll or selection event, including after setMode.
 */
package com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line under the selected title, as wide as the title; it slides along while the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The line is as wide as the title.
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * The line is as wide as the title's content box (the title less its side padding).
     */
    public static final int MODE_WRAP_CONTENT = 1;

    /**
     * One Paint reused for every draw. Its colour comes from the constructor or from setColors.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The indicator keeps its own list, refilled on every layout. It holds the same Rect objects
     * the caller passed in.
     */
    private final List<Rect> positions = new ArrayList<>();
    private float lineHeight;
    private int mode = MODE_MATCH_EDGE;
    /**
     * Uses the same formula as SimplePagerTitleView's side padding (10 dp rounded to whole
     * pixels), so in MODE_WRAP_CONTENT the line matches the title's text box. For example, density
     * 3 gives (int) 30.5 = 30 px.
     */
    private final float titlePadding;
    private float yOffset;
    /**
     * left and right start at 0, so nothing is drawn until the first scroll or selection event.
     */
    private float left;
    private float right;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFF83F3F);
        // The default thickness is 3 dp, kept as a float with no rounding.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        titlePadding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * The line's colour (the first one given).
     */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0 && colors[0] != null) {
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /**
     * Distance of the line from the bottom, in pixels.
     */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing before the first position event, and whenever the inset leaves a
        // non-positive width, for example a 50 px wide title in MODE_WRAP_CONTENT with 30 px of
        // inset on each side.
        if (right <= left) {
            return;
        }
        // The bar's bottom edge sits yOffset above the view's bottom, and the bar extends
        // lineHeight upward from there.
        float bottom = getHeight() - yOffset;
        canvas.drawRect(left, bottom - lineHeight, right, bottom, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Events for pages with no stored bounds are ignored. This covers any event before the
        // first onPositionDataProvide call.
        if (position < 0 || position >= positions.size()) {
            return;
        }
        Rect current = positions.get(position);
        // The last title has no successor, so it interpolates toward itself and the line stays
        // put.
        Rect next = position + 1 < positions.size() ? positions.get(position + 1) : current;
        float inset = mode == MODE_WRAP_CONTENT ? titlePadding : 0;
        // Example: current spans 0..100, next spans 100..260, positionOffset 0.5. Then left = 0 +
        // 100 * 0.5 = 50 and right = 100 + 160 * 0.5 = 180. With MODE_WRAP_CONTENT and a 30 px
        // inset, the span becomes 80..150.
        left = current.left + (next.left - current.left) * positionOffset + inset;
        right = current.right + (next.right - current.right) * positionOffset - inset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // A selection jumps straight to the page's own bounds, with offset 0.
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> dataList) {
        // Stores the bounds only. The line's edges are not recomputed here; they change on the
        // next scroll or selection event.
        positions.clear();
        positions.addAll(dataList);
    }
}
