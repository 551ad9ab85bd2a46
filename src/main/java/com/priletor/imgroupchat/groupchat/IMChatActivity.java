/*
 * Hosts one conversation, chosen by the chat-id and conversation-type extras, and drives it
 * through GroupChatPresenter, which owns the message list the adapter shows. loadData registers
 * for EventBus and asks the presenter to check the IM login. Only onImLoginSuccess opens the
 * conversation and sets imReady, so sending, pull-down history and the exit check all wait for it.
 * The presenter answers through the GroupChatContract.View methods: it redraws or inserts rows,
 * scrolls, shows the sign-in state and allows the exit. Media-sheet choices and send events
 * arriving on the EventBus are forwarded to it.
 */
package com.priletor.imgroupchat.groupchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.priletor.basebusiness.baserv.adapter.BaseAdapter;
import com.priletor.basebusiness.mvp.BaseActivity;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.dialog.SignInDialog;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.groupchat.eventbus.SendMessageEvent;
import com.priletor.imgroupchat.groupchat.presenter.GroupChatContract;
import com.priletor.imgroupchat.groupchat.presenter.GroupChatPresenter;
import com.priletor.imgroupchat.groupchat.save.MediaMsgEvent;
import com.priletor.imgroupchat.train.model.TrainSignModel;
import com.priletor.imgroupchat.train.model.TrainSignStatusData;
import com.calravo.core.utils.toast.ToastUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.group.TIMGroupAssistant;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.List;

/**
 * The IM chat screen for one conversation (a group or a C2C peer): its title, the messages (older
 * pages on pull-down), a text input with send, and a button for a favourite file. It logs in to
 * the IM first when needed. Leaving asks the presenter first, which may leave a running training's
 * chat as a bubble.
 */
