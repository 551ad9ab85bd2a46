/*
 * Keeps the conversation rows in one list shared with the adapter, which the presenter's callbacks
 * change: loaded conversations, new messages, the single group-pendency and friend-request
 * entries, and removed groups. Every redraw goes through refreshView, which asks the presenter for
 * each conversation's display name, sorts the rows latest first and notifies the adapter. Loading
 * starts in initListener, and onResume redraws once the adapter exists. A changed login clears the
 * rows and asks the presenter to log in again.
 */
package com.priletor.imgroupchat.conversation.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.mvp.BaseFragment;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.conversation.adapter.ConversationAdapter;
import com.priletor.imgroupchat.conversation.model.BaseConversation;
import com.priletor.imgroupchat.conversation.model.ConversationCache;
import com.priletor.imgroupchat.conversation.model.FriendFutureConversation;
import com.priletor.imgroupchat.conversation.model.NormalConversation;
import com.priletor.imgroupchat.conversation.model.PendencyConversation;
import com.priletor.imgroupchat.utils.ConversationUnreadManager;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The IM conversation page of the message centre (shown to VIP users): the IM conversations with
 * their last message and unread count, the group pendency and friend-request entries, updated live
 * as messages arrive. A tap opens the chat.
 */
public class IMMsgCSFragment extends BaseFragment<ConversationListPresenter> implements ConversationListContract.View {
    /**
     * Argument key under which newInstance stores the flag; initListener hands the whole arguments
     * bundle to the presenter.
     */
    static final String KEY_REAL_VIP = "isRealVip";

    /**
     * The adapter reads this same list, so a change only reaches the screen after refreshView.
     */
    private final List<BaseConversation> rows = new ArrayList<>();
    private ConversationAdapter adapter;
    private TextView emptyView;
    private TextView vipView;

    /**
     * realVip: the user is a paying VIP (metadata cck_vip_status), not only shown the VIP page.
     */
    public static IMMsgCSFragment newInstance(boolean realVip) {
        IMMsgCSFragment fragment = new IMMsgCSFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_REAL_VIP, realVip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_msg_cs;
    }

    @Override
    public void initView() {
        // Looked up through getView, so the fragment's view must already exist when this runs.
        emptyView = getView().findViewById(R.id.im_msg_cs_empty);
        vipView = getView().findViewById(R.id.im_msg_cs_vip);
        RecyclerView list = getView().findViewById(R.id.im_msg_cs_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConversationAdapter(rows);
        list.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        presenter.loadData(getArguments(), false);
        presenter.ensureLoggedIn();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a chat: its messages are read now.
        if (adapter != null) {
            refreshView();
        }
    }

    @Override
    public void showConversations(List<TIMConversation> conversations) {
        // Adds only conversations not already listed, as compared by find, and does not redraw;
        // they show at the next refreshView.
        for (TIMConversation conversation : conversations) {
            if (find(conversation) == null) {
                rows.add(new NormalConversation(conversation));
            }
        }
    }

    @Override
    public void showNewMessage(TIMMessage message) {
        TIMConversation conversation = message.getConversation();
        // A message with no conversation fits no row and is dropped.
        if (conversation == null) {
            return;
        }
        NormalConversation row = find(conversation);
        if (row == null) {
            row = new NormalConversation(conversation);
            rows.add(row);
        }
        // setLastMessage keeps the newer message, so an older message arriving late does not
        // replace the summary.
        row.setLastMessage(message);
        refreshView();
    }

    @Override
    public void showGroupPendency(TIMGroupPendencyItem item, long unread) {
        // Only one pendency entry is kept: the old one is removed before the new one with its
        // unread count is added.
        removeRows(PendencyConversation.class);
        PendencyConversation row = new PendencyConversation(item);
        row.setUnreadCount(unread);
        rows.add(row);
        refreshView();
    }

    @Override
    public void showFriendFuture(TIMFriendFutureItem item, long unread) {
        // Likewise at most one friend-request entry is kept.
        removeRows(FriendFutureConversation.class);
        rows.add(new FriendFutureConversation(item, unread));
        refreshView();
    }

    @Override
    public void refreshFriendList() {
        presenter.loadFriendFutures();
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
        presenter.saveConversationInfo(info.getGroupInfo().getGroupId(), info.getGroupInfo().getGroupName(), info.getGroupInfo().getFaceUrl());
    }

    @Override
    public void removeGroup(String groupID) {
        // Removal goes through the iterator so the loop can change the list; only group
        // conversations whose peer is this id are removed, and nothing is redrawn here.
        Iterator<BaseConversation> iterator = rows.iterator();
        while (iterator.hasNext()) {
            BaseConversation row = iterator.next();
            if (row instanceof NormalConversation && ((NormalConversation) row).getData().getType() == TIMConversationType.Group
                    && ((NormalConversation) row).getData().getPeer().equals(groupID)) {
                iterator.remove();
            }
        }
    }

    /**
     * The display info of the row at position has been looked up: the rows are drawn again.
     */
    @Override
    public void onDisplayInfoLoaded(int position) {
        // position is not used: the whole list is rebuilt, since sorting may move the row anyway.
        refreshView();
    }

    /**
     * Names the rows from the looked-up display info, puts the latest first and draws them.
     */
    @Override
    public void refreshView() {
        // Calls before the adapter exists or after the view is gone do nothing; the rows still
        // change and show at the next redraw.
        if (adapter == null || isViewDestroyed()) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof NormalConversation) {
                NormalConversation row = (NormalConversation) rows.get(i);
                // The row's current index is passed so the lookup can report which row it was for;
                // a null answer means the lookup is still pending, and the row keeps its current
                // name.
                ConversationCache.DisplayInfo info = row.getData().getType() == TIMConversationType.Group
                        ? presenter.queryGroupItem(row.getData().getPeer(), i)
                        : presenter.queryItem(row.getData().getPeer(), i);
                if (info != null) {
                    row.setDisplayName(info.getName());
                }
            }
        }
        // Sorting comes after naming and before notifying, so the adapter binds rows in their
        // final order.
        adapter.sort();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Another login replaced the IM login: while the IM is not the user's own, the offline notice
     * says so; the user's conversations are shown again once logged back in.
     */
    @Override
    public void onLoginStateChanged() {
        if (!ConversationUnreadManager.getInstance().isImLoggedIn(getContext())) {
            ARouter.getInstance().build("/dialog/offline/activity")
                    .withString("im_dialog_tips", getString(R.string.im_offline_tips)).navigation();
        }
        // Rows of the previous login are dropped before logging in again; the screen changes only
        // at the next refreshView.
        rows.clear();
        presenter.ensureLoggedIn();
    }

    @Override
    public void showVip() {
        if (vipView != null) {
            vipView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isViewDestroyed() {
        // A fragment that is not added or has no view cannot draw; refreshView checks this before
        // touching any view.
        return !isAdded() || getView() == null;
    }

    private NormalConversation find(TIMConversation conversation) {
        for (BaseConversation row : rows) {
            // Linear search by the conversation's equals; the first match or null.
            if (row instanceof NormalConversation && ((NormalConversation) row).getData().equals(conversation)) {
                return (NormalConversation) row;
            }
        }
        return null;
    }

    private void removeRows(Class<?> type) {
        Iterator<BaseConversation> iterator = rows.iterator();
        while (iterator.hasNext()) {
            // isInstance also matches subclasses of the given type.
            if (type.isInstance(iterator.next())) {
                iterator.remove();
            }
        }
    }
}
