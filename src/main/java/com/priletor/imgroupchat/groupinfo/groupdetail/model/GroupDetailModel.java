/*
 * Loads a group's members and details through the Tencent IM SDK and changes group settings for
 * the detail view, reporting back through mModelCallback. loadGroupMembers fetches owners and
 * admins, and normal members if needed, collecting them in pendingMemberInfos. buildMembers then
 * indexes them, loadMemberProfiles fetches nicknames and avatars, and the sorted member list is
 * followed by the group detail and onDetailLoaded. The setters and the avatar upload all target
 * groupIds.get(0), so loadGroupMembers must have run before any of them.
 */
package com.priletor.imgroupchat.groupinfo.groupdetail.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseRequestPresenter;
import com.priletor.basebusiness.repository.RequestHeaderHelper;
import com.priletor.core.AppContext;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.conversation.model.ConversationHelper;
import com.priletor.imgroupchat.fileedit.model.UploadFileInfoData;
import com.priletor.imgroupchat.fileedit.model.UploadFileInfoResponse;
import com.priletor.imgroupchat.fileedit.model.UploadFileResultResponse;
import com.priletor.imgroupchat.groupinfo.groupdetail.view.contract.GroupDetailView;
import com.priletor.imgroupchat.groupinfo.membermanagement.model.GroupMemberItem;
import com.priletor.imgroupchat.http.repository.ChatRepositoryConfig;
import com.priletor.imgroupchat.http.repository.IMApiService;
import com.calravo.core.utils.log.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupMemberRoleFilter;
import com.tencent.imsdk.ext.group.TIMGroupMemberSucc;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GroupDetailModel extends BaseRequestPresenter<GroupDetailView, BlankResponse> {

    public static String TAG = "a";
    /**
     * This is the paging cursor from the last member-query reply; 0 means the current role filter
     * has no more pages.
     */
    private long nextSeq;
    private List<GroupMemberItem> members = new ArrayList<>();
    private String groupId;
    private List<String> groupIds;
    /**
     * Raw member infos collected across the recursive loadGroupMembers calls of one load; cleared
     * only after buildMembers consumes them.
     */
    private List<TIMGroupMemberInfo> pendingMemberInfos = new ArrayList<>();
    /**
     * Maps each member's user identifier to its item, so profiles that arrive later can be matched
     * back to the right member.
     */
    private Map<String, GroupMemberItem> membersByIdentifier = new HashMap<>();
    private TIMGroupDetailInfo groupDetailInfo;

    @Override
    public boolean onInitArguments(Bundle arguments) {
        if (arguments != null) {
            groupId = arguments.getString("group_id");
        }
        return super.onInitArguments(arguments);
    }

    /**
     * Expects a non-empty ids list, whose first entry is the group queried; the whole list is kept
     * for loadGroupDetail. Start a load with the Owner filter and seq 0; each success then calls
     * this method again with the next filter or page, until buildMembers runs.
     */
    public void loadGroupMembers(final List<String> ids, final TIMGroupMemberRoleFilter roleFilter, long seq) {
        this.groupIds = ids;
        // Both are cleared on every recursive step as well. This is harmless because they are
        // refilled only after the last step hands off to buildMembers.
        members.clear();
        membersByIdentifier.clear();
        // Each request asks for at most 25 members of the given role, starting from the seq
        // cursor.
        TIMGroupManagerExt.getInstance().getGroupMembersByFilter(ids.get(0), 25, roleFilter, null, seq, new TIMValueCallBack<TIMGroupMemberSucc>() {
            @Override
            public void onError(int i, String s) {
                Logger.error(TAG, "load group members list failed, i:" + i + ", s:" + s);
                if(mModelCallback != null) {
                    mModelCallback.showError(null);
                }
            }

            @Override
            public void onSuccess(TIMGroupMemberSucc timGroupMemberSucc) {
                if(timGroupMemberSucc == null) {
                    if(mModelCallback != null) {
                        mModelCallback.showToast(R.string.toast_no_network);
                    }
                    return;
                }
                nextSeq = timGroupMemberSucc.getNextSeq();
                pendingMemberInfos.addAll(timGroupMemberSucc.getMemberInfoList());

                // Example: with 1 owner and 3 admins on a single page, pending holds 4, which is
                // not over 6, so the first page of normal members is fetched too. With 7 admins
                // across two pages, pending holds 8 and is built without any normal members.
                if(TIMGroupMemberRoleFilter.Owner == roleFilter) {
                    loadGroupMembers(ids, TIMGroupMemberRoleFilter.Admin, 0);
                }else if(TIMGroupMemberRoleFilter.Admin == roleFilter) {
                    if(nextSeq != 0) {
                        loadGroupMembers(ids, TIMGroupMemberRoleFilter.Admin, nextSeq);
                    }else {
                        if (pendingMemberInfos.size() > 6) {
                            buildMembers(pendingMemberInfos);
                            pendingMemberInfos.clear();
                        } else {
                            loadGroupMembers(ids, TIMGroupMemberRoleFilter.Normal, 0);
                        }
                    }
                }else if(TIMGroupMemberRoleFilter.Normal == roleFilter) {
                    // Only the first page of normal members (seq 0, up to 25) is ever requested;
                    // nextSeq is not followed for this filter.
                    buildMembers(pendingMemberInfos);
                    // Clearing here is fine even though profile loading is asynchronous, because
                    // loadMemberProfiles has already copied the identifiers into its own list.
                    pendingMemberInfos.clear();
                }
            }
        });
    }

    /**
     * Null entries are skipped when indexing, and a repeated user identifier keeps only the last
     * item built for it.
     */
    private void buildMembers(List<TIMGroupMemberInfo> memberInfos) {
        if(memberInfos == null) {
            return;
        }
        for(TIMGroupMemberInfo memberInfo : memberInfos) {
            if(memberInfo == null) {
                continue;
            }
            GroupMemberItem item = new GroupMemberItem();
            item.setMemberInfo(memberInfo);
            membersByIdentifier.put(memberInfo.getUser(), item);
        }
        loadMemberProfiles(memberInfos);
    }

    private void loadMemberProfiles(List<TIMGroupMemberInfo> memberInfos) {
        if(memberInfos == null) {
            return;
        }

        List<String> identifierList = new ArrayList<>();
        for(TIMGroupMemberInfo memberInfo : memberInfos) {
            identifierList.add(memberInfo.getUser());
        }

        // Profiles are requested for all identifiers in one call; on success the chain continues
        // synchronously with filling, sorting and loading the group detail.
        TIMFriendshipManager.getInstance().getUsersProfile(identifierList, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                Logger.error(TAG, "load group members profile failed, i:" + i + ", s:" + s);
                if(mModelCallback != null) {
                    mModelCallback.showError(null);
                }
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                fillMemberProfiles(timUserProfiles);
                sortMembers();
                loadGroupDetail();
            }
        });
    }

    /**
     * members is filled in the order the profiles come back, not the order of memberInfos. Every
     * returned identifier must have an entry from buildMembers, because the lookup result is used
     * without a null check.
     */
    private void fillMemberProfiles(List<TIMUserProfile> userProfiles) {
        if(userProfiles == null) {
            return;
        }
        for (int i = 0; i < userProfiles.size(); i++) {
            String faceUrl = userProfiles.get(i).getFaceUrl();
            String nickName = userProfiles.get(i).getNickName();
            GroupMemberItem groupMemberItem = membersByIdentifier.get(userProfiles.get(i).getIdentifier());
            groupMemberItem.setFaceUrl(faceUrl);
            groupMemberItem.setNickName(nickName);
            members.add(groupMemberItem);
        }
    }

    private void loadGroupDetail() {
        // The query uses the whole groupIds list but stores only its first result, so the detail
        // matches ids.get(0). onDetailLoaded passes null; the view reads the results through
        // getMembers and getGroupDetailInfo.
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {
                if(mModelCallback != null) {
                    mModelCallback.showError(null);
                }
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                groupDetailInfo = timGroupDetailInfos.get(0);
                if(mModelCallback != null) {
                    mModelCallback.onDetailLoaded(null);
                }
            }
        });
    }

    private void sortMembers() {
        //群成员按角色值从大到小排序
        Collections.sort(members, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByRole((GroupMemberItem)o1, (GroupMemberItem)o2);
            }
            public int compareByRole(GroupMemberItem a, GroupMemberItem b) {
                return (int)(b.getMemberInfo().getRole().getValue() - a.getMemberInfo().getRole().getValue());
            }
        });
    }

    /**
     * Returns the live internal list, which the next loadGroupMembers call clears and refills.
     */
    public List<GroupMemberItem> getMembers() {
        return members;
    }

    public TIMGroupDetailInfo getGroupDetailInfo() {
        return groupDetailInfo;
    }

    /**
     * The result is only logged; the view gets no success or failure callback for this change.
     */
    public void setAllMuted(boolean isMuted) {
        TIMGroupManagerExt.ModifyGroupInfoParam modifyGroupInfoParam = new TIMGroupManagerExt.ModifyGroupInfoParam(groupIds.get(0));
        if(isMuted) {
            modifyGroupInfoParam.setSilenceAll(true);
        }else {
            modifyGroupInfoParam.setSilenceAll(false);
        }

        TIMGroupManagerExt.getInstance().modifyGroupInfo(modifyGroupInfoParam, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.warn(TAG, "modify group info failed, code:" + i + "|desc:" + s);
            }

            @Override
            public void onSuccess() {
                Logger.info(TAG, "modify group info succ");
            }
        });
    }

    public void setReceiveNotNotify(boolean isReceiveNotNotify) {
        // This changes the current user's own message option in the group: true means receive
        // without notification, false means receive and notify. The result is only logged.
        TIMGroupManagerExt.ModifyMemberInfoParam modifyMemberInfoParam = new TIMGroupManagerExt.ModifyMemberInfoParam(groupIds.get(0), ConversationHelper.getInstance().getUserIdentifier(AppContext.getContext()));
        if(isReceiveNotNotify) {
            modifyMemberInfoParam.setReceiveMessageOpt(TIMGroupReceiveMessageOpt.ReceiveNotNotify);
        }else {
            modifyMemberInfoParam.setReceiveMessageOpt(TIMGroupReceiveMessageOpt.ReceiveAndNotify);
        }

        TIMGroupManagerExt.getInstance().modifyMemberInfo(modifyMemberInfoParam, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.warn(TAG, "set group receive not notify error!");
            }

            @Override
            public void onSuccess() {
                Logger.info(TAG, "set group receive not notify succ");
            }
        });
    }

    public void setGroupName(String groupName) {
        TIMGroupManagerExt.ModifyGroupInfoParam modifyGroupInfoParam = new TIMGroupManagerExt.ModifyGroupInfoParam(groupIds.get(0));
        modifyGroupInfoParam.setGroupName(groupName);
        TIMGroupManagerExt.getInstance().modifyGroupInfo(modifyGroupInfoParam, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if(mModelCallback != null) {
                    mModelCallback.showToast("修改群名称失败，稍后试试呢~");
                }
            }

            @Override
            public void onSuccess() {
                if(mModelCallback != null) {
                    mModelCallback.showSuccess("修改群名称成功~");
                }
            }
        });
    }

    private Disposable disposable;

    /**
     * Upload runs in two steps: a request for upload parameters, then a multipart upload through
     * flatMap. If the file is missing, showError is called and no loading indicator is shown.
     */
    public void uploadGroupAvatar(final File file) {
        if(!file.exists()) {
            if(mModelCallback != null) {
                mModelCallback.showError(null);
            }
            return;
        }

        if(mModelCallback != null) {
            mModelCallback.showLoading();
        }

        HashMap<String, String> params = new HashMap<>();
        Map<String, String> headers = RequestHeaderHelper.buildHeaders(params);
        IMApiService apiService = networkClient.createService(ChatRepositoryConfig.BASE_URL, IMApiService.class);
        Observable<UploadFileResultResponse> fileResultResponseObservable = apiService.uploadImageInfo(headers, params)
                .flatMap(new Function<UploadFileInfoResponse, ObservableSource<UploadFileResultResponse>>(){
                    @Override
                    public ObservableSource<UploadFileResultResponse> apply(UploadFileInfoResponse uploadFileInfo)
                            throws Exception {
                        // Returning Observable.error instead of throwing sends each bad-response
                        // case to the throwable consumer below, which hides loading and shows a
                        // toast.
                        if (uploadFileInfo == null) {
                            return Observable.error(new Exception("获取图片上传参数接口返回response为null"));
                        } else if (!uploadFileInfo.isSuccess()) {
                            return Observable.error(new Exception(
                                    "获取图片上传参数接口返回status错误, status:" + uploadFileInfo.getStatus()));
                        } else if (uploadFileInfo.getData() == null) {
                            return Observable.error(new Exception("获取图片上传参数接口返回response的data为null"));
                        }

                        return uploadAvatarFile(uploadFileInfo.getData(), file);
                    }
                });

        // Network work runs on the IO scheduler and both consumers run on the main thread. The
        // disposable is kept so cancelUpload can stop the chain.
        disposable = fileResultResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadFileResultResponse>(){
                    @Override
                    public void accept(UploadFileResultResponse resultResponse) throws Exception {
                        // The group avatar is changed only when the upload reply has success
                        // status and a non-empty URL. Every terminal branch hides the loading
                        // indicator before showing its message.
                        if(resultResponse != null && resultResponse.isSuccess() && resultResponse.getData() != null && !TextUtils.isEmpty(resultResponse.getData().getUrl())) {
                            TIMGroupManagerExt.ModifyGroupInfoParam modifyGroupInfoParam = new TIMGroupManagerExt.ModifyGroupInfoParam(groupIds.get(0));
                            modifyGroupInfoParam.setFaceUrl(resultResponse.getData().getUrl());
                            TIMGroupManagerExt.getInstance().modifyGroupInfo(modifyGroupInfoParam, new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    if(mModelCallback != null) {
                                        mModelCallback.hideLoading();
                                        mModelCallback.showToast("上传头像失败~");
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    if(mModelCallback != null) {
                                        mModelCallback.hideLoading();
                                        mModelCallback.showSuccess("修改群头像成功~");
                                    }
                                }
                            });
                        }else {
                            if(mModelCallback != null) {
                                mModelCallback.hideLoading();
                                mModelCallback.showToast("上传头像失败，稍后试试呢~");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(mModelCallback != null) {
                            mModelCallback.hideLoading();
                            mModelCallback.showToast("上传头像失败");
                        }
                    }
                });
    }

    private Observable<UploadFileResultResponse> uploadAvatarFile(UploadFileInfoData uploadFileInfo, File avatarFile) {
        IMApiService apiService = networkClient.createService(ChatRepositoryConfig.BASE_URL, IMApiService.class);
        // The file is sent as an octet-stream part, named by the form field the parameter reply
        // specifies, with the local file name as filename.
        RequestBody avatarBody = RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), avatarFile);
        MultipartBody.Part avatarPart = MultipartBody.Part.createFormData(uploadFileInfo.getFormFileName(),
                avatarFile.getName(), avatarBody);


        // The server-supplied form parameters are copied into a new map and posted with the file
        // to the upload URL from that same reply.
        Map<String, String> uploadParams = new HashMap<>();
        for (Map.Entry<String, String> entry : uploadFileInfo.getFormParams().entrySet()) {
            uploadParams.put(entry.getKey(), entry.getValue());
        }

        return apiService.upload(uploadFileInfo.getUploadUrl(), uploadParams, avatarPart);
    }

    /**
     * After disposal neither consumer runs, so loading is not hidden here. A modifyGroupInfo call
     * that has already started is not cancelled.
     */
    public void cancelUpload() {
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public Observable createObservable() {
        return null;
    }

    @Override
    public String getApiName() {
        return null;
    }
}
