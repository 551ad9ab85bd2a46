/*
 * Shows a centred spinner on a transparent window, and carries a delay value that callers read to
 * time the work the dialog covers.
 */
package com.calravo.chuchubang.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中弹窗: a spinner that cannot be cancelled by touch. It carries the delay a caller waits
 * before the work the dialog covers (WxShareHelper schedules its share after it).
 */
public class LoadingDialog extends Dialog {

    /**
     * Default wait of 1000 ms, used when no delay is given.
     */
    private static final long DEFAULT_DELAY_MILLIS = 1000;

    private long delayMillis;

    public LoadingDialog(Context context) {
        this(context, DEFAULT_DELAY_MILLIS);
    }

    public LoadingDialog(Context context, long delayMillis) {
        super(context);
        this.delayMillis = delayMillis;
        // The layout is built in code: a FrameLayout whose ProgressBar is centred at its own size.
        FrameLayout container = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        container.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(container);
        // Only taps outside the dialog are blocked; the dialog stays cancelable, so the back key
        // still dismisses it.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent background means only the spinner shows, not a dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public long getDelayMillis() {
        return delayMillis;
    }
}
