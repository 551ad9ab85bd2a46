/*
 * Keeps a chat's messages in display order, with each item's position and the selected index.
 * History pages are reversed and put at the front, while new messages go at the end. Both paths
 * renumber positions so each MessageItem's position equals its index, and they adjust the
 * selection. isUnplayedSound picks sound messages from other senders for collectSoundMessages and
 * the new-sound callback. The reset methods rewrite playing_status and download_status on the
 * messages' custom data. Upload, download and sign-in requests go to helper objects built with the
 * injected api client, and release() disposes of these helpers.
 */
package com.priletor.imgroupchat.groupchat.chat;

import android.os.Bundle;
import android.text.TextUtils;

import com.priletor.core.json.JsonUtil;
import com.priletor.core.mvp.model.BaseModel;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.fileedit.model.FileUploader;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.groupchat.domain.BaseCustomData;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.groupchat.ext.CustomMessageData;
import com.priletor.imgroupchat.groupchat.presenter.GroupChatContract;
import com.priletor.imgroupchat.http.download.FileDownloader;
import com.priletor.imgroupchat.train.callback.SignInCallback;
import com.priletor.imgroupchat.train.model.TrainSignModel;
import com.calravo.core.utils.string.StringUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群聊model
 */
public class ChatPresenter extends BaseModel<GroupChatContract.Presenter> {
    private static final String TAG = "b";

    /**
     * Set by ChatPresenterMembersInjector, which is why it is package-private. Every helper
     * created here uses it.
     */
    ApiClient api;
    private FileDownloader downloader;
    private String chatId;
    private String sourceType;
    private TIMConversationType conversationType;

    TrainSignModel trainer;

    /**
     * Display list. refreshIndexes keeps each item's stored position equal to its index.
     */
    private List<MessageItem> messages = new ArrayList<>();
    /**
     * Follows the same message when history is put in front or an earlier message is removed.
     */
    private int selectedIndex;
    private FileUploader uploader;
    /**
     * Only the first history load may report group ready, and it leaves the selection unchanged;
     * later loads shift the selection.
     */
    private boolean firstLoad = true;

    @Override
    public boolean onInitArguments(Bundle intentExtras) {
        // chatId defaults to an empty string, and conversationType is null when the extra is
        // missing; notifyLoadComplete and notifyGroupReady both handle these cases.
        chatId = intentExtras.getString(IMChatActivity.KEY_CHAT_ID, "");
        conversationType = (TIMConversationType) intentExtras.getSerializable(IMChatActivity.KEY_CONVERSATION_TYPE);
        return super.onInitArguments(intentExtras);
    }


    public void download(String url, File file, FileDownloader.DownloadListener downloadCallback) {
        // Each call replaces the stored downloader, so release() reaches only the most recent one.
        downloader = new FileDownloader(api, file, downloadCallback);
        downloader.download(url);
    }

    public void addFavoriteFile(int fileType, File file, FileUploader.UploadCallback callback) {
        // As with download, only the latest uploader is kept for release().
        uploader = new FileUploader(api, callback);
        uploader.upload(fileType, file);
    }

    public void addFavoriteByUrl(String filePath, int fileType, long fileSize, String format, String originalName, FileUploader.UploadCallback callback) {
        uploader = new FileUploader(api, callback);
        uploader.favoriteUrl(filePath, fileType, fileSize, format, originalName);
    }

    public void release() {
        // Clears playing_status of the selected message first, then releases the helpers, and last
        // turns downloads marked as started back to 0.
        resetCurrentPlaying();

        if (uploader != null) {
            uploader.release();
        }

        if (downloader != null) {
            downloader.release();
        }
        if (trainer != null) {
            trainer.dispose();
        }

        resetDownloadStatus();
    }


    /**
     * get all messages
     */
    public List<MessageItem> getMessages() {
        return messages;
    }

