/*
 * Chat bubble service. start passes the chat's identify and conversation type as intent extras.
 * onStartCommand builds the bubble window on the first start, and on every start points it at the
 * chat given. Calling start again for another chat therefore retargets the one bubble instead of
 * adding a second. stop, or the service being destroyed, hides the window and drops it.
 */
package com.priletor.imgroupchat.groupchat.minimize;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.tencent.imsdk.TIMConversationType;

/**
 * Keeps a left chat on screen as a bubble (MinimizeChatWindow) while its training runs; a tap on
 * the bubble stops the service and opens the chat again. The bubble is an overlay window, shown
 * only when the app may draw over other apps.
 */
public class MinimizeChatService extends Service {
    /**
     * Extra keys shared by start and onStartCommand; both sides must use the same names.
     */
    private static final String KEY_IDENTIFY = "identify";
    private static final String KEY_CONVERSATION_TYPE = "conversation_type";

    private MinimizeChatWindow window;

    public static void start(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, MinimizeChatService.class);
        intent.putExtra(KEY_IDENTIFY, identify);
        intent.putExtra(KEY_CONVERSATION_TYPE, type);
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, MinimizeChatService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no chat, so nothing is shown.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (window == null) {
            // Before Android M, overlay access is granted at install and is not checked here.
            // Without it, the service stops itself, so neither a bubble nor an idle service is
            // left behind.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                stopSelf();
                return START_NOT_STICKY;
            }
            window = new MinimizeChatWindow(this);
            window.show();
        }
        // Runs on every start, so a later start for another chat only changes the chat the
        // existing bubble opens.
        window.setIdentify(intent.getStringExtra(KEY_IDENTIFY));
        window.setConversationType((TIMConversationType) intent.getSerializableExtra(KEY_CONVERSATION_TYPE));
        // If the process is killed, the system does not restart the service, so the bubble is not
        // restored.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (window != null) {
            window.hide();
            window = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
