package com.priletor.basebusiness.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to an end time, showing the time left as "HH:mm:ss" (with "N天 " before it when a
 * day or more is left), once a second.
 */
public class CountDownTextView extends TextView {

    /**
     * Told when the count starts, at each tick (with the whole days and hours left) and when it
     * reaches zero.
     */
    public interface OnCountDownTickListener {
        void onCountDownTick(CountDownTextView countDownTextView, long day, long hour);

        void onCountDownStart();

        void onCountDownFinish();
    }

    private static final long SECOND = 1000L;
    private static final long HOUR = 3600L * SECOND;
    private static final long DAY = 24L * HOUR;

    private long endTime;
    private OnCountDownTickListener listener;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The end, in milliseconds since the epoch.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCountDownTickListener(OnCountDownTickListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        long left = endTime - System.currentTimeMillis();
        if (listener != null) {
            listener.onCountDownStart();
        }
        if (left <= 0) {
            finish();
            return;
        }
        show(left);
        timer = new CountDownTimer(left, SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    private void show(long left) {
        long days = left / DAY;
        long hours = left % DAY / HOUR;
        long minutes = left % HOUR / (60 * SECOND);
        long seconds = left % (60 * SECOND) / SECOND;
        String time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        setText(days > 0 ? days + "天 " + time : time);
        if (listener != null) {
            listener.onCountDownTick(this, days, hours);
        }
    }

    private void finish() {
        setText(String.format(Locale.US, "%02d:%02d:%02d", 0, 0, 0));
        if (listener != null) {
            listener.onCountDownFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
