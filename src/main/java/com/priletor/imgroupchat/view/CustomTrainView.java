/*
 * Inflates view_custom_train into a vertical LinearLayout. setTrainData fills the theme,
 * description, formatted time and a state text from the TrainItemBean inside a CustomInfoData.
 */
package com.priletor.imgroupchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.CustomInfoData;
import com.priletor.imgroupchat.train.model.TrainItemBean;

/**
 * The card of a training notice in the chat: theme, description, time and state, and a share
 * icon (iv_share).
 */
public class CustomTrainView extends LinearLayout {
    private final TextView themeView;
    private final TextView descView;
    private final TextView timeView;
    private final TextView statusView;

    public CustomTrainView(Context context) {
        this(context, null);
    }

    public CustomTrainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before inflating, so the layout's children stack from top to bottom.
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_custom_train, this);
        themeView = (TextView) findViewById(R.id.tv_train_theme);
        descView = (TextView) findViewById(R.id.tv_train_dec);
        timeView = (TextView) findViewById(R.id.tv_train_time);
        statusView = (TextView) findViewById(R.id.tv_train_status);
    }

    public void setTrainData(CustomInfoData data) {
        // Both data and its train must be non-null; a missing train throws on the next line.
        TrainItemBean train = data.getData();
        themeView.setText(train.getTheme());
        descView.setText(train.getDescription());
        timeView.setText(train.getFormatTrainTime());
        // Started is checked before stopped, so a train that reports both shows as started; a
        // train that reports neither shows as not started.
        if (train.isTrainStart()) {
            statusView.setText(R.string.chat_train_started);
        } else if (train.isTrainStop()) {
            statusView.setText(R.string.chat_train_ended);
        } else {
            statusView.setText(R.string.chat_train_not_started);
        }
    }
}