public class IMChatActivity extends BaseActivity<GroupChatPresenter> implements GroupChatContract.View,
        SignInDialog.SignInListener {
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
    /** What the file picker is asked for: a file to send. */
    private static final int REQUEST_FILE = 1;

    DataStorage dataStorage;

    /**
     * An empty string, never null, when the extra is missing; onImLoginSuccess then opens nothing.
     */
    private String chatId;
    /**
     * null when the extra is missing, which also keeps the conversation closed.
     */
    private TIMConversationType conversationType;

    private TextView titleView;
    private TextView signStatusView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView messageList;
    private LinearLayoutManager layoutManager;
    private EditText inputView;
    private BaseAdapter adapter;
    private SignInDialog signInDialog;

    /** The conversation is open (the IM is logged in). */
    private boolean imReady;
    /** The presenter has let the screen close. */
    private boolean exitAllowed;
    /** The first message before a page of history came in, kept in view after it. */
    private MessageItem historyAnchor;

    /**
     * The same as the four-argument start with no file to send.
     */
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
            // Kept as a String extra and read back in onImLoginSuccess, once the conversation is
            // open.
            intent.putExtra(EXTRA_FILE_URI, pendingUri.toString());
        }
        // Started from a non-activity context (a service's bubble), the chat needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_activity_chat;
    }

    @Override
    public void initParams(Bundle arguments, boolean isFirst) {
        chatId = arguments == null ? "" : arguments.getString(KEY_CHAT_ID, "");
        conversationType = arguments == null ? null : (TIMConversationType) arguments.getSerializable(KEY_CONVERSATION_TYPE);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.im_chat_title);
        signStatusView = (TextView) findViewById(R.id.im_chat_sign_status);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.im_chat_refresh);
        messageList = (RecyclerView) findViewById(R.id.im_chat_list);
        inputView = (EditText) findViewById(R.id.im_chat_input);
        titleView.setText(chatId);
        layoutManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(layoutManager);
        // Shares the presenter's list instance, so its changes appear after the notify calls
        // below.
        adapter = new BaseAdapter(presenter.getMessageList(), presenter);
        messageList.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.im_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.im_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        findViewById(R.id.im_chat_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openFileEdit(REQUEST_FILE);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before login there is no conversation to page, so the spinner is stopped at
                // once.
                if (imReady) {
                    presenter.loadOlderHistory();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // ACTION_DOWN collapses the presenter's menu, and returning false leaves the touch to the
        // list so scrolling still works.
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    presenter.collapseMenu();
                }
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        // Registered before the login check, so events that arrive while logging in are not
        // missed; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        presenter.checkImLogin();
    }

    private void sendText() {
        String text = inputView.getText().toString();
        // Whitespace-only text is not sent, but other text goes out as typed, with no trimming.
        // Nothing is sent before login.
        if (!imReady || TextUtils.isEmpty(text.trim())) {
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        // The input is cleared before the message is handed to the presenter, so the field is
        // already empty however the send turns out.
        inputView.setText("");
        presenter.sendMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter pauses first, while the activity is still fully resumed.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The sign-in dialog is detached and dismissed before super.onDestroy, so it does not
        // outlive the activity's window.
        EventBus.getDefault().unregister(this);
        if (signInDialog != null) {
            signInDialog.detach();
            signInDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The presenter decides when the chat may close (it checks the training first).
     */
    @Override
    public void onBackPressed() {
        // Before login, back closes the screen directly. Afterwards it is handed to the presenter,
        // and back only closes once setExitAllowed(true) has been called.
        if (exitAllowed || !imReady) {
            super.onBackPressed();
        } else {
            presenter.onExitChat();
        }
    }

    /**
     * The file picker's answer: the chosen favourite file as a custom message to send.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any successful result carrying the extra is treated as
        // a message to send.
        if (resultCode == RESULT_OK && data != null && data.hasExtra(KEY_FILE_MSG_DATA)) {
            presenter.handleTextIntent(data);
        }
    }

    /**
     * A choice on the media sheet, for the message last opened or selected (and the product
     * picture shown).
     */
    @Subscribe
    public void onMediaMsgEvent(MediaMsgEvent event) {
        // With no current message the choice is dropped.
        MessageItem item = presenter.getCurrentMessage();
        if (item == null) {
            return;
        }
        // Type values other than 1, 2 and 3 are ignored.
        switch (event.getType()) {
            case 1:
                presenter.forwardMessage(item.getMessage());
                break;
            case 2:
                presenter.collectItemAt(item, presenter.getProductImageIndex());
                break;
            case 3:
                presenter.collectMessage(item.getMessage(), presenter.getProductImageIndex());
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onSendMessageEvent(SendMessageEvent event) {
        presenter.onSendMessageEvent(event);
    }

    @Override
    public void onImLoginSuccess() {
        // Repeated login successes do not reopen the conversation. Missing extras keep imReady
        // false, so sending does nothing and back closes directly.
        if (imReady || conversationType == null || TextUtils.isEmpty(chatId)) {
            return;
        }
        imReady = true;
        // The conversation must exist before it is loaded and marked as read, hence this order.
        presenter.initConversation(chatId, conversationType);
        presenter.loadConversation(chatId);
        presenter.markMessagesRead();
        if (conversationType == TIMConversationType.C2C) {
            presenter.loadUserNickName(chatId);
        } else {
            // The group name comes from the local group cache; if the group is not cached yet, the
            // title stays the chat id.
            List<TIMGroupCacheInfo> groups = TIMGroupAssistant.getInstance().getGroups(Collections.singletonList(chatId));
            if (!groups.isEmpty()) {
                showGroupInfo(groups.get(0));
            }
        }
        // A file from either the data Uri or the string extra is sent only now, once the
        // conversation is open.
        if (getIntent().getData() != null || getIntent().hasExtra(EXTRA_FILE_URI)) {
            presenter.handleFileIntent(getIntent());
        }
    }

    @Override
    public void showNickName(String title) {
        // An empty name keeps the current title, which starts as the chat id.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void showGroupInfo(TIMGroupCacheInfo groupInfo) {
        // Information for any other group is ignored, so updates about unrelated groups cannot
        // change this title.
        if (groupInfo != null && groupInfo.getGroupInfo() != null && chatId.equals(groupInfo.getGroupInfo().getGroupId())) {
            showNickName(groupInfo.getGroupInfo().getGroupName());
        }
    }

    @Override
    public void refreshList(boolean reloaded) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
    }

    /**
     * Redraws one row; the voice player tells of its progress from its own thread.
     */
    @Override
    public void refreshItem(final int position) {
        // Called off the main thread, it reposts itself through runOnUiThread, and the check below
        // then runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshItem(position);
                }
            });
            return;
        }
        // Positions out of range, for example after the list has shrunk, are ignored.
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showAddedMessage(int position) {
        // A newly added message is always brought into view.
        adapter.notifyItemInserted(position);
        scrollToBottom();
    }

    @Override
    public void setExitAllowed(boolean allowed) {
        exitAllowed = allowed;
    }

    @Override
    public void hideMenu() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    @Override
    public void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void showKeyboard() {
        inputView.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(inputView, 0);
        }
    }

    @Override
    public void showRevokedMessage() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNewerHistory(int count) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSignStatus(TrainSignStatusData status) {
        // Shown only when the month count is above 0, and never hidden here.
        if (status != null && status.getCurrentMonthCount() > 0) {
            signStatusView.setVisibility(View.VISIBLE);
            signStatusView.setText(getString(R.string.chat_sign_month_count, status.getCurrentMonthCount()));
        }
    }

    /**
     * The started training is not signed yet: the sign-in dialog for it.
     */
    @Override
    public void showSignDialog() {
        String trainId = presenter.getCurrentTrainId();
        // Without a training id, or once the view is gone, no dialog is shown.
        if (TextUtils.isEmpty(trainId) || isViewDestroyed()) {
            return;
        }
        // The dialog is built once and reused; each call gives it a fresh sign model.
        if (signInDialog == null) {
            signInDialog = new SignInDialog(this);
        }
        TrainSignModel signModel = new TrainSignModel();
        signModel.setNetworkClient(presenter.getNetworkClient());
        // The current IM login user is the one who signs in.
        signModel.setSignerId(TIMManager.getInstance().getLoginUser());
        signInDialog.setSignModel(signModel, trainId, this);
        signInDialog.show();
    }

    @Override
    public void onSignInResult(String trainId, boolean isSuccess) {
        // A failed sign-in leaves the status line as it was.
        if (isSuccess) {
            signStatusView.setVisibility(View.VISIBLE);
            signStatusView.setText(R.string.chat_ts_signed);
        }
    }

    /**
     * A page of history came in: the first page shows the newest messages, a later one keeps the
     * message that was first in view.
     */
    @Override
    public void showHistoryPage() {
        // historyAnchor is the first message as of the last finishLoading. If 20 older messages
        // have been put in front of it, it is now at index 20, and the list scrolls so that it
        // sits at the top. With no anchor, or an anchor no longer in the list, the newest message
        // is shown.
        int anchor = historyAnchor == null ? -1 : presenter.getMessageList().indexOf(historyAnchor);
        if (anchor < 0) {
            scrollToBottom();
        } else {
            layoutManager.scrollToPositionWithOffset(anchor, 0);
        }
    }

    @Override
    public void finishLoading() {
        refreshLayout.setRefreshing(false);
        List<MessageItem> messages = presenter.getMessageList();
        // Records the first message, which is the anchor the next showHistoryPage keeps in view;
        // with an empty list there is none.
        historyAnchor = messages.isEmpty() ? null : messages.get(0);
    }

    @Override
    public void refreshTrainState() {
        // Redraws the rows and then asks again whether the training still needs signing in.
        adapter.notifyDataSetChanged();
        presenter.checkTrainSignIn();
    }

    @Override
    public void onSendMessageFail(int errorCode, String errorDesc, TIMMessage sentMessage) {
        // Redraws the whole list and shows a fixed message; the error code and description are not
        // shown.
        adapter.notifyDataSetChanged();
        ToastUtils.show(this, getString(R.string.chat_send_fail));
    }

    @Override
    public void showTip(String tip) {
        ToastUtils.show(this, tip);
    }

    @Override
    public boolean isViewDestroyed() {
        return isDetached();
    }
}