    /**
     * adds new history messages
     */
    public int addHistoryMessages(List<TIMMessage> timMessages) {

        if (timMessages == null) {
            return 0;
        }

        final List<MessageItem> newItems = new ArrayList<>();

        boolean foundCustomMessage = false;
        int count = 0;
        for (TIMMessage msg : timMessages) {
            if (msg == null) {
                continue;
            }
            // Once one message of the target custom type is seen, the remaining messages are not
            // parsed.
            if (!foundCustomMessage) {
                foundCustomMessage = isTargetCustomMessage(msg);
            }
            // Counts only non-null messages, so count equals newItems.size().
            count++;
            newItems.add(MessageItem.of(msg));
        }

        // Input [m3, m2, m1] placed ahead of the existing [m4] gives [m1, m2, m3, m4].
        Collections.reverse(newItems);
        messages.addAll(0, newItems);
        // On the first load, group ready is reported only when a model callback exists and the
        // page holds no target custom message. Later loads add the page size to the selection:
        // selected 2 with 20 older messages added becomes 22.
        if (firstLoad) {
            notifyLoadComplete(mModelCallback != null && !foundCustomMessage);
            updateIndex(false, 0);
            firstLoad = false;
        } else {
            updateIndex(true, newItems.size());
        }

        return count;
    }

    private boolean isTargetCustomMessage(TIMMessage msg) {
        String info = getCustomText(msg);
        if (StringUtils.isEmpty(info)) {
            return false;
        }
        // Parses the decoded text of element 0 as JSON; a null parse result or any other type
        // gives false.
        BaseCustomData customData = JsonUtil.fromJson(info, BaseCustomData.class);
        return customData != null && customData.getType() == 519004;
    }

