/*
 * Declares the two interfaces that split the group chat screen into a view side and a presenter
 * side, built on BaseView and IPresenter. The presenter side takes TIMMessage and MessageItem
 * objects, often paired with an int list position. The view side takes positions, counts, flags
 * and model data such as TrainSignStatusData to display. Neither interface holds state or fixes
 * any call order; that is left to the implementations.
 */
package com.priletor.imgroupchat.groupchat.presenter;

import android.content.Intent;

import com.priletor.core.mvp.presenter.IPresenter;
import com.priletor.core.mvp.v.BaseView;
import com.priletor.imgroupchat.groupchat.domain.CustomProductExtendData;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.groupchat.eventbus.SendMessageEvent;
import com.priletor.imgroupchat.train.model.TrainItemBean;
import com.priletor.imgroupchat.train.model.TrainSignStatusData;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

/**
 * Contract for the group chat screen: the presenter drives the screen only through View, and the
 * screen calls back only through Presenter.
 */
public class GroupChatContract {

    public interface View extends BaseView {

        void showNickName(String title);

        void showGroupInfo(TIMGroupCacheInfo groupInfo);

        /**
         * Redraws the whole list, while refreshItem and showAddedMessage each take the int
         * position of a single row.
         */
        void refreshList(boolean reloaded);

        void showDraft(TIMMessageDraft draft);

        void refreshItem(int position);

        void showAddedMessage(int position);

        void setExitAllowed(boolean allowed);

        void hideMenu();

        void scrollToBottom();

        void showKeyboard();


        void showRevokedMessage();

        void showNewerHistory(int count);

        void showSignStatus(TrainSignStatusData status);

        void showSignDialog();

        void showHistoryPage();

        void finishLoading();

        void refreshTrainState();

        /**
         * Receives the error code, its description and the message that failed together, so the
         * screen can act on that particular message.
         */
        void onSendMessageFail(int errorCode, String errorDesc, TIMMessage sentMessage);

        void showTip(String tip);

        void onImLoginSuccess();

        /**
         * The only View method that returns a value; the presenter can ask it before driving the
         * screen.
         */
        boolean isViewDestroyed();
    }

    public interface Presenter extends IPresenter {

        void checkTrainSignIn();
        void sendMessage(TIMMessage message);

        void initConversation(String id, TIMConversationType type);

        void loadConversation(String id);

        void loadOlderHistory();

        void loadNewerHistory();

        void markMessagesRead();

        void checkImLogin();

        void loadUserNickName(String id);

        void revokeMessage(TIMMessage message);

        /**
         * Like deleteAndResend, downloadAndOpenFile, signIn and onSignSuccess, this pairs a
         * message or item with its int position in the list.
         */
        void deleteMessage(TIMMessage message, int position);

        void collectMessage(TIMMessage message);

        void deleteAndResend(MessageItem item, int position);

        void copyTextMessage(TIMMessage message);

        void forwardMessage(TIMMessage message);

        void collapseMenu();

        void scrollToBottom();

        void refreshMessages();

        void notifyItemChanged(int position);

        void openUrl(String url);

        void downloadAndOpenFile(String url, String fileName, TIMMessage message, int position);

        void sendImageUrlMessage(String url);

        void handleTextIntent(Intent data);

        void handleFileIntent(Intent data);

        void onSendMessageEvent(SendMessageEvent event);

        void showBigImage(String url, MessageItem item);

        void openMediaOperation(int msgType);

        void collectItem(MessageItem item);

        void collectItemAt(MessageItem item, int productImageIndex);

        void saveCustomImage(MessageItem item);

        void saveImage(MessageItem item);

        void downloadCustomVideo(MessageItem item);

        void downloadUgcVideo(MessageItem item);

        void saveVideo(MessageItem item);

        void playAudio(MessageItem item);

        /**
         * Together with the setter below, the selected audio index is state held by the presenter
         * that the screen can read and write.
         */
        int getSelectedAudioIndex();

        void setSelectedAudioIndex(int selectedIndex);

        void autoPlayAudio(int position);

        void stopPlayingAudio();

        void resetAudioStatus(int position);

        /**
         * Boolean queries the screen can put to the presenter.
         */
        boolean canAutoPlay();

        boolean isSpecialSource();

        void onExitChat();

        String getCurrentTrainId();

        void checkSignStatus(String trainId);

        void signIn(TIMMessage message, String trainId, int position);

        /**
         * Sign results come back into the presenter through these two methods as
         * TrainSignStatusData, the same type View.showSignStatus takes.
         */
        void onSignSuccess(TIMMessage message, int position, TrainSignStatusData data);

        void onSignStatusLoaded(TrainSignStatusData data);

        void shareTrain(TrainItemBean item);

        /**
         * The boolean chooses between two share targets; the data is the product payload to share.
         */
        void shareProduct(boolean wechatFriend, CustomProductExtendData data);

        /**
         * Model callback: a voice message from someone else was added.
         */
        void onNewSoundMessage(MessageItem item);

        /**
         * Model callback: the first page of a group chat holds no sign-in notice.
         */
        void onGroupReady();
    }
}
