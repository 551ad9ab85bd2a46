/*
 * Builds and immediately shows a message dialog with one button, which opens the login screen as a
 * new task. Instances come only from the static factory methods, because the constructor is
 * private.
 */
package com.calravo.chuchubang.view;

import android.content.Context;
import android.view.View;

import com.priletor.basebusiness.widget.BaseDialog;
import com.calravo.chuchubang.account.activity.LoginActivity;
import com.calravo.core.utils.string.StringUtils;

/**
 * 提示对话框<br>
 * 只有一个按钮，点击后跳转到登录页<br>
 *
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * 构造函数私有化，使用create方法创建对象
     */
    private ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog create(Context context, String message) {
        return createWithButton(context, message, "确定");
    }

    public static ConfirmDialog createWithButton(final Context context, String message,
                                                 String buttonText) {
        // Returns null instead of a dialog when the context is null or the message or button text
        // is empty, so callers must check the result.
        if (context == null || StringUtils.isEmpty(message) || StringUtils.isEmpty(
                buttonText)) {
            return null;
        }

        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(message);
        dialog.setSingleButtonMode();

        dialog.setButton(buttonText, new BaseDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                // The button only launches the login screen, using the captured context; this
                // listener itself does not dismiss the dialog.
                LoginActivity.startNewTask(context);
            }
        });

        // The dialog is shown before it is returned, so callers always receive a dialog that is
        // already visible.
        dialog.show();
        return dialog;
    }

}
