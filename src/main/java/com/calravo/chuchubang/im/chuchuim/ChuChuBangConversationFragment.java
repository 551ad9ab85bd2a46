/*
 * Keeps one list of conversation rows shared with ConversationAdapter. loadConversations fills it
 * after the IM login, the ChatEventBus observer updates it for each message, and refresh names,
 * sorts and draws it. The view's lifetime bounds all of this work: the observer is added in
 * onViewCreated and removed in onDestroyView, and every callback that may arrive late checks
 * getView() first. Row 0 is the official service whenever its id is set.
 */
package com.calravo.chuchubang.im.chuchuim;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.R;
import com.calravo.core.utils.prefs.PrefsUtil;
import com.priletor.imgroupchat.conversation.adapter.ConversationAdapter;
import com.priletor.imgroupchat.conversation.model.BaseConversation;
import com.priletor.imgroupchat.conversation.model.ConversationCache;
import com.priletor.imgroupchat.conversation.model.NormalConversation;
import com.priletor.imgroupchat.event.ChatEventBus;
import com.priletor.imgroupchat.login.LoginHelper;
import com.priletor.imgroupchat.utils.ConversationUnreadManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The shop's conversation page of the message centre: the customer-service chats (the IM's C2C
 * conversations) with their last message and unread count, the official customer service
 * ("official_service_customer_id") always first. It logs in to the IM with the stored uid when
 * needed, follows new messages live, and a tap opens the chat.
 */
public class ChuChuBangConversationFragment extends Fragment implements Observer {
    /**
     * Argument key read in onCreate; newInstance callers put the service's peer id under it.
     */
    static final String KEY_OFFICIAL_SERVICE_ID = "official_service_customer_id";

    /**
     * Null or empty means there is no pinned row: loadConversations adds none, and refresh sorts
     * every row.
     */
    private String officialServiceCustomerId;
    /**
     * Passed to the adapter as it is, so every change here shows after notifyDataSetChanged. All
     * rows are NormalConversation, which the casts below rely on.
     */
    private final List<BaseConversation> rows = new ArrayList<>();
    private ConversationAdapter adapter;
    private View emptyView;
    /**
     * Name lookup cache. It calls back when a name arrives, and then the whole list is refreshed,
     * not just that position.
     */
    private ConversationCache displayInfo;

    public static ChuChuBangConversationFragment newInstance(Bundle args) {
        ChuChuBangConversationFragment fragment = new ChuChuBangConversationFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            officialServiceCustomerId = getArguments().getString(KEY_OFFICIAL_SERVICE_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chuchubang_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.chuchubang_conversation_empty);
        RecyclerView list = view.findViewById(R.id.chuchubang_conversation_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConversationAdapter(rows);
        list.setAdapter(adapter);
        displayInfo = new ConversationCache(new ConversationCache.InfoUpdateListener() {
            @Override
            public void onInfoUpdated(int position) {
                refresh();
            }
        });
        // Paired with deleteObserver in onDestroyView, so only a live view receives message
        // events.
        ChatEventBus.getInstance().addObserver(this);
        ensureLoggedIn();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a chat: its messages are read now.
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Removed before super so that no event reaches a view that is being torn down.
        ChatEventBus.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    private void ensureLoggedIn() {
        if (ConversationUnreadManager.getInstance().isImLoggedIn(getContext())) {
            loadConversations();
            return;
        }
        // On failure nothing loads: the rows stay empty, and the refresh in onResume shows the
        // empty view.
        LoginHelper.login(getContext().getApplicationContext(), PrefsUtil.getString(getContext(), "uid", ""),
                AccountManager.getInstance().getApiClient(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess() {
                        loadConversations();
                    }
                });
    }

    /**
     * The official customer service first, then the other C2C conversations, each with its last
     * message.
     */
    private void loadConversations() {
        // The login callback can arrive after the view is gone; without this check, rows would be
        // built for no view.
        if (getView() == null) {
            return;
        }
        // Cleared first so that a second load does not duplicate rows.
        rows.clear();
        if (!TextUtils.isEmpty(officialServiceCustomerId)) {
            // The official row is added by peer id even with no message history, so it appears
            // before any message has been exchanged.
            rows.add(new NormalConversation(TIMManager.getInstance().getConversation(TIMConversationType.C2C, officialServiceCustomerId)));
        }
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            // Group conversations are left out, and the official peer is skipped so it is not
            // listed twice.
            if (conversation.getType() == TIMConversationType.C2C && !conversation.getPeer().equals(officialServiceCustomerId)) {
                rows.add(new NormalConversation(conversation));
            }
        }
        for (final BaseConversation row : rows) {
            // Asks for one message per row. Its first element becomes the row's last message, and
            // each answer triggers another refresh.
            new TIMConversationExt(((NormalConversation) row).getData()).getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMMessage> messages) {
                    if (!messages.isEmpty()) {
                        ((NormalConversation) row).setLastMessage(messages.get(0));
                        refresh();
                    }
                }
            });
        }
        refresh();
    }

    /**
     * A new C2C message: its conversation's row shows it (a new row for a new conversation).
     */
    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof TIMMessage) || getView() == null) {
            return;
        }
        TIMMessage message = (TIMMessage) data;
        // Only C2C messages are shown on this page; group chat messages are ignored.
        if (message.getConversation() == null || message.getConversation().getType() != TIMConversationType.C2C) {
            return;
        }
        NormalConversation owner = null;
        for (BaseConversation row : rows) {
            if (((NormalConversation) row).owns(message)) {
                owner = (NormalConversation) row;
            }
        }
        // A message from a peer that has no row yet gets a new row at the end, and refresh then
        // sorts it into place.
        if (owner == null) {
            owner = new NormalConversation(message.getConversation());
            rows.add(owner);
        }
        owner.setLastMessage(message);
        refresh();
    }

    /**
     * Names the rows, puts the latest first (the official service stays first) and draws them.
     */
    private void refresh() {
        if (adapter == null || getView() == null) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            NormalConversation row = (NormalConversation) rows.get(i);
            // The row's index is passed so the cache can report that position when the name
            // arrives; with no cached info, the name stays as it was.
            ConversationCache.DisplayInfo info = displayInfo.getUserInfo(row.getData().getPeer(), i);
            if (info != null) {
                row.setDisplayName(info.getName());
            }
        }
        // The official row is held out of the sort and put back at index 0. For example, rows
        // [official, A, B] with B newer: official is removed, the sort gives [B, A], and the
        // result is [official, B, A]. With no id set, equals(null) is false, so all rows are
        // sorted.
        BaseConversation official = !rows.isEmpty() && ((NormalConversation) rows.get(0)).getData().getPeer().equals(officialServiceCustomerId)
                ? rows.remove(0) : null;
        adapter.sort();
        if (official != null) {
            rows.add(0, official);
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only when there are no rows at all, the official row included.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
