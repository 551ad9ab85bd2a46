/*
 * Runs one chat screen on top of the IM SDK. It sends messages built from text, files, images and
 * video, receives and revokes them, and loads history pages into the model, then tells the view
 * which rows to redraw. It also saves or favorites media, plays voice messages through a lazily
 * built audio player, checks training sign-in and shares trainings and products. initConversation
 * sets the conversation that loading, sending, revoking and the train calls read. onCreate
 * registers three event observers and a broadcast receiver, and onDestroy removes them and
 * releases the helpers, so the two calls must come as a pair.
 */
package com.priletor.imgroupchat.groupchat.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.priletor.basebusiness.domain.thirdparty.MutiShareData;
import com.priletor.basebusiness.domain.thirdparty.ShareCallback;
import com.priletor.basebusiness.domain.thirdparty.ShareData;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.statistic.model.StatisticTrack;
import com.priletor.browser.x5.view.X5BrowserActivity;
import com.priletor.core.json.JsonUtil;
import com.priletor.core.network.client.ApiClient;
import com.priletor.core.player.PlayerActivity;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.event.ChatEventBus;
import com.priletor.imgroupchat.event.GroupEvent;
import com.priletor.imgroupchat.event.RefreshEvent;
import com.priletor.imgroupchat.fileedit.FileEditActivity;
import com.priletor.imgroupchat.fileedit.model.ExtBean;
import com.priletor.imgroupchat.fileedit.model.FileUploader;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.groupchat.adapter.ImageMessageItem;
import com.priletor.imgroupchat.groupchat.adapter.VideoLayoutItem;
import com.priletor.imgroupchat.groupchat.adapter.VideoMessageItem;
import com.priletor.imgroupchat.groupchat.adapter.delegate.ImageMessageDelegate;
import com.priletor.imgroupchat.groupchat.adapter.delegate.ProductMessageDelegate;
import com.priletor.imgroupchat.groupchat.adapter.delegate.VideoMessageDelegate;
import com.priletor.imgroupchat.groupchat.domain.BaseCustomData;
import com.priletor.imgroupchat.groupchat.domain.CustomFileMsgData;
import com.priletor.imgroupchat.groupchat.domain.CustomProductExtendData;
import com.priletor.imgroupchat.groupchat.domain.FileMsgData;
import com.priletor.imgroupchat.groupchat.domain.IMchatResponse;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.groupchat.domain.ProductExtendShareData;
import com.priletor.imgroupchat.groupchat.eventbus.ForwardMessageEvent;
import com.priletor.imgroupchat.groupchat.eventbus.SendMessageEvent;
import com.priletor.imgroupchat.groupchat.minimize.MinimizeChatService;
import com.priletor.imgroupchat.groupchat.chat.AudioPlayer;
import com.priletor.imgroupchat.groupchat.chat.ChatPresenter;
import com.priletor.imgroupchat.groupchat.model.ProductShareGenerator;
import com.priletor.imgroupchat.groupchat.save.MediaMsgOperationActivity;
import com.priletor.imgroupchat.http.download.FileDownloader;
import com.priletor.imgroupchat.http.download.IMDownloadVideoService;
import com.priletor.imgroupchat.http.repository.ChatRepositoryConfig;
import com.priletor.imgroupchat.login.LoginHelper;
import com.priletor.imgroupchat.recordvoice.util.MediaInfoHelper;
import com.priletor.imgroupchat.thirdparty.ThirdPartyManager;
import com.priletor.imgroupchat.train.callback.SignInCallback;
import com.priletor.imgroupchat.train.model.TrainItemBean;
import com.priletor.imgroupchat.train.model.TrainNextModel;
import com.priletor.imgroupchat.train.model.TrainSignStatusData;
import com.priletor.imgroupchat.train.model.TrainSignStatusModel;
import com.priletor.imgroupchat.train.model.TrainSignStatusResponse;
import com.priletor.imgroupchat.transmit.TransmitActivity;
import com.priletor.imgroupchat.ui.ShowBigImageActivity;
import com.priletor.imgroupchat.utils.ChatFileCache;
import com.priletor.imgroupchat.utils.ConversationUnreadManager;
import com.priletor.imgroupchat.utils.FileUtil;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.device.ClipboardUtils;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.file.UriUtils;
import com.calravo.core.utils.hash.HashUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtil;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.ugc.TIMUGCCover;
import com.tencent.imsdk.ext.ugc.TIMUGCElem;
import com.tencent.imsdk.ext.ugc.TIMUGCVideo;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天Presenter
 */
