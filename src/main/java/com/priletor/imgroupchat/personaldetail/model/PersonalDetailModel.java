/*
 * Backs the personal detail screen: it loads a user's profile, optionally with their group
 * membership, checks friendship and whether a one-to-one chat is allowed, and changes a member's
 * admin role or mute state. onInitArguments must run first, since it stores the group and user ids
 * that the group calls and loadUserProfile read. Group changes and profile and friend lookups go
 * to the Tencent IM SDK, while the chat permission check goes to the backend through the injected
 * network client. Results return to the view through mModelCallback, which most callbacks check
 * for null before use.
 */
package com.priletor.imgroupchat.personaldetail.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseRequestPresenter;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.imgroupchat.event.FriendshipEvent;
import com.priletor.imgroupchat.groupinfo.membermanagement.model.GroupMemberItem;
import com.priletor.imgroupchat.http.repository.ChatRepositoryConfig;
import com.priletor.imgroupchat.http.repository.IMApiService;
import com.priletor.imgroupchat.personaldetail.view.contract.PersonalDetailView;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.sns.TIMFriendCheckParam;
import com.tencent.imsdk.ext.sns.TIMFriendCheckResult;
import com.tencent.imsdk.ext.sns.TIMFriendRelationType;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 朋友详细数据请求
 */

public class PersonalDetailModel extends BaseRequestPresenter<PersonalDetailView, BlankResponse> {
    /**
     * The id whose IM profile loadUserProfile fetches; the memberId passed to loadMemberProfile is
     * used only for the group member lookup.
     */
    private String userId;

    /**
     * Null or empty when the screen is not opened from a group, which makes loadMemberProfile skip
     * the member lookup.
     */
    private String groupId;
    /**
     * Injected storage that buildParams reads for the current user's uid.
     */
    @Inject
    DataStorage dataStorage;

    private final String tag = PersonalDetailModel.class.getSimpleName();

    @Override
    public String getApiName() {
        // No API name or observable is supplied; each request below is started directly by its
        // public method.
        return null;
    }

    @Override
    public Observable<BlankResponse> createObservable() {
        return null;
    }

    @Override
    public boolean onInitArguments(Bundle bundle) {
        // Bundle.getString gives null for a missing key, so a bundle without "group_id" leaves the
        // screen outside any group.
        groupId = bundle.getString("group_id");
        userId = bundle.getString("userId");
        return super.onInitArguments(bundle);
    }

