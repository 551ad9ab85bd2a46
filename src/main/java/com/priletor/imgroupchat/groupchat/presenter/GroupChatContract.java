package com.priletor.imgroupchat.groupchat.presenter;

import com.priletor.core.mvp.presenter.IPresenter;
import com.priletor.core.mvp.v.IView;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.train.model.TrainSignStatusData;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

/**
 * Contract for the group chat screen: the presenter drives the screen only through View2, and the
 * screen calls back only through Presenter.
 */
public class GroupChatContract {

    public interface View2 extends IView {

        void showTitle(String title);

        void showMembersInfo(TIMGroupCacheInfo groupInfo);

        void setInputEnabled(boolean enable);

        void setMemoryDraft(TIMMessageDraft draft);

        void setOnlineCount(int onlineCount);

        void setPendingCount(int pendingCount);

        void setLoadMoreEnabled(boolean canLoadMore);

        void hideMenu();

        void scrollToBottom();

        void showKeyboard();


        void clearInput();

        void showUnReadCount(int unReadCount);

        void showSignStatus(TrainSignStatusData status);

        void showSignDialog();

        void showLoading();

        void hideLoading();

        void showEmpty();

        /**
         * Reports one send outcome, with the SDK error code and description alongside the message
         * it concerns.
         */
        void showSendResult(int errorCode, String errorDesc, TIMMessage sentMessage);
    }

    public interface Presenter extends IPresenter {

        void loadMessages();
        void sendMessage(MessageItem message);

    }
}