public class GroupChatPresenter extends BaseResponsePresenter<GroupChatContract.View, ChatPresenter, IMchatResponse>
        implements GroupChatContract.Presenter, Observer {

    /**
     * Share gateway used by shareTrain and the product share paths. Each of those checks it for
     * null first and then either reports a share failure or just returns.
     */
    ThirdPartyManager thirdPartyShare;
    /**
     * Looks up the next training of the current group for onExitChat, checkTrainSignIn and
     * getCurrentTrainId. onDestroy disposes it and sets it to null, and the later readers check
     * for that null.
     */
    TrainNextModel trainManager;
    /**
     * Asks for the user's sign-in state in checkSignStatus. onDestroy disposes it and sets it to
     * null.
     */
    TrainSignStatusModel trainSignManager;
    /**
     * Handed to LoginHelper.login when checkImLogin finds the IM session logged out.
     */
    ApiClient networkClient;
    /**
     * Builds the share material for shareProduct. It gets a new listener on each share and is
     * released in onDestroy.
     */
    ProductShareGenerator productShareManager;

    /**
     * Set by playVideo and showBigImage just before they launch the player or the image screen, so
     * getCurrentMessage can tell which chat item that screen belongs to.
     */
    MessageItem currentMessage;
    /**
     * Only read and written through its accessors here. collectItemAt takes its own parameter of
     * the same name and does not read this field.
     */
    int productImageIndex;


    public int getProductImageIndex() {
        return productImageIndex;
    }

    public void setProductImageIndex(int productImageIndex) {
        this.productImageIndex = productImageIndex;
    }

    /**
     * The API client of the chat (a sign-in from the dialog goes through it).
     */
    public ApiClient getNetworkClient() {
        return networkClient;
    }

    public MessageItem getCurrentMessage() {
        return currentMessage;
    }

    public void setCurrentMessage(MessageItem currentMessage) {
        this.currentMessage = currentMessage;
    }

    private String tag = GroupChatPresenter.class.getSimpleName();
    /**
     * Null until initConversation runs. Its peer is used as the group id by the train and share
     * calls, and its peer and type filter incoming messages in onNewMessage.
     */
    private TIMConversation conversation;
    /**
     * Id of the conversation whose messages the model currently holds. loadConversation compares
     * against it to tell a switch of chat from a reload of the same chat.
     */
    private String conversationKey;
    /**
     * Set before a history request starts and cleared in its callbacks. A second load call while a
     * request is pending returns at once instead of fetching an overlapping page.
     */
    private boolean loadingHistory = false;


    @Override
    public void initConversation(String id, TIMConversationType type) {
        // Every method that wraps this field in TIMConversationExt depends on this call having run
        // first.
        conversation = TIMManager.getInstance().getConversation(type, id);
    }

    @Override
    public void loadConversation(String id) {
        // When the id is non-empty and differs from the stored key, the model is emptied and the
        // list is redrawn from scratch. An older history page is then always requested and any
        // saved draft is shown. Example: calling with "g1" twice clears only on the first call,
        // and an empty id never clears but still loads a page.
        if (view == null) return;
        if (!StringUtils.isEmpty(id) && !id.equals(conversationKey)) {
            model.clearMessages();
            conversationKey = id;
            view.refreshList(true);
        }
        // Runs whether or not the chat changed, so reopening the same chat still fetches a page
        // before the oldest loaded message.
        loadOlderHistory();
        TIMConversationExt ext = new TIMConversationExt(conversation);
        // The draft is only shown here. This method never clears or saves it.
        if (ext.hasDraft()) {
            view.showDraft(ext.getDraft());
        }
    }
    /**
     * 发送消息
     *
     */
    public void sendMessage(final TIMMessage message) {
        if(message == null || conversation == null){
            return;
        }
        // The index and count are captured before addNewMessage below changes them, because the
        // success callback runs later and must address the row this message took. With an empty
        // list the row at lastIndex is refreshed, and otherwise the row just past the previous
        // last one is refreshed.
        final int lastIndex = model.getLastIndex();
        final int messageCount = model.getMessageCount();
        // The send is started before the message is added locally, so it shows up at once. Success
        // only redraws its row, and failure passes the SDK code, the description and the message
        // itself to the view, which can use them to offer a resend.
        conversation.sendMessage(message, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (view == null) {
                    return;
                }
                Logger.error(tag, "发送消息成功, msg:" + ((TIMMessage) o).toString());
                if (messageCount == 0) {
                    view.refreshItem(lastIndex);
                } else {
                    view.refreshItem(lastIndex + 1);
                }
            }

            @Override
            public void onError(int i, final String s) {
                if (view == null) {
                    return;
                }
                Logger.error(tag, "发送消息失败, code:" + i + ", desc:" + s);

                view.onSendMessageFail(i, s, message);
            }
        });

        // This check runs after the send has already started, so a presenter without a model or
        // view still sends the message but skips showing it.
        if (model == null || view == null) {
            return;
        }
        model.addNewMessage(message);
        view.showAddedMessage(model.getLastIndex());
    }

    @Override
    public void revokeMessage(TIMMessage message) {
        // Error code 10031 gets its own fixed tip and any other code shows the SDK's description.
        // On success the whole list is redrawn and refreshMessages stops any playing audio.
        TIMConversationExt conversationExt = new TIMConversationExt(conversation);
        conversationExt.revokeMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (view == null) {
                    return;
                }
                Logger.info(tag, "revoke error " + code);
                if (code == 10031) {
                    view.showTip("撤回失败，超过两分钟");
                } else {
                    view.showTip("revoke error:" + desc);
                }
            }

            @Override
            public void onSuccess() {
                if (view == null) {
                    return;
                }
                Logger.info(tag, "revoke success");
                view.refreshList(false);
                refreshMessages();
            }
        });
    }

    @Override
    public void deleteMessage(TIMMessage message, int position) {
        // remove() deletes the locally stored copy of the message. Only when it reports true does
        // the method stop audio, drop the model row at position and redraw the list, so position
        // must be this message's row in the model.
        TIMMessageExt messageExt = new TIMMessageExt(message);
        if (messageExt.remove()) {
            refreshMessages();
            if (model != null) {
                model.removeMessage(position);
                if (view != null) {
                    view.refreshList(false);
                }
            }
        } else {
            Logger.debug(tag, "delete message failed");
        }
    }

    @Override
    public void collectMessage(TIMMessage message) {
        // The product image index defaults to 0, the first image of a product message.
        collectMessage(message, 0);
    }

    public void collectMessage(TIMMessage message, int productIndex) {
        // Only the first element of a message is favorited. productIndex matters only when that
        // element is a product custom message.
        if (message == null || message.getElementCount() == 0){
            return;
        }
        collectElement(message.getElement(0), message, productIndex);
    }

    private void collectElement(TIMElem elem, TIMMessage message, int productIndex) {
        // Sound elements and unlisted element types are ignored. The type code later passed to
        // collectFile is 1 for images, 2 for Video and UGC elements, and 3 for files.
        switch (elem.getType()) {
            case Image: // 图片元素
                collectImageElem((TIMImageElem) elem, message);
                break;
            case Sound: // 语音元素
                break;
            case Video: // 视频元素
                collectVideoElem((TIMVideoElem) elem);
                break;
            case File: // 文件元素
                collectFileElem((TIMFileElem) elem);
                break;
            case Custom:// 自定义消息
                collectCustomElem((TIMCustomElem) elem, productIndex);
                break;
            case UGC:
                collectUgcElem((TIMUGCElem) elem);
                break;
            default:
                break;
        }
    }

    private void collectFileElem(TIMFileElem elem) {
        String filename = elem.getFileName();
        String uuid = elem.getUuid();
        // The cache file is looked up by the element's file name and uuid. A cached copy is
        // favorited at once, and otherwise the element is downloaded into that path first.
        final File file = ChatFileCache.getFileCacheFile(getContext(), filename, uuid);
        if (file == null) {
            return;
        }
        if (file.exists()) {
            collectFile(3, file);
        } else {
            elem.getToFile(file.getAbsolutePath(), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    // A failed file download is only logged, and no toast is shown.
                    Logger.error(tag, "handle file fail code" + i + "   des " + s);
                }

                @Override
                public void onSuccess() {
                    collectFile(3, file);
                }
            });
        }
    }

    private void collectVideoElem(TIMVideoElem elem) {
        String uuid = elem.getVideoInfo().getUuid();
        // Every video goes under the fixed name temp.mp4, so this cache lookup tells videos apart
        // only through the uuid argument.
        final File file = ChatFileCache.getVideoCacheFile(getContext(), "temp.mp4", uuid);
        if (file == null) {
            return;
        }
        if (file.exists()) {
            collectFile(2, file);
        } else {
            elem.getVideoInfo().getVideo(file.getAbsolutePath(), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Logger.error(tag, "code = " + i + "  des " + s);
                    // Unlike the file path, a failed video download tells the user through the
                    // collect_fail toast.
                    showToast(R.string.collect_fail);
                }

                @Override
                public void onSuccess() {
                    collectFile(2, file);
                }
            });
        }
    }

    private void collectUgcElem(TIMUGCElem elem) {
        if (elem == null) {
            return;
        }
        // For UGC video the SDK file id takes the place of the uuid in the cache lookup.
        String uuid = elem.getFileId();
        final File file = ChatFileCache.getVideoCacheFile(getContext(), "temp.mp4", uuid);
        if (file == null) {
            return;
        }
        if (file.exists()) {
            collectFile(2, file);
        } else {
            elem.getVideo().getVideo(file.getAbsolutePath(), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Logger.error(tag, "code = " + i + "  des " + s);
                    showToast(R.string.collect_fail);
                }

                @Override
                public void onSuccess() {
                    collectFile(2, file);
                }
            });
        }
    }

    private void collectImageElem(TIMImageElem elem, TIMMessage message) {
        // The cache name and uuid come from the first image in the list. A missing file leads to a
        // download of the Original-size image into that same path.
        if (elem.getImageList() != null && elem.getImageList().size() > 0) {
            TIMImage image = elem.getImageList().get(0);
            File file = ChatFileCache.getImageFile(getContext(), ImageMessageItem.getImageFileName(elem), image.getUuid());
            if (file == null) {
                return;
            }
            if (file.exists()) {
                collectFile(1, file);
            } else {
                Logger.log("file not exist favorite failed");
                downloadOriginalImage(elem, file);
            }
        }
    }

    private void downloadOriginalImage(TIMImageElem image, final File file) {
        TIMImage original = null;
        // Picks the first image of type Original. When there is none, nothing is downloaded and
        // nothing is reported.
        for (TIMImage timImage : image.getImageList()) {
            if (timImage.getType() == TIMImageType.Original) {
                original = timImage;
                break;
            }
        }
        if (original != null) {
            original.getImage(file.toString(), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Logger.error(tag, "download failed");
                }

                @Override
                public void onSuccess() {
                    Logger.debug(tag, "download success");
                    // The file is checked again after the download, so a callback that reports
                    // success without writing the file does not reach collectFile.
                    if (file.exists()) {
                        collectFile(1, file);
                    }
                }
            });
        }
    }

    private void collectCustomElem(TIMCustomElem elem, int productIndex) {
        String json = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice. If it were, json would stay null and the method would return below.
            json = new String(elem.getData(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        BaseCustomData baseCustomData = JsonUtil.fromJson(json, BaseCustomData.class);
        if (baseCustomData == null) {
            return;
        }
        // The JSON is parsed twice: first as BaseCustomData only to read its type, then as the
        // concrete class. Types 1 to 4 become CustomFileMsgData favorited under the same type,
        // type 5 becomes a product whose image at productIndex is favorited, and any other type is
        // ignored. Example: a payload with type 2 ends in collectCustomFile(data, 2).
        if (baseCustomData.getType() == 1
                || baseCustomData.getType() == 4
                || baseCustomData.getType() == 2
                || baseCustomData.getType() == 3) {
            CustomFileMsgData fileMsgData = JsonUtil.fromJson(json, CustomFileMsgData.class);
            collectCustomFile(fileMsgData, baseCustomData.getType());
        } else if (baseCustomData.getType() == 5) {
            CustomProductExtendData productData = JsonUtil.fromJson(json, CustomProductExtendData.class);
            collectProductImage(productData, productIndex);
        }
    }

    /**
     * 通知更新
     *
     */
    @Override
    public void update(Observable observable, Object o) {
        // Observer callback for the three event sources registered in onCreate. ChatEventBus posts
        // either a TIMMessage, which is treated as new, or a TIMMessageLocator, which is treated
        // as revoked. RefreshEvent only redraws the list, and GroupEvent acts only on UPDATE.
        if (model == null || view == null || o == null || observable == null) {
            return;
        }
        if (observable instanceof ChatEventBus) {
            if (o instanceof TIMMessage) {
                onNewMessage((TIMMessage) o);
            } else if (o instanceof TIMMessageLocator) {
                onMessageRevoked((TIMMessageLocator) o);
            }
        } else if (observable instanceof RefreshEvent) {
            view.refreshList(true);
        } else if (observable instanceof GroupEvent) {
            // The cast assumes GroupEvent always posts a Notification. Notification types other
            // than UPDATE fall through the switch and do nothing.
            GroupEvent.Notification action = (GroupEvent.Notification) o;
            switch (action.type) {
                case UPDATE:
                    view.showGroupInfo((TIMGroupCacheInfo) action.data);
                    break;
            }
        }
    }

    void onNewMessage(TIMMessage message) {
        // Each guard returns quietly, so a message without a conversation, peer or type, or one
        // arriving before initConversation or after teardown, is dropped.
        if (message == null) {
            return;
        }
        if (message.getConversation() == null) {
            return;
        }
        if (message.getConversation().getPeer() == null) {
            return;
        }
        if (message.getConversation().getType() == null) {
            return;
        }
        if (conversation == null) {
            return;
        }
        if (model == null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Both peer and type must match. Example: a message from a one-to-one chat whose peer id
        // equals this group's id differs in type and is ignored.
        if (message.getConversation().getPeer().equals(conversation.getPeer())
                && message.getConversation().getType() == conversation.getType()) {
            model.addNewMessage(message);
            view.showAddedMessage(model.getLastIndex());
            // The conversation is marked read as soon as the message is on screen. Any custom
            // notice it carries is checked after it has been shown.
            markMessagesRead();

            handleCustomNotice(message);
        }
    }

    /**
     * 收到类型为519005的自定义消息时刷新界面
     *
     */
    private void handleCustomNotice(TIMMessage msg) {
        // Only the first element is inspected, and it must be a custom element with a non-empty
        // payload.
        if (msg == null || msg.getElementCount() == 0 || msg.getElement(0) == null) {
            return;
        }
        if (msg.getElement(0).getType() != TIMElemType.Custom) {
            return;
        }
        TIMCustomElem customElem = (TIMCustomElem) msg.getElement(0);
        byte[] data = customElem.getData();
        if (data != null && data.length > 0) {
            String json = null;
            try {
                json = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(json)) {
                BaseCustomData baseCustomData = JsonUtil.fromJson(json, BaseCustomData.class);
                // Only the 519005 custom type triggers refreshTrainState; other custom payloads are
                // ignored here.
                if (baseCustomData != null && baseCustomData.getType() == 519005) {
                    if (view != null) {
                        view.refreshTrainState();
                    }
                }
            }
        }
    }


    private void onMessageRevoked(TIMMessageLocator locator) {
        boolean remove = false;
        // This only checks whether the revoked message is among the loaded ones. The list keeps
        // the message (now revoked) and the view redraws it (showRevokedMessage).
        for (int i = 0; i < model.getMessages().size(); ++i) {
            // The scan is linear over the loaded messages and compares each one with the locator
            // through TIMMessageExt. A revoke of a message that is not loaded leaves the view
            // untouched.
            TIMMessage msg = model.getMessages().get(i).getMessage();
            TIMMessageExt ext = new TIMMessageExt(msg);
            if (ext.checkEquals(locator)) {
                remove = true;
                break;
            }
        }
        if (remove) {
            if (view == null) {
                return;
            }
            view.showRevokedMessage();
        }
    }

    @Override
    public void loadNewerHistory() {
        loadHistory(true);
    }

    @Override
    public void loadOlderHistory() {
        loadHistory(false);
    }

    private void loadHistory(final boolean newer) {
        // Without this early return, a fast scroll could issue two requests anchored on the same
        // first message.
        if (loadingHistory) return;
        loadingHistory = true;

        TIMConversationExt conversationExt = new TIMConversationExt(conversation);
        // Requests a page of at most 20 messages, anchored on the model's current first message.
        // Both newer and older loads pass the same anchor, and newer only changes what the view is
        // told afterwards.
        conversationExt.getMessage(20, model.getFirstMessage(), new TIMValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                List<TIMMessage> messageList = (List<TIMMessage>) o;
                if (view == null) {
                    return;
                }
                if (model == null) {
                    return;
                }
                // The flag is cleared only after the view and model checks pass.
                loadingHistory = false;
                view.finishLoading();
                // The model reports how many messages it actually added. A count of 0 skips the
                // redraw but still ends the loading indicator.
                int count = model.addHistoryMessages(messageList);
                if (count > 0) {
                    // newer is true for newer history, which reports how many messages were added;
                    // older history refreshes the list instead.
                    if (newer) {
                        view.showNewerHistory(count);
                    } else {
                        view.refreshList(true);
                    }
                }
                // Older loads always call showHistoryPage, even when nothing was added, so the
                // view can settle its paging state.
                if (!newer) {
                    view.showHistoryPage();
                }
            }

            @Override
            public void onError(int i, String s) {
                if (view == null) {
                    return;
                }
                loadingHistory = false;
                Logger.error(tag, "load history message error. code: " + i + ", s:" + s);
                // A failure ends the loading indicator and clears the flag, so the user can pull
                // again.
                view.finishLoading();
            }
        });
    }

    @Override
    public void markMessagesRead() {
        TIMConversationExt conversationExt = new TIMConversationExt(conversation);
        // Called from onNewMessage each time a message of this conversation is shown. Both
        // arguments are passed as null.
        conversationExt.setReadMessage(null, null);
    }

    @Override
    public void collapseMenu() {
        if (view == null) {
            return;
        }
        // Audio stops before the menu hides, so collapsing the menu also ends any voice playback.
        stopPlayingAudio();
        view.hideMenu();
    }

    /**
     * 文件编辑
     *
     */
    public void openFileEdit(int type) {
        // The editor opens only while an activity exists and the view is not destroyed. Audio
        // stops first so it does not keep playing behind the new screen.
        if (getActivity() != null && view != null && !view.isViewDestroyed()) {
            stopPlayingAudio();
            FileEditActivity.start(getActivity(), type);
        }
    }

    @Override
    public void scrollToBottom() {
        if (view == null) {
            return;
        }
        view.scrollToBottom();
    }

    /**
     * True between onResume and onPause. canAutoPlay returns it, so incoming voice messages play
     * by themselves only while this screen is in front.
     */
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onDestroy() {
        // The model is released before the base teardown runs. The observers and receiver are then
        // removed, matching what onCreate registered.
        if (model != null) {
            model.release();
        }
        super.onDestroy();
        ChatEventBus.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
        GroupEvent.getInstance().deleteObserver(this);
        // This call pairs with registerReceiver in onCreate. Android throws
        // IllegalArgumentException when a receiver that is not registered is unregistered, so
        // onDestroy relies on onCreate having run.
        getContext().unregisterReceiver(closeDialogReceiver);
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        // The train and share helpers are disposed and set to null, so getCurrentTrainId and
        // checkTrainSignIn see null afterwards and skip their work.
        if (trainManager != null) {
            trainManager.dispose();
            trainManager = null;
        }
        if (trainSignManager != null) {
            trainSignManager.dispose();
            trainSignManager = null;
        }
        if(productShareManager != null){
            productShareManager.release();
            productShareManager = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model takes the chat's id and type from the screen's extras.
        if (model != null && getArguments() != null) {
            model.onInitArguments(getArguments());
        }
        // update only receives events after these registrations, so messages posted before
        // onCreate are not seen here.
        ChatEventBus.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        GroupEvent.getInstance().addObserver(this);
        // Listens for the system's close-dialogs broadcast, which is sent when Home or the
        // recent-apps key is pressed. The receiver uses it to stop voice playback.
        getContext().registerReceiver(closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    public void playVideo(String filePath, final MessageItem item) {
        if (view != null && getActivity() != null && !view.isViewDestroyed()) {
            // The item is stored before the player starts, so that screen can find it through
            // getCurrentMessage.
            setCurrentMessage(item);
            stopPlayingAudio();
            PlayerActivity.start(getActivity(), filePath);
        }
    }

    @Override
    public void openUrl(String url) {
        if (view != null && getActivity() != null && !view.isViewDestroyed()) {
            stopPlayingAudio();
            // openFile also comes through here, passing a local absolute path instead of a web
            // address.
            X5BrowserActivity.start(getActivity(), url);
        }
    }

    public void openFile(File file) {
        openUrl(file.getAbsolutePath());
    }

    @Override
    public void downloadAndOpenFile(final String url, final String fileName, final TIMMessage message, final int position) {
        // An empty url or file name, or a null message, ends the call without feedback.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName) || message == null) {
            return;
        }
        // The local copy is kept in the download cache under the given file name, so two messages
        // with the same file name share one local file.
        final File file = ChatFileCache.getDownloadFile(getContext(), fileName);

        //如果文件本地已存在，就直接打开
        if (file.exists()) {
            openFile(file);
            if (message != null) {
                // The message's custom int holds its download state for the row to draw: 1 is set
                // on start or the first progress event, 2 once the file is local, and 3 on
                // failure.
                new TIMMessageExt(message).setCustomInt(2);
            }
            if (view != null) {
                view.refreshItem(position);
            }
            return;
        }
        //如果文件不存在，从网络下载
        if (model == null) {
            return;
        }
        model.download(url, file, new FileDownloader.DownloadListener() {
            @Override
            public void onSuccess(String url) {

                if (message != null) {
                    new TIMMessageExt(message).setCustomInt(2);
                }
                if (view == null) {
                    return;
                }
                view.refreshItem(position);
                openFile(file);
            }

            @Override
            public void onProgress(String url, long current, long allLength, String percent) {
                if (view == null) {
                    return;
                }
                TIMMessageExt messageExt = new TIMMessageExt(message);
                // Only the first progress event sets 1 and redraws. Later events return here, so
                // the row is not rebuilt for every chunk.
                if (messageExt.getCustomInt() == 1) {
                    return;
                }
                messageExt.setCustomInt(1);
                view.refreshItem(position);
            }

            @Override
            public void onStart(String url) {
                if (view == null) {
                    return;
                }
                TIMMessageExt messageExt = new TIMMessageExt(message);
                if (messageExt.getCustomInt() == 1) {
                    return;
                }
                messageExt.setCustomInt(1);
                view.refreshItem(position);
            }

            @Override
            public void onFailure(String url, String reason) {
                // The toast is shown before the view check, so the user hears of the failure even
                // if the screen is gone.
                showToast("文件下载失败");
                if (view == null) {
                    return;
                }
                new TIMMessageExt(message).setCustomInt(3);
                view.refreshItem(position);
            }
        });
    }

    public void saveImageToAlbum(final String url, final String fileName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            ToastUtils.showShort(getActivity(), R.string.save_to_photo_fail);
            return;
        }
        String suffix = null;
        // The local name is the hash of the url plus the extension taken from fileName. Example:
        // "a.b.png" has its last dot at index 3, giving ".png". "photo" gives index -1 and
        // ".hidden" gives index 0, both leave suffix null, and both fall back to ".jpg".
        int index = fileName.lastIndexOf(".");
        if (index > 0) {
            suffix = fileName.substring(index);
        }
        if (StringUtils.isBlank(suffix)) {
            suffix = ".jpg";
        }
        // Hashing the url maps the same image to the same file, so a second save finds it and
        // skips the download.
        String filename = HashUtils.hash(url) + suffix;
        final File file = ChatFileCache.getImageSaveFile(getContext(), filename);

        //如果文件本地已存在，直接保存到相册
        if (file.exists()) {
            if (getActivity() != null && getContext() != null) {
                // A file that is already local is inserted into the album again and the success
                // toast is shown without any network call.
                FileUtil.insertToAlbum(getContext(), file);
                ToastUtils.showText(getActivity(), getContext().getResources().getString(R.string.save_to_photo_suc));
            }
            return;
        }

        if (model == null) {
            return;
        }

        model.download(url, file, new FileDownloader.DownloadListener() {
            @Override
            public void onSuccess(String url) {
                // Both the activity and the context must still exist, because the screen may have
                // closed while the download ran.
                if (getActivity() == null) {
                    return;
                }
                if (getContext() == null) {
                    return;
                }
                FileUtil.insertToAlbum(getActivity(), file);
                ToastUtils.showShort(getActivity(), R.string.save_to_photo_suc);
            }

            @Override
            public void onFailure(String url, String reason) {
                Logger.error(tag, "download fail url:" + url + " ||reason:" + reason);
                if (getActivity() == null) {
                    return;
                }
                if (getContext() == null) {
                    return;
                }
                ToastUtils.showShort(getActivity(), R.string.save_to_photo_fail);
            }

            @Override
            public void onProgress(String url, long current, long allLength, String percent) {
                // Progress is only logged. Saving shows nothing until it succeeds or fails.
                Logger.debug(tag, "downloading img url:" + url + "||percent:" + percent);
            }

            @Override
            public void onStart(String url) {
                Logger.debug(tag, "download start img url:" + url);

            }
        });

    }

    /**
     * 收藏自定义消息（图片 语音 文字 视频）
     *
     */
    public void collectCustomFile(CustomFileMsgData fileMsgData, int type) {
        if (fileMsgData == null) {
            return;
        }
        // Every saved item needs the inner data. Without it the call returns silently and no toast
        // is shown.
        FileMsgData msgData = fileMsgData.getData();
        if (msgData == null) {
            return;
        }
        String url = msgData.getUrl();
        // This branch reads the data's own type while the favorite is filed under the type
        // argument. From collectCustomElem the two are always equal. For images the real image url
        // replaces the plain url, and a blank name becomes the current millisecond count followed
        // by ".png".
        if (fileMsgData.getType() == 1) {
            url = msgData.getImageRealUrl();

            if (StringUtils.isBlank(msgData.getFileName())) {
                msgData.setFileName(System.currentTimeMillis() + ".png");
            }
        }
        // Width, height, duration and figure are serialized to JSON and stored as the favorite's
        // extra data.
        ExtBean extBean = new ExtBean();
        extBean.setWidth(msgData.getWidth());
        extBean.setHeight(msgData.getHeight());
        extBean.setDuration(msgData.getDuration());
        extBean.setFigure(msgData.getFigure());

        // Favorites by remote url, so unlike collectFile nothing is downloaded and no size limit
        // is checked here.
        model.addFavoriteByUrl(url, type, msgData.getFileSize(),
                msgData.getFileName(), JsonUtil.toJson(extBean), new FileUploader.UploadCallback() {
                    @Override
                    public void onSuccess() {
                        showToast("收藏成功");
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast("收藏失败");
                    }
                });


    }

    /**
     * 收藏商品消息（图片）
     *
     */
    void collectProductImage(CustomProductExtendData productExtendData, int indexShareImg) {
        // Returns silently when there is no model, no product data or an empty image list. The
        // index check below likewise keeps a stale or negative index from throwing.
        if (model == null || productExtendData == null || productExtendData.getProductShareModel() == null
                || CollectionUtils.isEmpty(productExtendData.getProductShareModel().getList())) {
            return;
        }
        if (indexShareImg < 0 || indexShareImg >= productExtendData.getProductShareModel().getList().size()) {
            return;
        }

        CustomProductExtendData.ProductListItem shareModel = productExtendData.getProductShareModel().getList().get(indexShareImg);
        String url = shareModel.getImg_url();
        if (StringUtils.isBlank(url)) {
            return;
        }
        // The local name is the url's hash plus ".jpg", so a product image that is already cached
        // is favorited without downloading it again.
        final File file = ChatFileCache.getImageSaveFile(getContext(), HashUtils.hash(url) + ".jpg");
        //如果文件本地已存在，就直接收藏
        if (file.exists()) {
            collectFile(1, file);
        } else {
            downloadAndCollect(url, file);
        }

    }

    void downloadAndCollect(String url, final File file) {
        // With no model, a blank url or a null file the call ends without a toast.
        if (model == null || StringUtils.isBlank(url) || file == null) {
            return;
        }
        model.download(url, file, new FileDownloader.DownloadListener() {
            @Override
            public void onSuccess(String url) {
                // Only a finished download reaches collectFile, which then applies the image size
                // limit.
                collectFile(1, file);
            }

            @Override
            public void onFailure(String url, String reason) {
                showToast("收藏失败");
            }

            @Override
            public void onProgress(String url, long current, long allLength, String percent) {

            }

            @Override
            public void onStart(String url) {

            }
        });
    }

    /**
     * 收藏文件
     *
     */
    public void collectFile(int type, File file) {
        // A null file gets a not-found toast. A file that exists but cannot be read is handled
        // below.
        if (file == null) {
            showToast("文件不存在");
            return;
        }
        long len = 0;
        try {
            // The file is read only to learn its length. A read failure leaves len at 0, and that
            // value passes every size check below.
            byte[] bytes = FileUtil.readFileBytes(file);
            if (bytes != null) {
                len = bytes.length;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Limits by type code: 1 and any unknown code allow 3145728 bytes (3 MiB), 2 allows
        // 20971520 (20 MiB), and 3 allows 10485760 (10 MiB). Example: a 4 MiB image under type 1
        // is refused with upload_size_image_fail.
        switch (type) {
            case 1:
                if (len > 3145728L) {
                    showToast(R.string.upload_size_image_fail);
                    return;
                }
                break;
            case 2:
                if (len > 20971520L) {
                    showToast(R.string.upload_size_video_fail);
                    return;
                }
                break;
            case 3:
                if (len > 10485760L) {
                    showToast(R.string.upload_size_file_fail);
                    return;
                }
                break;
            default:
                if (len > 3145728L) {
                    showToast(R.string.upload_size_file_fail);
                    return;
                }
                break;
        }


        // The upload only starts while the view is alive. The size checks above still run and may
        // show a toast first.
        if (model == null || view == null || view.isViewDestroyed()) {
            return;
        }
        model.addFavoriteFile(type, file, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                showToast("收藏成功");
            }

            @Override
            public void onFailure(String msg) {
                showToast("收藏失败");
            }
        });
    }

    public List<MessageItem> getMessageList() {
        return model.getMessages();
    }

    @Override
    public void sendImageUrlMessage(String url) {
        // A remote image url is sent as a custom type 1 message with a fixed size of 100 by 100
        // instead of its real dimensions.
        CustomFileMsgData customFileMsgData = new CustomFileMsgData();
        customFileMsgData.setType(1);

        FileMsgData msgData = new FileMsgData();
        msgData.setUrl(url);
        msgData.setWidth(100);
        msgData.setHeight(100);

        customFileMsgData.setData(msgData);
        sendCustomText(JsonUtil.toJson(customFileMsgData));
    }

    @Override
    public void playAudio(MessageItem item) {
        // The item joins the queue. Starting is a separate call, so enqueue alone does not play.
        getAudioPlayer().enqueue(item);
        // The player hands a queued clip to its worker only when started.
        getAudioPlayer().start();
    }

    /**
     * A voice message from someone else arrived: it plays by itself while the chat is shown.
     */
    @Override
    public void onNewSoundMessage(MessageItem item) {
        autoPlayAudio(item.getPosition());
    }

    /**
     * The first page of a group chat is shown without a sign-in notice: the training and its
     * sign-in state are checked.
     */
    @Override
    public void onGroupReady() {
        checkTrainSignIn();
    }

    @Override
    public void handleTextIntent(Intent data) {
        // The text is not sent as a text element. sendCustomText puts it as raw bytes into a
        // custom element.
        String text = data.getStringExtra(IMChatActivity.EXTRA_TEXT);
        Logger.debug(tag, text);
        if (StringUtils.isEmpty(text)) {
            return;
        }

        sendCustomText(text);
    }

    public void sendCustomText(String text) {
        //构造一条消息
        TIMMessage msg = new TIMMessage();

        TIMCustomElem custom = new TIMCustomElem();
        // getBytes() uses the platform default charset, which is UTF-8 on Android, matching the
        // UTF-8 decoding in the custom-element parsers here. The description set next is a fixed
        // string.
        custom.setData(text.getBytes());
        custom.setDesc("您有一条新消息");

        //添加消息内容
        if (msg.addElement(custom) != 0) {
            Logger.info(tag, "addElement failed");
            return;
        }
        sendMessage(msg);
    }

    @Override
    public void handleFileIntent(Intent data) {
        if (data == null) {
            return;
        }
        // isOri comes from the intent and later picks the image level in buildImageMessage.
        boolean isOri = data.getBooleanExtra("isOri", false);
        // The path is resolved first from the intent's data Uri and then from the EXTRA_FILE_URI
        // string. Only when both fail does the call log and return.
        String pathFile = UriUtils.getPath(getContext(), data.getData());
        if (StringUtils.isEmpty(pathFile)) {
            String path = data.getStringExtra(IMChatActivity.EXTRA_FILE_URI);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            pathFile = UriUtils.getPath(getContext(), Uri.parse(path));
        }
        if (StringUtils.isEmpty(pathFile)) {
            Logger.error(tag, "path is empty");
            return;
        }
        Logger.error(tag, "path:" + pathFile);
        Logger.debug(tag, "data type:" + data.getType() + "||data.getDataString():" + data.getDataString());
        File file = new File(pathFile);
        if (!file.exists()) {
            showToast(R.string.chat_file_not_exist);
            return;
        }

        // The type code from ChatFileCache decides the route: 3 is a file with a 10 MiB limit, 4
        // is only logged and never sent, 1 is an image, and 2 is a video with a 20 MiB limit.
        int fileType = ChatFileCache.getFileType(file);
        long len = 0;
        try {
            byte[] bytes = FileUtil.readFileBytes(file);
            if (bytes != null) {
                len = bytes.length;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileType == 3) {
            if (len > 10485760L) {
                ToastUtils.showLong(getActivity(), R.string.upload_size_file_fail);
                return;
            }
            Logger.debug(tag, "fileType :ExtensionTypeMapper.FILE" + file);
            sendFile(pathFile);
        } else if (fileType == 4) {
            Logger.debug(tag, "fileType :ExtensionTypeMapper.AUDIO" + file);
        } else if (fileType == 1) {
            Logger.debug(tag, "fileType :ExtensionTypeMapper.IMAGE" + file);
            // GIFs are never compressed and go straight to sendImage. The check uses the
            // lower-cased path, so ".GIF" matches as well.
            if (file.getAbsolutePath().toLowerCase().endsWith(".gif")) {
                sendImage(file, pathFile, isOri);
            } else {
                // Images up to 524288 bytes (512 KiB) are sent as they are. Larger ones are
                // compressed first, for example a 2 MiB photo goes through compressAndSendImage.
                if (file.length() <= 524288L) {
                   sendImage(file, pathFile, isOri);
                } else {
                    compressAndSendImage(file, pathFile, isOri);
                }
            }
        } else if (fileType == 2) {
            if (len > 20971520L) {
                ToastUtils.showLong(getActivity(), R.string.upload_size_video_fail);
                return;
            }
            sendVideo(file);
            Logger.debug(tag, "fileType :ExtensionTypeMapper.VIDEO" + file);
        }
    }


    private void compressAndSendImage(final File file, final String pathFile, final boolean isOri) {
        // Compression runs on the io scheduler and the result is handled on the main thread, where
        // sendImage can show toasts and send the message.
        Flowable.just(file)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(@NonNull File file) throws Exception {
                        return top.zibin.luban.Luban.with(getContext())
                                .load(file)
                                .get(file.getAbsolutePath());
                    }
                })//异步压图
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File resultFile) throws Exception {
                        // The smaller of the original and the compressed file is sent. Example: an
                        // 800 KB original that compresses to 900 KB is sent as the original, and
                        // sendImage still applies its 3 MiB limit to whichever file wins.
                        if (file.length() < resultFile.length()) {
                            sendImage(file, file.getAbsolutePath(), isOri);
                        } else {
                            sendImage(resultFile, resultFile.getAbsolutePath(), isOri);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(tag, "compress img failed");
                        //压缩失败，直接发原图
                        sendImage(file, file.getAbsolutePath(), isOri);
                    }
                });
    }

    private void sendVideo(File file){
        // Without a cover file nothing is sent. The thumbnail is written into that file before the
        // message is built.
        File coverFile = ChatFileCache.createCoverFile(getContext(), file);
        if (coverFile == null) {
            return;
        }
        // A null thumbnail makes saveBitmap return without writing. buildVideoMessage then gives
        // the cover 0 by 0 if the file does not exist.
        Bitmap tempVideo = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        saveBitmap(coverFile, tempVideo);
        MediaInfoHelper mediaInfoHelper = MediaInfoHelper.getInstance();
        // The duration is read from the local file and goes into the video element unchanged.
        long duration = mediaInfoHelper.getDuration(file.getAbsolutePath());
        TIMMessage message = buildVideoMessage(file.getAbsolutePath(), coverFile.getAbsolutePath(), duration);
        sendMessage(message);
    }

    //构造一条视频消息体
    public TIMMessage buildVideoMessage(String videoPath, String coverPath, long duration) {
        TIMMessage msg = new TIMMessage();
        TIMUGCElem elem = new TIMUGCElem();

        TIMUGCCover cover = new TIMUGCCover();
        int height = 0;
        int width = 0;
        // Decoding with inJustDecodeBounds reads only the cover's size, without loading its
        // pixels. A missing cover leaves height and width at 0.
        if (new File(coverPath).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(coverPath, options);
            height = options.outHeight;
            width = options.outWidth;
        }
        cover.setHeight(height);
        cover.setWidth(width);
        cover.setType("PNG");

        TIMUGCVideo timugcVideo = new TIMUGCVideo();
        timugcVideo.setType("MP4");
        timugcVideo.setDuration(duration);
        elem.setCover(cover);
        elem.setVideo(timugcVideo);
        // The SDK is given local paths for both video and cover.
        elem.setVideoPath(videoPath);
        elem.setCoverPath(coverPath);

        msg.addElement(elem);
        return msg;
    }

    private void sendImage(File dstFile, String pathFile, boolean isOri) {
        if (dstFile == null) {
            showToast(R.string.chat_file_not_exist);
            return;
        }

        // The 3 MiB image limit is checked before anything is decoded, so an oversized file is
        // refused without touching its pixels.
        if (dstFile.length() > 3145728L) {
            ToastUtils.showLong(getActivity(), R.string.upload_size_image_fail);
            return;
        }

        //获取信息
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Bounds are decoded from pathFile. Every caller passes the same file's path, so this
        // describes dstFile.
        BitmapFactory.decodeFile(pathFile, opts);

        //文件为空且无法解析，不发送消息
        if (dstFile.length() == 0
                && opts.outWidth == 0) {
            showToast(R.string.chat_file_not_exist);
            return;
        }

        if (dstFile.length() > 10485760L) {
            showToast(R.string.chat_file_too_large);
            return;
        }

        sendMessage(buildImageMessage(pathFile, isOri));
    }


    private TIMMessage buildImageMessage(String filePath, boolean isOri) {
        TIMMessage msg = new TIMMessage();
        TIMImageElem img = new TIMImageElem();
        img.setPath(filePath);
        // isOri picks level 0, and otherwise level 1 is used.
        img.setLevel(isOri ? 0 : 1);
        msg.addElement(img);
        return msg;
    }

    /**
     * 检查文件大小
     *
     */
    private void sendFile(String pathFile) {
        if (pathFile == null) {
            return;
        }
        File file = new File(pathFile);
        // A path that points to nothing gets the not-found toast. Files over 10 MiB get the
        // too-large toast and are not sent.
        if (file.exists()) {
            if (file.length() > 10485760L) {
                showToast(R.string.chat_file_too_large);
            } else {
                sendMessage(buildFileMessage(pathFile));
            }
        } else {
            showToast(R.string.chat_file_not_exist);
        }
    }

    /**
     * 构造文件消息
     *
     */
    private TIMMessage buildFileMessage(String filenamepath) {
        TIMMessage msg = new TIMMessage();
        TIMFileElem file = new TIMFileElem();
        file.setPath(filenamepath);

        // The display name is the part after the last slash. Example: "/sdcard/docs/report.pdf"
        // gives "report.pdf", and a path without a slash gives index -1 + 1 = 0, so the whole
        // string.
        String filename = filenamepath.substring(filenamepath.lastIndexOf("/") + 1);
        file.setFileName(filename);
        msg.addElement(file);
        return msg;
    }

    /**
     * 保存渲染过的缩略图，防止重复渲染
     *
     *
     */
    private String saveBitmap(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return null;
        }
        try {
            // Written as JPEG at quality 100. The method returns the path, or null on a missing
            // argument or an IOException.
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }


    @Override
    public void refreshMessages() {
        // Refreshing here only stops voice playback. The redraws are done by the callers.
        stopPlayingAudio();
    }

    @Override
    public void notifyItemChanged(int position) {
        Logger.debug(tag, "try change downLoad status || position:" + position);
        if (view == null) {
            return;
        }
        view.refreshItem(position);
    }

    @Override
    public void deleteAndResend(MessageItem item, int position) {
        // The same TIMMessage object is deleted from its row and then sent again, so it shows up
        // as a new last row.
        deleteMessage(item.getMessage(), position);
        sendMessage(item.getMessage());
    }

    @Override
    public void showBigImage(String url, MessageItem item) {
        if (getActivity() != null && view != null && !view.isViewDestroyed()) {
            setCurrentMessage(item);
            ShowBigImageActivity.startWithDownload(getActivity(), url, true);
        }

    }

    public MessageItem getMessageItem(int position) {
        if (model == null) return null;
        // Reads straight from the model, with null only when the model is gone.
        return model.getMessageAt(position);
    }

    @Override
    public void loadUserNickName(String id) {
        // Profiles are requested for this single id, and only the first profile returned is used
        // for the nickname.
        final List<String> users = new ArrayList<>();
        users.add(id);
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> list) {
                Logger.error(tag, "getUsersProfile succ");
                if (view == null) {
                    return;
                }
                if (CollectionUtils.isEmpty(list)) {
                    return;
                }
                TIMUserProfile timUserProfile = list.get(0);
                if (timUserProfile == null) {
                    return;
                }
                view.showNickName(timUserProfile.getNickName());
            }

            @Override
            public void onError(int code, String desc) {
                Logger.error(tag, "getUsersProfile failed: " + code + " desc");
            }
        });
    }

    @Override
    public void checkImLogin() {
        // When the IM session is logged out, the app logs in again with the "uid" stored in
        // preferences, or an empty string if none is saved, and the network client. The view hears
        // onImLoginSuccess only after a successful login, or at once when already logged in.
        boolean access = ConversationUnreadManager.getInstance().isImLoggedIn(getActivity());
        if (!access) {
            Logger.error(tag, "腾讯im未登录，正在进行重新登录");
            LoginHelper.login(getActivity(),
                    PrefsUtil.getString(getActivity(), "uid", ""),
                    networkClient, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Logger.error(tag, "login tecent im failed || code:" + i + "||des:" + s);
                        }

                        @Override
                        public void onSuccess() {
                            if (view == null) {
                                return;
                            }
                            view.onImLoginSuccess();
                        }
                    });
        } else {
            if (view == null) {
                return;
            }
            view.onImLoginSuccess();
        }
    }

    /**
     * 是否为小米Redmi且MIUI版本号为7
     */
    public static boolean isMiuiRedmi7() {
        // True only when the ro.miui.ui.version.name property is non-empty, the device model
        // string contains "Redmi", and ro.miui.ui.version.code equals "7". Each property read
        // starts a separate getprop process.
        return isMiui() && DeviceUtils.getModel().contains("Redmi") && "7".equals(getMiuiVersionCode());
    }

    /**
     * 获取MIUI版本号
     *
     * @return miui版本号
     */
    private static String getMiuiVersionCode() {
        return getSystemProperty("ro.miui.ui.version.code");
    }

    /**
     * 获取MIUI版本名称
     */
    private static String getMiuiVersionName() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    /**
     * 判断是否为小米
     */
    private static boolean isMiui() {
        return !TextUtils.isEmpty(getMiuiVersionName());
    }

    private static String getSystemProperty(String propName) {
        BufferedReader input = null;
        String line;
        try {
            // Runs the getprop shell command and returns the first line of its output. An
            // IOException gives null, and so does a command that prints nothing.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            // The reader may already be closed in the try block. Closing it again here is
            // harmless, and any error from that close is ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }


    @Override
    public void copyTextMessage(TIMMessage message) {
        if (message != null) {
            // Only the first element is checked, and only a Text element is copied. Other types,
            // or empty text, leave the clipboard unchanged.
            TIMElem element = message.getElement(0);
            if (element != null) {
                String content = null;
                if (element.getType() == TIMElemType.Text) {
                    content = ((TIMTextElem) element).getText();
                }
                if (!TextUtils.isEmpty(content)) {
                    ClipboardUtils.copy(getContext(), content);
                }
            }
        }
    }

    @Override
    public void forwardMessage(TIMMessage message) {
        if (message == null) {
            return;
        }
        ForwardMessageEvent event = new ForwardMessageEvent(message);
        // The event is posted as sticky before the forward screen starts. A subscriber that
        // registers later still receives the last sticky event of its type, so TransmitActivity
        // can read the message once it is up.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
        TransmitActivity.start(getActivity());

    }

    public String getSelfFaceUrl() {
        return selfFaceUrl;
    }

    public void setSelfFaceUrl(String value) {
        // Empty values are ignored and the previous face URL is kept.
        if (StringUtils.isEmpty(value)) {
            return;
        }
        this.selfFaceUrl = value;
    }

    private String selfFaceUrl;
    private String selfId;

    public void setSelfId(String selfId) {
        // Empty values are ignored and the previous selfId is kept.
        if (StringUtils.isEmpty(selfId)) {
            return;
        }
        this.selfId = selfId;
    }

    public String getSelfId() {
        return selfId;
    }

    @Override
    public void onSendMessageEvent(SendMessageEvent event) {
        // Messages sent from elsewhere in the app reach this chat through the same sendMessage
        // path, including its local display.
        if (event == null || event.getMessage() == null) {
            return;
        }
        sendMessage(event.getMessage());
    }

    @Override
    public void collectItem(MessageItem item) {
        collectItemAt(item, 0);
    }

    @Override
    public void collectItemAt(MessageItem item, int productImageIndex) {
        // Dispatches on the item's view type, which holds a class name. Every branch saves or
        // downloads media to the device instead of adding a favorite, and a view type not listed
        // does nothing.
        if (item == null || item.getMessage() == null || StringUtils.isEmpty(item.getViewType())) {
            return;
        }
        // 根据消息的viewType选择对应的处理
        Logger.debug(tag, "messageType:" + item.getViewType());
        if (ImageMessageDelegate.class.getName().equals(item.getViewType())) {

            saveCustomImage(item);

        } else if (ImageMessageItem.class.getName().equals(item.getViewType())) {

           saveImage(item);

        } else if (VideoMessageDelegate.class.getName().equals(item.getViewType())) {

            downloadCustomVideo(item);

        } else if (VideoLayoutItem.class.getName().equals(item.getViewType())) {

            downloadUgcVideo(item);

        } else if (VideoMessageItem.class.getName().equals(item.getViewType())) {

            saveVideo(item);

        } else if (ProductMessageDelegate.class.getName().equals(item.getViewType())) {

            // 商品消息
            saveProductImage(item, productImageIndex);

        }

    }


    private <CT> CT parseCustomData(MessageItem object, Class<CT> ct) {
        // Only a custom first element is parsed, from UTF-8 JSON into the given class. Any other
        // element type, or an empty message, gives null.
        TIMMessage message = object.getMessage();
        long elementCount = message.getElementCount();
        if (elementCount > 0) {
            TIMElem element = message.getElement(0);
            if (element.getType() == TIMElemType.Custom) {
                String json = null;
                try {
                    json = new String(((TIMCustomElem) element).getData(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return JsonUtil.fromJson(json, ct);
            }
        }
        return null;
    }

    @Override
    public void saveCustomImage(MessageItem item) {
        CustomFileMsgData mImageFileData = parseCustomData(item, CustomFileMsgData.class);
        // The plain url must be present, yet the image is saved from getImageRealUrl. A blank file
        // name falls back to that real url, so saveImageToAlbum takes the extension from the url's
        // last dot.
        if (mImageFileData == null || mImageFileData.getData() == null
                || StringUtils.isEmpty(mImageFileData.getData().getUrl())) {
            return;
        }
        String fileName;
        fileName = mImageFileData.getData().getFileName();
        if (StringUtils.isBlank(fileName)) {
            fileName = mImageFileData.getData().getImageRealUrl();
        }
        saveImageToAlbum(mImageFileData.getData().getImageRealUrl(), fileName);
    }

    @Override
    public void saveImage(MessageItem item) {
        TIMMessage message = item.getMessage();
        // The first element must be an image element. The Original-size image is taken from it,
        // and without one nothing is saved.
        if(message == null || message.getElementCount() <= 0 || ! (message.getElement(0) instanceof TIMImageElem)){
            return;
        }
        TIMImageElem timImageElem = (TIMImageElem)message.getElement(0);
        TIMImage image = ImageMessageItem.findImageByType(timImageElem, TIMImageType.Original);
        //拷贝到sd卡
        if (image == null) {
            return;
        }

        String filename = ImageMessageItem.getImageFileName(timImageElem);

        // The save file is named after the image element. A copy that already exists is inserted
        // into the album again instead of being downloaded.
        final File file = ChatFileCache.getImageSaveFile(getContext(), filename);
        if (file.exists()) {
            if (getActivity() == null || getContext() == null) {
                return;
            }
            FileUtil.insertToAlbum(getContext(), file);
            ToastUtils.showText(getActivity(), getContext().getResources().getString(R.string.save_to_photo_suc));
            return;
        }

        image.getImage(file.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                ToastUtils.showText(getActivity(), getContext().getResources().getString(R.string.save_to_photo_fail));
            }

            @Override
            public void onSuccess() {
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                FileUtil.insertToAlbum(getContext(), file);
                ToastUtils.showText(getActivity(), getContext().getResources().getString(R.string.save_to_photo_suc));
            }
        });

    }

    @Override
    public void downloadCustomVideo(MessageItem item) {
        CustomFileMsgData mImageFileData = parseCustomData(item, CustomFileMsgData.class);
        if (mImageFileData == null || mImageFileData.getData() == null
                || StringUtils.isEmpty(mImageFileData.getData().getUrl())) {
            return;
        }
        // Both video paths hand the url to the download service. The service does the work and
        // this method gives no feedback itself.
        startVideoDownload(mImageFileData.getData().getUrl());
    }

    @Override
    public void downloadUgcVideo(MessageItem item) {
        // The cast assumes the first element is a UGC video, which collectItemAt ensures by
        // dispatching on the VideoLayoutItem view type.
        TIMUGCElem videoItem = (TIMUGCElem) item.getMessage().getElement(0);
        if (videoItem == null || videoItem.getVideo() == null || StringUtils.isBlank(videoItem.getVideo().getUrl())) {
            return;
        }
        startVideoDownload(videoItem.getVideo().getUrl());
    }


    private void startVideoDownload(String url) {
        Intent intent = new Intent(getActivity(), IMDownloadVideoService.class);
        // The url travels as the "downloadUrl" extra. An activity must exist, since it starts the
        // service.
        intent.putExtra("downloadUrl", url);
        getActivity().startService(intent);
    }


    @Override
    public void saveVideo(MessageItem item) {
        TIMVideoElem videoItem = (TIMVideoElem) item.getMessage().getElement(0);
        if (videoItem == null || videoItem.getVideoInfo() == null) {
            return;
        }
        // Each save gets a new file named by the current millisecond count in the app's video
        // directory, so saving the same video twice leaves two copies.
        final File file = new File(FileUtil.getVideoDir(getContext()), System.currentTimeMillis() + ".mp4");
        if (file == null) {
            return;
        }
        videoItem.getVideoInfo().getVideo(file.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.showShort(getActivity(), R.string.group_im_save_video_fail);
            }

            @Override
            public void onSuccess() {
                ToastUtils.showShort(getActivity(), R.string.group_im_save_video_success);
                ArrayList<File> list = new ArrayList<>();
                list.add(file);
                // The saved file is scanned, so gallery apps can list the new video.
                IMDownloadVideoService.scanVideoFiles(getContext(), list);
            }
        });
    }


    private void saveProductImage(MessageItem item, int productImageIndex) {
        CustomProductExtendData productExtendData = parseCustomData(item, CustomProductExtendData.class);

        if (productExtendData == null || productExtendData.getProductShareModel() == null
                || CollectionUtils.isEmpty(productExtendData.getProductShareModel().getList())) {
            return;
        }
        // The index is checked against the product's image list, so an out-of-range index saves
        // nothing.
        if (productImageIndex < 0 || productImageIndex >= productExtendData.getProductShareModel().getList().size()) {
            return;
        }

        String url = productExtendData.getProductShareModel().getList().get(productImageIndex).getImg_url();
        // The hash of the image url is passed as the file name. saveImageToAlbum then derives the
        // final name from that hash and the url.
        saveImageToAlbum(url, HashUtils.hash(productExtendData.getProductShareModel().getList().get(productImageIndex).getImg_url()));
    }


    @Override
    public int getSelectedAudioIndex() {
        // Index of the voice row the user last selected. The play listener compares against it to
        // notice a change of selection.
        return model.getSelectedIndex();
    }

    @Override
    public void setSelectedAudioIndex(int selectedIndex) {
        if (model != null) {
            model.setSelectedIndex(selectedIndex);
        }

    }

    @Override
    public void autoPlayAudio(int position) {
        // Auto-play needs a live view and a visible screen. The model then gathers the sound
        // messages starting at position, and nothing is queued when it finds none.
        if (view == null || view.isViewDestroyed() || !canAutoPlay()) return;
        List<MessageItem> items = model.collectSoundMessages(position);
        if (items.size() <= 0) return;
        // Setting the listener replaces any earlier one, so row updates follow only the latest
        // auto-play request.
        getAudioPlayer().setOnAutoPlayAudioListener(new AudioPlayer.AutoPlayListener() {

            @Override
            public void onQueueEmpty() {
            }

            @Override
            public void onDownloadStart(MessageItem messageItem, boolean audioStart) {
                // The row is marked selected only when the player reports that this download
                // begins actual playback.
                if (audioStart) {
                    setSelectedAudioIndex(messageItem.getPosition());
                }
                notifyItemChanged(messageItem.getPosition());
            }

            @Override
            public boolean onDownloadComplete(MessageItem messageItem) {
                notifyItemChanged(messageItem.getPosition());
                return checkStillSelected(messageItem);
            }

            // Reports whether the user still has this row selected, and the result goes back to
            // the player. Example: while the item at 7 downloads the user taps the item at 9, so
            // the selected index 9 differs from 7, row 7 is reset and false is returned.
            private boolean checkStillSelected(MessageItem messageItem) {
                boolean existAudio = model.getSelectedIndex() == messageItem.getPosition();
                if (!existAudio) {
                    resetAudioStatus(messageItem.getPosition());
                }
                return existAudio;
            }

            @Override
            public boolean onDownloadFailed(MessageItem messageItem) {
                notifyItemChanged(messageItem.getPosition());
                return checkStillSelected(messageItem);
            }

            @Override
            public void onPlayFinish(MessageItem messageItem) {
                notifyItemChanged(messageItem.getPosition());
            }

            @Override
            public void onPlayStart(MessageItem messageItem) {
                notifyItemChanged(messageItem.getPosition());
            }
        });
        // All collected items are queued at once, and start hands them to the player in order.
        getAudioPlayer().enqueueAll(items);
        getAudioPlayer().start();
    }

    private AudioPlayer getAudioPlayer() {
        // The player is built on first use and initialized once. onDestroy releases it and sets
        // the field to null.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(getContext());
            audioPlayer.init();
        }
        return audioPlayer;
    }

    @Override
    public void stopPlayingAudio() {
        // Stops the player, clears the model's playing flag and redraws the selected row. Leaving
        // the screen, collapsing the menu and refreshing all call this.
        getAudioPlayer().stop();
        model.resetCurrentPlaying();
        notifyItemChanged(model.getSelectedIndex());
    }

    @Override
    public void resetAudioStatus(int position) {
        // Clears the playing state of one row and redraws it, used when the selection has moved
        // away from a downloading item.
        model.resetPlayingStatus(position);
        notifyItemChanged(position);
    }

    @Override
    public void onExitChat() {
        // The flag stops a second back press from starting another lookup while one is pending.
        if (trainRequesting) {
            return;
        }
        String groupId = conversation == null ? null : conversation.getPeer();
        // Without a group id the method returns without allowing the exit, so the back press is
        // ignored.
        if (StringUtils.isBlank(groupId)) {
            return;
        }
        trainRequesting = true;
        trainManager.loadNextTrain(groupId, new TrainNextModel.NextTrainListener() {
            @Override
            public void onTrainFetched(TrainItemBean item) {
                trainRequesting = false;
                if (view == null || view.isViewDestroyed()) {
                    return;
                }
                // Exit is allowed first and then back is pressed from code, so the screen closes
                // once the lookup ends, whether it succeeds or fails.
                view.setExitAllowed(true);
                getActivity().onBackPressed();
                if (item != null) {
                    // A started training keeps a minimized chat running for this peer and
                    // conversation type. A stopped training ends it.
                    if (item.isTrainStart()) {
                        MinimizeChatService.start(getContext(), conversation.getPeer(), conversation.getType());
                    } else if (item.isTrainStop()) {
                        MinimizeChatService.stop(getContext());
                    }
                }
            }

            @Override
            public void onTrainReady(TrainItemBean item) {
            }

            @Override
            public void onFailure() {
                trainRequesting = false;
                if (view == null || view.isViewDestroyed()) {
                    return;
                }
                view.setExitAllowed(true);
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public String getCurrentTrainId() {
        // Returns null after onDestroy or when no train manager is set.
        return trainManager == null ? null : trainManager.getCurrentTrainId();
    }

    private boolean trainRequesting;

    /**
     * 获取开营状态，已开营时检查签到状态
     *
     */
    @Override
    public void checkTrainSignIn() {
        String groupId = conversation == null ? null : conversation.getPeer();
        if (StringUtils.isBlank(groupId)) {
            return;
        }
        // Without a train manager the check is skipped silently.
        if (trainManager != null) {
            trainManager.loadNextTrain(groupId, new TrainNextModel.NextTrainListener() {
                @Override
                public void onTrainFetched(TrainItemBean item) {
                    if (view == null || view.isViewDestroyed()) {
                        return;
                    }
                    if (item == null) {
                        return;
                    }
                    // Only a training that has started leads to a sign-status check, with its
                    // numeric id passed as a string.
                    if (item.isTrainStart()) {
                        checkSignStatus("" + item.getId());
                    }
                }

                @Override
                public void onTrainReady(TrainItemBean item) {
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    @Override
    public void signIn(final TIMMessage message, String trainId, final int position) {
        if (model == null) {
            return;
        }
        if (StringUtils.isBlank(trainId)) {
            return;
        }
        // Signs in the current IM login user for the given training.
        model.submitTrainRequest(TIMManager.getInstance().getLoginUser(), trainId, new SignInCallback() {
            @Override
            public void onSignSuccess(TrainSignStatusResponse rsp) {
                // With a message and a position of 0 or more, that chat row is marked signed. A
                // null message or a negative position, as from a dialog, only loads and shows the
                // sign status.
                if (message != null && position >= 0) {
                    GroupChatPresenter.this.onSignSuccess(message, position, rsp.getData());
                } else {
                    onSignStatusLoaded(rsp.getData());
                }
            }

            @Override
            public void onSignFailure(Throwable e) {
                ToastUtils.showText(getActivity(), "签到失败");
            }
        });
    }


    /**
     * 自动弹出签到弹窗
     *
     */
    @Override
    public void checkSignStatus(String trainId) {
        // Only an unsigned result opens the sign dialog. Signed and error results do nothing.
        trainSignManager.requestSignStatus(trainId, new TrainSignStatusModel.SignStatusListener() {
            @Override
            public void onUnsigned() {
                if (view == null || view.isViewDestroyed()) {
                    return;
                }
                view.showSignDialog();
            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public boolean isSpecialSource() {
        // Answered by the model, which read the screen's arguments in onCreate.
        return model.isSpecialSource();
    }

    @Override
    public boolean canAutoPlay() {
        return isVisible();
    }


    /**
     * 将微课信息分享出去
     * 个人微信 朋友圈 或小程序
     */
    @Override
    public void shareTrain(final TrainItemBean item) {
        // Missing input fails at once with a share-failure toast. Otherwise the group's details
        // are fetched to read its custom "Group_Type" field.
        if (item == null || conversation == null || thirdPartyShare == null) {
            showShareFail();
            return;
        }
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(Collections.singletonList(conversation.getPeer()), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onSuccess(List<TIMGroupDetailInfo> groupPendencyList) {

                try {
                    TIMGroupDetailInfo info = groupPendencyList.get(0);
                    // The field is a byte array decoded as UTF-8. An empty list or a missing
                    // custom map throws, and the catch turns that into a share failure, while an
                    // empty type returns silently.
                    byte[] type = (byte[]) info.getCustom().get("Group_Type");
                    if (type == null || type.length <= 0) {
                        return;
                    }
                    String customType = new String(type, "UTF-8");
                    shareTrainByGroupType(item, customType);
                } catch (Exception e) {
                    showShareFail();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int i, String s) {
                showShareFail();
            }
        });
    }

    private void showShareFail() {
        ToastUtils.showText(getActivity(), "分享失败");
    }

    private void shareTrainByGroupType(final TrainItemBean item, String groupType) {
        // The group type must be a non-blank numeric string, because the web route parses it as an
        // int.
        if (item == null || StringUtils.isBlank(groupType) || !StringUtils.isNumeric(groupType)) {
            showShareFail();
            return;
        }
        //是否为往期微课
        if (item.getTrainEnd() * 1000L < System.currentTimeMillis()) {
            try {
                int typeId = Integer.valueOf(groupType);
                shareTrainH5(item, typeId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showShareFail();
            }
        } else {
            shareTrainMiniProgram(item, groupType);
        }
    }

    /**
     * 将微课信息以h5链接分享
     */
    private void shareTrainH5(TrainItemBean item, int type) {
        if (item == null || conversation == null) {
            return;
        }
        // Logs a share event tagged with the training id before building the link.
        StatisticTrack track = new StatisticTrack();
        track.setOtherId("" + item.getId());
        StatisticManager.getInstance().onEvent("group_chat", "app_share_h5", track);

        StringBuilder params = new StringBuilder();
        // The development setting switches the page host. The query always carries the training's
        // start and end time, the group type and the group id.
        if (ChatRepositoryConfig.isDevEnv()) {
            params.append("http://dev-chat.example/im/chat.html?");
        } else {
            params.append("https://www.share-page.example/im/chat.html?");
        }
        params.append("startTime=")
                .append(item.getTrainStart())
                .append("&endTime=")
                .append(item.getTrainEnd())
                .append("&groupType=")
                .append(type)
                .append("&groupId=")
                .append(conversation.getPeer());

        ShareData data = new ShareData();
        data.setTitle(item.getTheme());
        data.setDesc(item.getDescription());
        // Shared through the third-party gateway as a plain link, with the training's theme as
        // title and its description as text.
        data.setShareSceneType(2);
        data.setUrl(params.toString());
        data.setType(0);
        thirdPartyShare.share(data);
    }

    private void shareTrainMiniProgram(TrainItemBean item, String groupType) {
        if (item == null || conversation == null) {
            return;
        }
        StatisticTrack track = new StatisticTrack();
        track.setOtherId("" + item.getId());
        StatisticManager.getInstance().onEvent("group_chat", "app_share_wechat_app", track);

        // The same query string builds both the fallback web page url and the mini-program path.
        // Example: peer g1, type 3 and id 42 give "group_id=g1&group_type=3&train_id=42".
        StringBuffer buffer = new StringBuffer();
        buffer.append("group_id=");
        buffer.append(conversation.getPeer());

        buffer.append("&group_type=");
        buffer.append(groupType);
        buffer.append("&train_id=");
        buffer.append(item.getId());

        String url = "https://www.share-page.example/im/goApp.html?" + buffer.toString();
        String minpPath = "pages/goCctApp/goCctApp?" + buffer.toString();
        ShareData data = new ShareData();
        data.setType(2);
        data.setUrl(url);
        data.setMinpId("YOUR_MINIPROGRAM_ID");
        data.setMinpPath(minpPath);
        // A bundled drawable serves as the share image, together with the training's theme and
        // description.
        data.setLocalDrawableId(R.drawable.group_im_share_minp_img);
        data.setTitle(item.getTheme());
        data.setDesc(item.getDescription());
        thirdPartyShare.shareMiniProgram(data);
    }

    @Override
    public void onSignSuccess(TIMMessage message, final int position, TrainSignStatusData data) {
        // Custom int 1 on the message records the sign-in for that row, which is then redrawn.
        new TIMMessageExt(message).setCustomInt(1);
        notifyItemChanged(position);
        if (view != null) {
            view.refreshTrainState();
            // The status panel shows only when the month's count is above zero. The train state is
            // refreshed either way.
            if (data != null && data.getCurrentMonthCount() > 0) {
                view.showSignStatus(data);
            }
        }
    }

    @Override
    public void onSignStatusLoaded(TrainSignStatusData data) {
        // Unlike onSignSuccess, the status is shown here whatever the month's count is.
        if (view != null) {
            view.refreshTrainState();
            view.showSignStatus(data);
        }
    }

    @Override
    public void openMediaOperation(int msgType) {
        // Without an activity the media screen cannot start, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        MediaMsgOperationActivity.start(getActivity(), msgType);
    }

    /**
     * 商品导购生成
     *
     */
    @Override
    public void shareProduct(final boolean wechatFriend, final CustomProductExtendData data) {
        if (productShareManager == null || data == null || data.getProductShareModel() == null) {
            return;
        }
        // Loading shows until the generator calls back. Both onSuccess and onFailure dismiss it.
        showLoading();
        // The listener is set before generate on every call, so the result of this generation
        // reaches this call's wechatFriend and data.
        productShareManager.setListener(new ProductShareGenerator.Listener() {
            @Override
            public void onSuccess(ProductExtendShareData item) {
                dismissLoading();
                if(item == null){
                    return;
                }
                // Material of type 1 is shared as a link, and any other type as a set of images.
                if (item.getType() == 1) {
                    shareProductLink(wechatFriend, item);
                } else {
                    shareProductImages(wechatFriend, item);
                }
                StatisticTrack track = new StatisticTrack();
                track.setOtherId("" + data.getProductShareModel().getId());
                // The statistic event differs by target and carries the product id.
                if (wechatFriend) {
                    StatisticManager.getInstance().onEvent("group_chat", "ad_material_share_wechat", track);
                } else {
                    StatisticManager.getInstance().onEvent("group_chat", "ad_material_share_moments", track);
                }
            }

            @Override
            public void onFailure() {
                dismissLoading();
                ToastUtils.showText(getActivity(), "发送失败");
            }
        });
        productShareManager.generate(data);
    }

    void shareProductImages(boolean wechatFriend, ProductExtendShareData shareData) {
        if(thirdPartyShare == null){
            return;
        }
        MutiShareData data = new MutiShareData();
        data.setShowTopHint(false);
        // For image sharing, wechatFriend maps to type 1 and otherwise type 2. The link path maps
        // the same choice the other way round.
        if (wechatFriend) {
            data.setType(1);
        } else {
            data.setType(2);
        }
        data.setDescription(shareData.getDesc());
        data.setShareImg(shareData.getShareImg());
        // The activity is passed through a WeakReference. Failure and cancel both show the same
        // failure toast, and success shows nothing.
        thirdPartyShare.shareMultiImage(new WeakReference<Activity>(getActivity()), data, new ShareCallback() {
            @Override
            public void onFailure() {
                ToastUtils.showText(getActivity(), "发送失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showText(getActivity(), "发送失败");
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    void shareProductLink(final boolean wechatFriend, ProductExtendShareData shareData) {
        if(thirdPartyShare == null){
            return;
        }
        ShareData data = new ShareData();
        // For link sharing, wechatFriend maps to type 2 and otherwise type 1.
        if (wechatFriend) {
            data.setType(2);
        } else {
            data.setType(1);
        }
        data.setDesc(shareData.getDesc());
        data.setUrl(shareData.getShareUrl());
        thirdPartyShare.share(data);
    }

    ///////////////////////////////////////////////////////////////////////////
    //录音播放
    ///////////////////////////////////////////////////////////////////////////

    private AudioPlayer audioPlayer;

    /**
     * Registered in onCreate and unregistered in onDestroy. It stops voice playback when the
     * system closes its dialogs because Home or the recent-apps key was pressed.
     */
    private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        final String SYSTEM_REASON = "reason";
        final String SYSTEM_HOME_KEY = "homekey";
        final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The reason extra tells the keys apart. Other reasons, or a broadcast without a
                // reason, leave playback running.
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        //监听到用户按了home键
                        stopPlayingAudio();
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        //监听到用户打开了最近任务
                        stopPlayingAudio();
                    }

                }
            }
        }
    };
}
