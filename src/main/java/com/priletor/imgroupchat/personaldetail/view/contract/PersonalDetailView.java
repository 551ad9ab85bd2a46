/*
 * Callbacks the model uses to report profile, operation and chat-check results back to
 * MemberDetailPresenter.
 */
package com.priletor.imgroupchat.personaldetail.view.contract;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseContract;
import com.priletor.imgroupchat.groupinfo.membermanagement.model.GroupMemberItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * What PersonalDetailModel reports to: the profile, the results of the member operations and of
 * the chat and friend checks.
 */
public interface PersonalDetailView extends BaseContract.RequestCallback<BlankResponse> {

    /**
     * Called when a member operation finishes. The presenter also reloads the profile here.
     */
    void showToast(String message);

    void showMemberInfo(GroupMemberItem item);

    /**
     * Ends a request when the page is closed.
     */
    <T> LifecycleTransformer<T> bindToLifecycle();

    /**
     * The two users may chat: open the chat with uid.
     */
    void startChat(String uid);

    /**
     * The server refused the chat; the message is shown to the user.
     */
    void showChatError(String message);

    /**
     * Answers to the friend check. onNotFriends leads to the server's chat check.
     */
    void onFriends();

    void onNotFriends();
}
