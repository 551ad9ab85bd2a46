/*
 * Defines the view side of the conversation list screen, which extends the loading view. Its
 * callbacks receive the conversation list, single latest messages, the first group or friend
 * pendency with an unread count, group changes, login changes and the VIP flag.
 */
package com.priletor.imgroupchat.conversation.fragment;

import com.priletor.basebusiness.mvp.view.BaseView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

public interface ConversationListContract extends BaseView {
    interface View extends BaseView.LoadingView{

        void refreshFriendList();
        void updateGroupInfo(TIMGroupCacheInfo info);
        void refreshView();


        void showConversations(List<TIMConversation> timConversations);
        void showNewMessage(TIMMessage timMessages);
        void showGroupPendency(TIMGroupPendencyItem item, long unread);
        void showFriendFuture(TIMFriendFutureItem timFriendFutureItem, long unread);
        void removeGroup(String groupID);
        /**
         * The position is the list index passed when the display info was requested, so the view
         * can redraw just that row.
         */
        void onDisplayInfoLoaded(int position);

        void onLoginStateChanged();

        void showVip();
    }
}
