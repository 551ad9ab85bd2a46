/*
 * Click handler shared by an input dialog's two buttons. The left button passes the typed text to
 * a callback and the right one passes null; every click then dismisses the dialog.
 */
package com.calravo.chuchubang.view;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.calravo.chuchubang.R;

/**
 * 输入对话框按钮的点击监听, 点击后回调输入内容并关闭对话框
 *
 */
public class InputDialogListener implements View.OnClickListener {

    private Dialog dialog;
    private EditText inputField;
    private InputCallback callback;

    /**
     * Receives the input text, or null when the right button is clicked or when no input field was
     * given.
     */
    public static interface InputCallback {
        void onInput(String s);
    }

    public InputDialogListener(Dialog dialog, EditText inputField, InputCallback callback) {
        this.dialog = dialog;
        this.inputField = inputField;
        this.callback = callback;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_btn:
                if (callback != null && inputField != null) {
                    Editable statement = inputField.getText();
                    // A null Editable is reported as an empty string, so the left button still
                    // gives a non-null result when the field is empty.
                    callback.onInput(statement == null ? "" : statement.toString());
                } else if (callback != null) {
                    callback.onInput(null);
                }
                break;

            case R.id.right_btn:
                if (callback != null) {
                    callback.onInput(null);
                }
                break;

            default:
                break;
        }

        // Dismissal runs after the callback on every click, including clicks with ids that match
        // neither button.
        dismissDialog();
    }

}
