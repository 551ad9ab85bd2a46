/*
 * Draws a column of letters, each given an equal share of the view's height, and turns touches
 * into letter events. setLetters replaces the list and clears the touched index. onDraw and
 * onTouchEvent both use letterHeight, so a drawn letter and the band that selects it always line
 * up. The touched field carries the current letter from one event to the next, so the listener
 * hears only changes while the finger moves, and up or cancel hides the tip of that remembered
 * letter.
 */
package com.priletor.imgroupchat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * The side index of a list: its letters top to bottom. Touching or sliding over a letter tells the
 * listener which one, with the top margin (in the parent) at which a tip for it lines up; lifting
 * the finger hides the tip.
 */
public class SlideBar extends View {

    public interface OnTouchLetterChangeListener {
        /**
         * The touched letter changed (showTip: the finger is still down).
         */
        void onLetterChange(boolean showTip, String letter);

        /**
         * Show (at totalMargin from the parent's top) or hide the tip of letter.
         */
        void onLetterTip(boolean show, String letter, int totalMargin);
    }

    /**
     * Never null: setLetters swaps a null array for an empty one, and the draw and touch code rely
     * on that.
     */
    private String[] letters = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    /**
     * Index of the letter under the finger, or -1 when no touch is in progress.
     */
    private int touched = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    public List<String> getLetters() {
        // Arrays.asList wraps the array instead of building a new list, so the result has a fixed
        // size.
        return Arrays.asList(letters);
    }

    public void setLetters(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        touched = -1;
        invalidate();
    }

    private float letterHeight() {
        // Each letter's band height, or 0 for no letters, in which case onDraw draws nothing. For
        // example, a 260px tall view with 26 letters gives 10px per letter.
        return letters.length == 0 ? 0 : (float) getHeight() / letters.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = letterHeight();
        for (int i = 0; i < letters.length; i++) {
            // Centres the text in its band. Ascent is negative, so (height - ascent - descent) / 2
            // puts the middle of the glyph box at the middle of the band.
            float baseline = height * i + (height - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            // With no letters there are no bands. Returning false lets the touch go on to other
            // views and skips the division by a zero height below.
            return false;
        }
        // Maps y to a band and clamps it, so a finger dragged above or below the view keeps the
        // first or last letter. For example, y = -5 gives 0, and y = 300 with 26 bands of 10px
        // gives 30, clamped to 25.
        int index = Math.max(0, Math.min(letters.length - 1, (int) (event.getY() / letterHeight())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener is told only when the letter changes, so moving within one band
                // does not repeat the callbacks.
                if (index != touched) {
                    touched = index;
                    if (listener != null) {
                        listener.onLetterChange(true, letters[index]);
                        // The tip's margin is the band's top within this view plus this view's own
                        // top in its parent.
                        listener.onLetterTip(true, letters[index], getTop() + (int) (letterHeight() * index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // touched is -1 when setLetters reset it during a touch, and then there is no
                // letter whose tip could be hidden.
                if (listener != null && touched >= 0) {
                    listener.onLetterTip(false, letters[touched], 0);
                }
                touched = -1;
                return true;
            default:
                return true;
        }
    }
}
