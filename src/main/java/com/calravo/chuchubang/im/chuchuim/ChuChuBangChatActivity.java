/*
 * A pass-through screen: onCreate reads the chat target from the extras, optionally queues the
 * transfer message, opens the chat and finishes within the same call.
 */
package com.calravo.chuchubang.im.chuchuim;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.R;
import com.calravo.core.utils.prefs.PrefsUtil;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.login.LoginHelper;
import com.priletor.imgroupchat.utils.ConversationUnreadManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * The customer-service chat (route /native_customer/, template NATIVE_CUSTOMER). It is the IM chat
 * under another name: a C2C conversation with the service account named by the "query" extra's
 * targetId. This page hands the route's extras on to IMChatActivity and closes. With
 * auto_send_transfer_msg it first sends the service what the user asks about: the product
 * (message_type "product": good_name, good_prices, good_link) or the order ("order": order_sn,
 * good_prices, good_link), logging in to the IM with the stored uid when needed.
 */
public class ChuChuBangChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String targetId = null;
        // targetId stays null when the extras, the query string or its targetId key is missing,
        // and then no chat opens.
        if (extras != null && !TextUtils.isEmpty(extras.getString("query"))) {
            JSONObject query = JSON.parseObject(extras.getString("query"));
            targetId = query == null ? null : query.getString("targetId");
        }
        if (!TextUtils.isEmpty(targetId)) {
            // A saved state means the activity is being recreated, so the message is not sent
            // again. extras is non-null here because targetId is only ever set from it.
            if (savedInstanceState == null && extras.getBoolean("auto_send_transfer_msg")) {
                sendTransferMessage(targetId, extras);
            }
            // Opening the chat does not wait for the send, which completes later on its own.
            IMChatActivity.start(this, targetId, TIMConversationType.C2C);
        }
        // Runs on every path, including a missing target, so this page never stays on screen.
        finish();
    }

    private void sendTransferMessage(final String targetId, Bundle extras) {
        final TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        // Any other message_type, including none, sends the product text.
        if ("order".equals(extras.getString("message_type"))) {
            text.setText(getString(R.string.im_transfer_order, extras.getString("order_sn"), extras.getString("good_prices"), extras.getString("good_link")));
        } else {
            text.setText(getString(R.string.im_transfer_product, extras.getString("good_name"), extras.getString("good_prices"), extras.getString("good_link")));
        }
        message.addElement(text);
        // One callback serves two roles: it is the IM login result, and it is called directly to
        // send when already logged in. A failed login drops the message.
        TIMCallBack send = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                TIMManager.getInstance().getConversation(TIMConversationType.C2C, targetId).sendMessage(message, null);
            }
        };
        // Uses the application context because this activity finishes right after this call, while
        // the login may still be running.
        Context context = getApplicationContext();
        if (ConversationUnreadManager.getInstance().isImLoggedIn(context)) {
            send.onSuccess();
        } else {
            // An empty uid is passed when none is stored.
            LoginHelper.login(context, PrefsUtil.getString(context, "uid", ""), AccountManager.getInstance().getApiClient(), send);
        }
    }
}