    private String getCustomText(TIMMessage msg) {
        String info = null;
        // Only element 0 is read. A non-custom element, null data or a failed decoding gives null.
        if (msg.getElement(0) instanceof TIMCustomElem) {
            final byte[] data = ((TIMCustomElem) msg.getElement(0)).getData();
            if (data != null) {
                try {
                    info = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return info;
    }

    /**
     * add a new message
     */
    public void addNewMessage(TIMMessage msg) {
        if (msg == null) {
            return;
        }
        MessageItem item = MessageItem.of(msg);

        // All positions are renumbered, and only an item from another sender whose element 0 is a
        // sound is passed to onNewSoundMessage.
        messages.add(item);
        refreshIndexes();
        notifyNewMessage(item);
    }

    private void notifyNewMessage(MessageItem item) {

        if (!isUnplayedSound(item.getMessage())) {
            return;
        }
        if (mModelCallback == null) {
            return;
        }
        mModelCallback.onNewSoundMessage(item);
    }

    /**
     * get the first message
     */
    public TIMMessage getFirstMessage() {
        if (messages.size() > 0) {
            return messages.get(0).getMessage();
        }
        return null;
    }

    /**
     * remove the message at specific position
     */
    public void removeMessage(int position) {
        if (position < 0 || position >= messages.size()) {
            return;
        }

        messages.remove(position);
        // Removing an earlier message moves the selection back by one. Removing the selected
        // message resets it to 0.
        if (position < selectedIndex) {
            if (position >= 0) {
                selectedIndex--;
            } else if (position < 0) {
                selectedIndex = 0;
            }
        } else if (position == selectedIndex) {
            selectedIndex = 0;
        }
        refreshIndexes();
    }

    public int getLastIndex() {
        // An empty list and a one-message list both give 0.
        return messages.size() > 0 ? messages.size() - 1 : 0;
    }

    /**
     * clear所有Messages
     */
    public void clearMessages() {
        // Clears only the list; selectedIndex and firstLoad keep their values.
        getMessages().clear();
    }

    public MessageItem getMessageAt(int index) {
        if (index < 0 || index >= messages.size()) {
            return null;
        }
        return messages.get(index);
    }


    /**
     * get count of messages
     */
    public int getMessageCount() {
        return messages.size();
    }


    /**
     * collects the message at the given index followed by the later sound messages
     * not sent by the current user; an index out of range gives an empty list
     */
    public List<MessageItem> collectSoundMessages(int index) {
        List<MessageItem> notPlayed = new ArrayList<>();
        if (index < 0 || index >= messages.size()) {
            return notPlayed;
        }

        MessageItem item = messages.get(index);
        notPlayed.add(item);
        //nothing more is collected after a message sent by current user
        if (item.getMessage().isSelf()) {
            return notPlayed;
        }

        // Index 3 with sound messages from others at 5 and 7 gives [3, 5, 7]. The starting item is
        // added whatever its type, and only the later items get setPosition.
        while (++index < messages.size()) {
            MessageItem next = messages.get(index);
            if (!isUnplayedSound(next.getMessage())) {
                continue;
            }
            next.setPosition(index);
            notPlayed.add(next);
        }

        return notPlayed;
    }

    /**
     * Looks only at the sender and the type of element 0; no playing or download status is read.
     */
    private boolean isUnplayedSound(TIMMessage message) {
        //messages sent by current user will not be added
        if (message.isSelf()) {
            return false;
        }

        if (message.getElementCount() <= 0) {
            return false;
        }

        TIMElem elem = message.getElement(0);
        if (elem == null) {
            return false;
        }

        if (TIMElemType.Sound != elem.getType()) {
            return false;
        }

        return true;
    }

    private void updateIndex(boolean hasMore, int newItemCount) {
        if (hasMore) {
            selectedIndex += newItemCount;
        }
        refreshIndexes();
    }

    /**
     * updates all the positions of the messages in the cache
     */
    private void refreshIndexes() {
        for (int index = 0; index < messages.size(); index++) {
            messages.get(index).setPosition(index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void resetPlayingStatus(int selectedIndex) {
        if (selectedIndex < 0 || selectedIndex >= messages.size() || messages.size() == 0) {
            return;
        }

        MessageItem item = messages.get(selectedIndex);
        if (item == null) {
            return;
        }

        TIMElem timElem = item.getMessage().getElement(0);
        if (timElem == null) {
            return;
        }

        if (TIMElemType.Sound != timElem.getType()) {
            return;
        }

        CustomMessageData data = new CustomMessageData(item.getMessage());
        // Because the default is 1, a sound message with no stored status also gets 0 written; any
        // other stored value is left alone.
        if (data.getInt("playing_status", 1) == 1) {
            data.putInt("playing_status", 0);
        }

    }

    public void resetCurrentPlaying() {
        resetPlayingStatus(selectedIndex);
    }

    public void notifyLoadComplete(boolean shouldNotify) {
        // Reports only when chatId is non-empty, the conversation is a group and shouldNotify is
        // true.
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        if (TIMConversationType.Group != conversationType) {
            return;
        }
        if (!shouldNotify) {
            return;
        }
        notifyGroupReady();
    }

    private void notifyGroupReady() {
        if (conversationType == null) {
            return;
        }
        if (conversationType == TIMConversationType.Group) {
            // mModelCallback is not checked here; the first-load path passes true only when it is
            // non-null.
            mModelCallback.onGroupReady();
        }
    }

    public boolean isSpecialSource() {
        if (TextUtils.isEmpty(sourceType)) {
            return false;
        }
        // True only when sourceType is exactly "10".
        return "10".equals(sourceType);
    }

    /**
     * Turns status 1, which AudioPlayer writes before it starts a download, back to 0 for every
     * sound message; other values stay.
     */
    private void resetDownloadStatus() {
        for (MessageItem item : messages) {
            if (item == null || item.getMessage() == null) {
                continue;
            }
            TIMMessage message = item.getMessage();
            if (message.getElementCount() == 0) {
                continue;
            }

            TIMElem elem = message.getElement(0);
            if (elem == null) {
                continue;
            }

            if (elem.getType() != TIMElemType.Sound) {
                continue;
            }

            CustomMessageData data = new CustomMessageData(message);
            int downloadingStatus = data.getInt("download_status", 0);
            if (downloadingStatus == 1) {
                data.putInt("download_status", 0);
            }
        }
    }

    public void submitTrainRequest(String signerId, String trainId, SignInCallback listener) {
        // The trainer is created once and reused. Each call sets the client, ids and callback
        // again before sign().
        if (trainer == null) {
            trainer = new TrainSignModel();
        }
        trainer.setNetworkClient(api);
        trainer.setSignerId(signerId);
        trainer.setTrainId(trainId);
        trainer.setCallback(listener);
        trainer.sign();
    }
}
