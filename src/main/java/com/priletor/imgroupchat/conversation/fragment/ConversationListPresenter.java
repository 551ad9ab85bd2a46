/*
 * Presents the conversation list screen by reacting to chat, login, friendship and group events
 * and by loading data from the IM SDK. loadData stores the VIP flag and subscribes to the four
 * event sources, and onDestroy unsubscribes them. ensureLoggedIn logs in again if needed, then
 * opens local storage and loads conversations. Loading shows the non-system conversations, fetches
 * each one's newest message and requests one group pendency and one friend future item. Each
 * callback checks that a view is still attached before pushing results. A lazily built
 * ConversationCache supplies user and group display info per row and reports loaded rows back to
 * the view.
 */
package com.priletor.imgroupchat.conversation.fragment;

import android.os.Bundle;
import android.util.Log;

import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.conversation.model.ConversationCache;
import com.priletor.imgroupchat.conversation.model.ConversationHelper;
import com.priletor.imgroupchat.conversation.model.ConversationPresenterImpl;
import com.priletor.imgroupchat.domain.IMsgResponse;
import com.priletor.imgroupchat.event.ChatEventBus;
import com.priletor.imgroupchat.event.FriendshipEvent;
import com.priletor.imgroupchat.event.GroupEvent;
import com.priletor.imgroupchat.event.LoginEvent;
import com.priletor.imgroupchat.login.LoginHelper;
import com.priletor.imgroupchat.utils.ConversationUnreadManager;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupPendencyGetParam;
import com.tencent.imsdk.ext.group.TIMGroupPendencyListGetSucc;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.sns.TIMFriendFutureMeta;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.tencent.imsdk.ext.sns.TIMGetFriendFutureListSucc;
import com.tencent.imsdk.ext.sns.TIMPageDirectionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ConversationListPresenter extends BaseResponsePresenter<ConversationListContract.View, ConversationPresenterImpl, IMsgResponse> implements Observer {
    /**
     * Passed to LoginHelper.login when ensureLoggedIn finds the IM session is not logged in.
     */
    ApiClient requestManager;

    private static final String TAG = "";
    /**
     * Stays false until loadData receives arguments with the flag set; notifyVipState reads it.
     */
    boolean isRealVip;
    /**
     * Built on first use by getDataHelper; read it only through that method.
     */
    private ConversationCache dataHelper;

    @Override
    public void loadData(Bundle args, boolean isLoadMore) {
        if (args != null) {
            isRealVip = args.getBoolean(IMMsgCSFragment.KEY_REAL_VIP);
        }
        // java.util.Observable skips an observer it already holds, so calling loadData again does
        // not double event delivery.
        registerObservers();
    }

    public void registerObservers() {
        ChatEventBus.getInstance().addObserver(this);
        LoginEvent.getInstance().addObserver(this);
        FriendshipEvent.getInstance().addObserver(this);
        GroupEvent.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ChatEventBus.getInstance().deleteObserver(this);
        LoginEvent.getInstance().deleteObserver(this);
        FriendshipEvent.getInstance().deleteObserver(this);
        GroupEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object data) {
        Logger.info(TAG, "会话列表页 收到 事件");

        // Events can arrive after the view is detached; in that case all handling, including the
        // final refresh, is skipped.
        if (view == null) {
            return;
        }

        if (o instanceof ChatEventBus) {
            if (data instanceof TIMMessage) {  // 聊天页面接受到消息，对于当前资料页的逻辑处理：
                TIMMessage msg = (TIMMessage) data;
                view.showNewMessage(msg);
            }
        } else if (o instanceof FriendshipEvent) {
            // The cast assumes every FriendshipEvent notification carries FriendshipEvent.Data;
            // types other than the three listed cause only the final refreshView.
            FriendshipEvent.Data fdata = (FriendshipEvent.Data) data;
            switch (fdata.type) {
                case ADD_REQ:   // 添加请求
                case READ_MSG:  // 未读变化
                case ADD: { // 添加好友
                    view.refreshFriendList();
                    break;
                }
            }
        } else if (o instanceof GroupEvent) {
            GroupEvent.Notification groupData = (GroupEvent.Notification) data;
            // The payload type depends on the event: UPDATE and ADD carry a TIMGroupCacheInfo,
            // while DEL carries the group ID as a String.
            switch (groupData.type) {
                case UPDATE:
                case ADD: {
                    view.updateGroupInfo((TIMGroupCacheInfo) groupData.data);
                    break;
                }
                case DEL: {
                    view.removeGroup((String) groupData.data);
                    break;
                }
            }
        } else if (o instanceof LoginEvent) {
            view.onLoginStateChanged();
        }
        // Runs for every event that reaches this point, including messages and types with no case
        // above.
        view.refreshView();
    }

    // init db cache
    private void initLocalStorage() {
        // Both callbacks call loadConversations, so a storage init failure still lists whatever
        // the SDK returns.
        TIMManagerExt.getInstance().initStorage(ConversationHelper.getInstance().getIdentifier(getContext()), new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                Logger.info(TAG, "初始化本地会话列表页失败" + code + msg);
                loadConversations();
            }

            @Override
            public void onSuccess() {
                Logger.info(TAG, "初始化本地会话列表页成功");
                loadConversations();
            }
        });
    }

    // load conversions
    private void loadConversations() {
        List<TIMConversation> allConversations = TIMManagerExt.getInstance().getConversationList();
        List<TIMConversation> conversations = new ArrayList<>();
        for (TIMConversation timConversation : allConversations) {
            // System conversations are left out of the list and get no latest-message request.
            if (timConversation.getType() == TIMConversationType.System) continue;

            //获取会话扩展实例
            TIMConversationExt conExt = new TIMConversationExt(timConversation);
            //获取消息
            conversations.add(timConversation);
            // The request asks for one message, the newest. Each reply is delivered separately to
            // showNewMessage and does not wait for showConversations below.
            conExt.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {   //获取此会话的消息

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    if (null != view && timMessages.size() > 0) {
                        view.showNewMessage(timMessages.get(0));
                    }
                }

                @Override
                public void onError(int i, String s) {
                    Logger.error(TAG, "get message error" + s);
                }
            });
        }

        // Both requests are asynchronous and report through their own callbacks, not through the
        // list shown next.
        loadFriendFutures();
        loadGroupPendencies();

        if (null != view) {
            view.showConversations(conversations);
            view.refreshView();
        }
    }

    public void loadGroupPendencies() {
        TIMGroupPendencyGetParam param = new TIMGroupPendencyGetParam();
        // One item per page starting from timestamp 0 gives just the first pendency; the total
        // unread count comes from the pendency meta instead.
        param.setNumPerPage(1);
        param.setTimestamp(0);
        TIMGroupManagerExt.getInstance().getGroupPendencyList(param, new TIMValueCallBack<TIMGroupPendencyListGetSucc>() {
            @Override
            public void onSuccess(final TIMGroupPendencyListGetSucc timGroupPendencyListGetSucc) {
                showPendency(timGroupPendencyListGetSucc);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "onError code" + code + " msg " + desc);
            }

            public void showPendency(TIMGroupPendencyListGetSucc timGroupPendencyListGetSucc) {
                // With an empty pendency list nothing is shown, even if the meta reports unread
                // items.
                if (null != view && timGroupPendencyListGetSucc.getPendencies().size() > 0) {
                    view.showGroupPendency(timGroupPendencyListGetSucc.getPendencies().get(0),
                            timGroupPendencyListGetSucc.getPendencyMeta().getUnReadCount());
                }
            }
        });
    }

    /**
     * Entry point for loading the screen: the conversation load runs only after this login check
     * or login attempt.
     */
    public void ensureLoggedIn() {
        // 确认是否已经登录了
        if (!ConversationUnreadManager.getInstance().isImLoggedIn(getContext())) {
            // 重新登录
            Logger.error(TAG, "");
            // The uid stored under "uid" in preferences is used as the login identity.
            LoginHelper.login(getContext(),
                    PrefsUtil.getString(getContext(), "uid", ""),
                    requestManager,
                    new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    // The stored conversations still load, and the list shows what it has.
                    initLocalStorage();
                }

                @Override
                public void onSuccess() {
                    initLocalStorage();
                    // The VIP view is only signalled after a successful or existing login, not on
                    // the login-error path.
                    notifyVipState();
                }
            });
        } else {
            initLocalStorage();
            notifyVipState();
        }
    }

    public void loadFriendFutures() {
        TIMFriendFutureMeta meta = new TIMFriendFutureMeta();
        // Requests one item paging downward; only that first item is displayed, with the combined
        // unread count.
        meta.setReqNum(1);
        meta.setDirectionType(TIMPageDirectionType.TIM_PAGE_DIRECTION_DOWN_TYPE);

        TIMFriendshipManagerExt.getInstance().getFutureFriends(11L,
                15L,
                null,
                meta,
                new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.i(TAG, "onError code" + code + " msg " + desc);
                    }

                    @Override
                    public void onSuccess(final TIMGetFriendFutureListSucc result) {
                        showFutureFriend(result);
                    }

                    public void showFutureFriend(TIMGetFriendFutureListSucc result) {
                        // Adds the three unread counters; for example 2 pending, 1 decided and 0
                        // recommended give a badge of 3.
                        long count = result.getMeta().getPendencyUnReadCnt() + result.getMeta().getDecideUnReadCnt() + result.getMeta().getRecommendUnReadCnt();

                        if (null != view && result.getItems().size() > 0) {
                            view.showFriendFuture(result.getItems().get(0), count);
                        }
                    }
                });
    }

    /**
     * Creates the cache once and keeps it. Its listener forwards each loaded row position to the
     * view, but only while one is attached.
     */
    private ConversationCache getDataHelper() {
        if (null == dataHelper) {
            dataHelper = new ConversationCache(new ConversationCache.InfoUpdateListener() {
                @Override
                public void onInfoUpdated(int position) {
                    if (view != null) {
                        view.onDisplayInfoLoaded(position);
                    }
                }
            });

        }
        return dataHelper;
    }

    public ConversationCache.DisplayInfo queryItem(String identify, int position) {
        // Returns whatever the cache holds now; when info for that row loads later,
        // onDisplayInfoLoaded(position) is called.
        return getDataHelper().getUserInfo(identify, position);
    }

    public ConversationCache.DisplayInfo queryGroupItem(String groupID, int position) {
        return getDataHelper().getGroupInfo(groupID, position);
    }

    public void saveConversationInfo(String identify, String nickName, String faceUrl) {
        // Forwards to the cache's updateGroupInfo using the given identify, nick name and face
        // URL.
        getDataHelper().updateGroupInfo(identify, nickName, faceUrl);
    }

    public void notifyVipState() {
        // Nothing is shown when no view is attached or the flag from loadData is false.
        if (view != null && isRealVip) {
            view.showVip();
        }
    }


}
