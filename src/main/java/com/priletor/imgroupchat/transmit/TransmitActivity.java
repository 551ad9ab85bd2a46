/*
 * Acts as an invisible go-between. onCreate takes the message from the sticky event, registers on
 * EventBus and routes to the contact picker for a result. The picker's TransmitWrapper event
 * starts the send, and either that event or the picker's result closes this screen. The message
 * field carries the state between these callbacks and is cleared once the message is queued.
 */
package com.priletor.imgroupchat.transmit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.imgroupchat.groupchat.eventbus.ForwardMessageEvent;
import com.priletor.imgroupchat.groupchat.forward.ForwardData;
import com.priletor.imgroupchat.groupchat.forward.ForwardManager;
import com.priletor.imgroupchat.transmit.model.TransmitWrapper;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;

/**
 * Forwards the chat message handed over (the sticky ForwardMessageEvent): the user picks the
 * conversation in the contacts screen's transmit mode ("/im/contact"), which answers with a
 * TransmitWrapper, and ForwardManager sends a copy there. It shows nothing itself and closes once
 * the contacts screen does.
 */
public class TransmitActivity extends Activity {
    /**
     * Request code for the picker; onActivityResult does not check it and closes on any result.
     */
    private static final int REQUEST_CONTACT = 1;

    /**
     * Set only in onCreate and cleared once queued, so a second wrapper cannot send the message
     * twice.
     */
    private TIMMessage message;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TransmitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the sticky event consumes it, so a later start of this screen does not forward
        // the same message again.
        ForwardMessageEvent event = EventBus.getDefault().removeStickyEvent(ForwardMessageEvent.class);
        message = event == null ? null : event.getMessage();
        // Without a message there is nothing to forward; finishing before register leaves
        // onDestroy nothing to unregister.
        if (message == null) {
            finish();
            return;
        }
        // Registered before navigating, so a wrapper posted by the picker is not missed.
        EventBus.getDefault().register(this);
        ARouter.getInstance().build("/im/contact").withBoolean("transmit", true)
                .navigation(this, REQUEST_CONTACT, new NavCallback() {
                    @Override
                    public void onLost(Postcard postcard) {
                        // onLost means no route matched the path, so nothing will answer and the
                        // screen closes.
                        finish();
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                    }
                });
    }

    /**
     * The conversation picked in the contacts screen.
     */
    @Subscribe
    public void onTransmitWrapper(TransmitWrapper wrapper) {
        TIMConversation conversation = wrapper.getmConversation();
        if (conversation != null && message != null) {
            // The message is queued as a one-item ForwardData, and sending starts for that
            // conversation right away.
            ForwardManager.getInstance().enqueueMessages(this, conversation, new ForwardData(Collections.singletonList(message)));
            ForwardManager.getInstance().startSending(conversation);
            message = null;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