    public void setAdmin(String id) {
        // Targets the given member in the stored groupId; the outcome reaches the user only as a
        // toast.
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, id);
        param.setRoleType(TIMGroupMemberRoleType.Admin);
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.error(tag, "modifyMemberInfo failed, code:" + i + "|msg: " + s);
                if (mModelCallback != null) {
                    mModelCallback.showToast("设置管理员失败");
                }
            }

            @Override
            public void onSuccess() {
                Logger.debug(tag, "modifyMemberInfo succ, setAdmin");
                if (mModelCallback != null) {
                    mModelCallback.showToast("设置管理员成功");
                }
            }
        });
    }

    public void cancelAdmin(String id) {
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, id);
        // Setting the role back to Normal removes the admin role.
        param.setRoleType(TIMGroupMemberRoleType.Normal);
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.error(tag, "modifyMemberInfo failed, code:" + i + "|msg: " + s);
                if (mModelCallback != null) {
                    mModelCallback.showToast("取消管理员失败");
                }
            }

            @Override
            public void onSuccess() {
                Logger.debug(tag, "modifyMemberInfo succ, cancelAdmin");
                if (mModelCallback != null) {
                    mModelCallback.showToast("取消管理员成功");
                }
            }
        });
    }

    public void setSilence(String id) {
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, id);
        // 60 * 60 * 24 * 365 = 31,536,000, which is 365 days counted in seconds.
        param.setSilence(60 * 60 * 24 * 365);
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.error(tag, "modifyMemberInfo failed, code:" + i + "|msg: " + s);
                if (mModelCallback != null) {
                    mModelCallback.showToast("设置禁言失败");
                }
            }

            @Override
            public void onSuccess() {
                Logger.debug(tag, "modifyMemberInfo success, setSilence");
                if (mModelCallback != null) {
                    mModelCallback.showToast("设置禁言成功");
                }
            }
        });
    }

    public void cancelSilence(String id) {
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, id);
        // A mute time of zero lifts the mute.
        param.setSilence(0);
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.error(tag, "modifyMemberInfo failed, code:" + i + "|msg: " + s);
                if (mModelCallback != null) {
                    mModelCallback.showToast("取消禁言失败");
                }
            }

            @Override
            public void onSuccess() {
                Logger.debug(tag, "modifyMemberInfo success, cancelSilence");
                if (mModelCallback != null) {
                    mModelCallback.showToast("取消禁言成功");
                }
            }
        });
    }

    /**
     * With a group id the member's group info is fetched first and then passed to loadUserProfile;
     * without one the profile loads with no member info.
     */
    public void loadMemberProfile(String memberId) {
        if (!TextUtils.isEmpty(groupId)) {
            fetchGroupMemberInfo(memberId);
        } else {
            loadUserProfile(null);
        }
    }

    /**
     * 获取群成员信息后加载用户资料
     *
     * @param memberId 群成员id
     */
    private void fetchGroupMemberInfo(final String memberId) {
        // Only the single requested member is looked up, so a successful result holds at most that
        // member's entry.
        TIMGroupManagerExt.getInstance().getGroupMembersInfo(groupId,
                Collections.singletonList(memberId), new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Without the member info the profile still loads, as for a user no longer
                        // in the group.
                        loadUserProfile(null);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                        handleMembers(timGroupMemberInfos);
                    }

                    public void handleMembers(List<TIMGroupMemberInfo> members) {
                        loadUserProfile(members);
                    }
                });
    }

    /**
     * members may be null, for a screen outside a group or a failed member lookup; the profile
     * still loads, just without member info.
     */
    private void loadUserProfile(final List<TIMGroupMemberInfo> members) {
        // The lookup uses the userId field, not the member id, so the two must name the same
        // person for the item to be consistent.
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(userId), new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                handleProfiles(timUserProfiles);
            }

            public void handleProfiles(List<TIMUserProfile> infos) {
                // An id the IM does not know gives no profile.
                if (CollectionUtils.isEmpty(infos)) {
                    // An empty result goes through the same error path as an SDK failure, with
                    // code 0, so the view shows the same message.
                    onError(0, "no profile");
                    return;
                }
                String url = infos.get(0).getFaceUrl();
                String nickname = infos.get(0).getNickName();

                GroupMemberItem item = new GroupMemberItem();
                // Only the first member entry is used, matching the single id requested in
                // fetchGroupMemberInfo.
                if (!CollectionUtils.isEmpty(members)) {
                    item.setMemberInfo(members.get(0));
                }
                item.setFaceUrl(url);
                item.setNickName(nickname);
                // The signature is optional custom profile data; when the key is absent the item
                // keeps no signature.
                if (infos.get(0).getCustomInfo() != null && infos.get(0).getCustomInfo().containsKey(FriendshipEvent.SIGNATURE_KEY)) {
                    byte[] personalSignatureBytes = infos.get(0).getCustomInfo().get(FriendshipEvent.SIGNATURE_KEY);
                    // The bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    item.setSignature(new String(personalSignatureBytes));
                }
                if (mModelCallback != null) {
                    mModelCallback.showMemberInfo(item);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error(tag, "getUsersProfile failed, code:" + errorCode + "|msg: " + errorMessage);
                if (mModelCallback != null) {
                    mModelCallback.showChatError("获取资料失败");
                }
            }
        });
    }

    /**
     * 检测p2p单聊的可行性
     */
    public void checkCanChat(final String uid) {
        // A null uid returns at once, so the view gets neither startChat nor an error.
        if (uid == null) {
            return;
        }
        // buildParams is called twice, giving two equal maps: one is encoded and the other sent as
        // is; bindToLifecycle ties the request to the view so it can stop when the view goes away.
        networkClient.createService(ChatRepositoryConfig.imBaseUrl, IMApiService.class)
                .isSameGM(RequestHelper.encodeParams(buildParams(uid)), buildParams(uid))
                .compose(mModelCallback.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BlankResponse>() {
                               @Override
                               public void accept(BlankResponse blankResponse) throws Exception {
                                   // With no view or no response nothing is shown, and a response
                                   // that is not successful means the two users may not chat.
                                   if (mModelCallback == null || blankResponse == null) {
                                       return;
                                   }
                                   if (blankResponse.isSuccess()) {
                                       mModelCallback.startChat(uid);
                                   } else {
                                       mModelCallback.showChatError("对不起，你们还不能沟通喔！");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            private void handleError(Throwable e) throws Exception {
                                // Any failure, whatever its cause, shows the same generic network
                                // message.
                                mModelCallback.showChatError("网络错误，请稍后再试");
                            }
                        });
    }

    // 构建请求参数
    private Map<String, String> buildParams(String targetUid) {
        // Builds the backend parameters: the current user's uid and the target uid without the IM
        // prefix.
        Map<String, String> params = new HashMap<>();
        // Falls back to "0" when no uid is stored.
        params.put("user_cct_uid", dataStorage.getString("uid", "0"));
        // Strips the "ccb_" prefix used for IM ids: "ccb_123" becomes "123", while "123", an empty
        // string and null pass through unchanged.
        targetUid = (!TextUtils.isEmpty(targetUid) && targetUid.startsWith("ccb_")) ? targetUid.substring(4) : targetUid;
        params.put("cct_uid", targetUid);
        return params;
    }

    /**
     * 检查是否互为好友
     */
    public void checkFriends(List<String> identifiers) {
        TIMFriendCheckParam param = new TIMFriendCheckParam();
        // A two-way check, so only the both-ways relation counts as friends below.
        param.setBidirection(true);
        param.setIdentifiers(identifiers);
        TIMFriendshipManagerExt.getInstance().checkFriends(param, new TIMValueCallBack<List<TIMFriendCheckResult>>() {
            @Override
            public void onError(int i, String s) {
                // A failed check is treated the same as not being friends.
                if (mModelCallback != null) {
                    mModelCallback.onNotFriends();
                }
            }

            @Override
            public void onSuccess(List<TIMFriendCheckResult> timFriendCheckResults) {
                handleResults(timFriendCheckResults);
            }

            public void handleResults(List<TIMFriendCheckResult> results) {
                // A missing view or an empty result list leaves the view without either answer.
                if (mModelCallback == null || CollectionUtils.isEmpty(results)) {
                    return;
                }
                // Only the first result is read, so with several identifiers only the first one
                // decides the answer.
                if (TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_BOTH.equals(results.get(0).getRelationType())) {
                    mModelCallback.onFriends();
                } else {
                    mModelCallback.onNotFriends();
                }
            }
        });
    }

}
