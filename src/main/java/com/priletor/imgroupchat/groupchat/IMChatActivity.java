package com.priletor.imgroupchat.groupchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.priletor.imgroupchat.R;
import com.tencent.imsdk.TIMConversationType;

/**
 * The IM chat screen for one conversation (a group or a C2C peer). For now it shows the chat's id
 * and type.
 */
public class IMChatActivity extends AppCompatActivity {
    /** The peer: a group id or a user identifier. */
    public static final String KEY_CHAT_ID = "chat_id";
    /** The TIMConversationType, as a Serializable. */
    public static final String KEY_CONVERSATION_TYPE = "conversation_type";
    /** A String Uri of a file to send, used when the intent has no data Uri. */
    public static final String EXTRA_FILE_URI = "file_uri";
    /**
     * The custom message JSON a picked file comes back with (FileEditActivity's result).
     */
    public static final String KEY_FILE_MSG_DATA = "file_msg_data";
    /**
     * The custom text to send from a result intent; the same extra as KEY_FILE_MSG_DATA.
     */
    public static final String EXTRA_TEXT = KEY_FILE_MSG_DATA;

    public static void start(Context context, String identify, TIMConversationType type) {
        start(context, identify, type, null);
    }

    /**
     * pendingUri, when not null, is a file to send in this chat.
     */
    public static void start(Context context, String identify, TIMConversationType type, Uri pendingUri) {
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra(KEY_CHAT_ID, identify);
        intent.putExtra(KEY_CONVERSATION_TYPE, type);
        if (pendingUri != null) {
            intent.putExtra(EXTRA_FILE_URI, pendingUri.toString());
        }
        // Started from a non-activity context (a service's bubble), the chat needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_chat);
        Bundle extras = getIntent().getExtras();
        String chatId = extras == null ? "" : extras.getString(KEY_CHAT_ID, "");
        TIMConversationType conversationType = extras == null ? null : (TIMConversationType) extras.getSerializable(KEY_CONVERSATION_TYPE);
        ((TextView) findViewById(R.id.im_chat_id)).setText(chatId);
        ((TextView) findViewById(R.id.im_chat_type)).setText(conversationType == null ? "" : conversationType.name());
    }
}
