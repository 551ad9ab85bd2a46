/*
 * Builds its layout in code: a centered vertical stack of a message line and a fixed retry caption
 * filling the whole frame. The whole frame is the retry target, not only the caption. It starts
 * hidden, each show method sets the text and makes it visible, and hide makes it GONE again.
 * BaseFragment connects its retry listener to onRetry.
 */
package com.priletor.basebusiness.view.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletor.basebusiness.R;

/**
 * Covers a page's content with a message when there is nothing to show or loading failed. While
 * shown, a tap on it calls the retry listener. Hidden until one of the show methods is called.
 */
public class EmptyView extends FrameLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private final TextView messageView;
    private final TextView retryView;
    /**
     * While this is null a tap is still consumed but nothing else happens.
     */
    private OnRetryListener onRetryListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(getResources().getColor(R.color.core_empty_text));
        content.addView(messageView);
        retryView = new TextView(context);
        retryView.setGravity(Gravity.CENTER);
        retryView.setTextColor(getResources().getColor(R.color.core_empty_retry_text));
        retryView.setText(R.string.core_empty_retry);
        content.addView(retryView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Being clickable stops taps here, so while shown they never reach the content beneath.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
        // Hidden from the start, so a layout that includes this view shows its content until a
        // show method is called.
        setVisibility(GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    public String getMessage() {
        // Gives the last message shown, or empty text if no show method has run yet.
        return messageView.getText().toString();
    }

    /**
     * showEmpty() and showError() differ only in their text, and both end up here.
     */
    public void showEmpty(String message) {
        messageView.setText(message);
        setVisibility(VISIBLE);
    }

    public void showEmpty() {
        showEmpty(getResources().getString(R.string.core_empty_message));
    }

    public void showError() {
        showEmpty(getResources().getString(R.string.core_error_message));
    }

    public void hide() {
        setVisibility(GONE);
    }
}
