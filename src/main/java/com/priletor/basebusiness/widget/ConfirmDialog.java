package com.priletor.basebusiness.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A message with a confirm button (and a cancel one); the confirm listener is told of the tap.
 */
public class ConfirmDialog {

    public interface OnButtonClickListener {
        void onClick(View view);
    }

    private final AlertDialog.Builder builder;

    public ConfirmDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity).setNegativeButton(android.R.string.cancel, null);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButton(String text, final OnButtonClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        });
    }

    public void show() {
        builder.show();
    }
}
