/*
 * Owns one MinimizeChatView and puts it on screen as a 45 dp square overlay window, or takes it
 * off again. show reads back the x and y that the view saves after each drag and applies them from
 * the top-left corner. hide removes that same view, so calls should alternate, starting with show.
 * The two setters only forward the chat target to the view.
 */
package com.priletor.imgroupchat.groupchat.minimize;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.priletor.core.data.storage.DataStorage;
import com.calravo.core.utils.density.DensityUtils;
import com.tencent.imsdk.TIMConversationType;

public class MinimizeChatWindow {
    private final WindowManager windowManager;
    private final Context context;
    private MinimizeChatView chatView;

    private DataStorage preferences;

    public MinimizeChatWindow(Context context) {
        this.context = context;

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        chatView = new MinimizeChatView(context);

        preferences = new DataStorage(context);
    }

    public void show() {
        if (chatView == null || windowManager == null || context == null) return;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 an app's window over other apps must be an application overlay.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat through Android 7 use the toast window type.
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable keeps key input with whatever is behind the bubble; not touch modal lets
        // touches outside the bubble go to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, the same
        // frame the view's drag code writes.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        layoutParams.width = DensityUtils.dp2px(context, 45);
        layoutParams.height = DensityUtils.dp2px(context, 45);

        // On a first show nothing is saved yet, so the bubble starts at 0, 0.
        layoutParams.x = (int) preferences.getFloat("float_chat_view_x", 0);
        layoutParams.y = (int) preferences.getFloat("float_chat_view_y", 0);

        windowManager.addView(chatView, layoutParams);
    }

    public void hide() {
        if (chatView == null || windowManager == null || context == null) return;

        windowManager.removeView(chatView);
    }

    public void setIdentify(String identify){
        if(chatView!=null){
            chatView.setIdentify(identify);
        }
    }

    public void setConversationType(TIMConversationType conversationType){
        if(chatView!=null){
            chatView.setTIMConversationType(conversationType);
        }
    }
}
