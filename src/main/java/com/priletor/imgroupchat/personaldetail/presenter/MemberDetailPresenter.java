/*
 * Presenter for the personal detail page; note the naming is reversed from the usual pattern. It
 * drives the screen through the view field, which implements the PersonalDetailPresenter contract.
 * It receives results from the model by implementing PersonalDetailView. The user id is read once
 * in onCreate, and every model request uses it. The chat flow checks friendship first: onFriends
 * opens the chat directly, while onNotFriends asks the server through checkCanChat.
 */
package com.priletor.imgroupchat.personaldetail.presenter;

import android.os.Bundle;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.imgroupchat.groupinfo.membermanagement.model.GroupMemberItem;
import com.priletor.imgroupchat.personaldetail.model.PersonalDetailModel;
import com.priletor.imgroupchat.personaldetail.view.contract.PersonalDetailPresenter;
import com.priletor.imgroupchat.personaldetail.view.contract.PersonalDetailView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import java.util.Collections;

import io.reactivex.subjects.PublishSubject;

/**
 * The presenter of the personal detail screen: loads the user's profile (with the member info in
 * a group), changes the member's role and mute, and opens the chat when the two users are friends
 * or the server lets them chat.
 */
public class MemberDetailPresenter extends BaseResponsePresenter<PersonalDetailPresenter, PersonalDetailModel, BlankResponse>
        implements PersonalDetailView {

    /**
     * Emits once, in onDestroy. RxLifecycle.bind ends every request that was composed with
     * bindToLifecycle() at that moment.
     */
    private final PublishSubject<Boolean> destroyed = PublishSubject.create();

    /**
     * Null when the arguments hold no "userId". Each model call then receives null.
     */
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments are replaced by an empty Bundle, so onCreate never dereferences null
        // and the model still gets a bundle.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        userId = arguments.getString("userId");
        model.onInitArguments(arguments);
    }

    public void loadProfile() {
        model.loadMemberProfile(userId);
    }

    public void setAdmin(boolean admin) {
        // true asks to make the user an admin, false asks to remove the role. The screen computes
        // the value from the member's current role.
        if (admin) {
            model.setAdmin(userId);
        } else {
            model.cancelAdmin(userId);
        }
    }

    public void setSilence(boolean silence) {
        // true mutes the member and false unmutes them. The screen passes true when the member is
        // not muted yet.
        if (silence) {
            model.setSilence(userId);
        } else {
            model.cancelSilence(userId);
        }
    }

    /**
     * Friends chat at once; otherwise the server decides (checkCanChat).
     */
    public void chat() {
        // checkFriends takes a list, so the single user is wrapped. The answer comes back through
        // onFriends or onNotFriends.
        model.checkFriends(Collections.singletonList(userId));
    }

    /**
     * A member operation ended: its message is shown and the profile reloaded, so the page shows the
     * member as changed.
     */
    @Override
    public void showToast(String message) {
        // When the view has already detached, neither the message nor the reload happens.
        if (view != null) {
            view.showMessage(message);
            loadProfile();
        }
    }

    @Override
    public void showMemberInfo(GroupMemberItem item) {
        if (view != null) {
            view.showMemberInfo(item);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Requests end on the destroyed signal rather than on the view's own lifecycle events.
        return RxLifecycle.bind(destroyed);
    }

    @Override
    public void startChat(String uid) {
        if (view != null) {
            view.openChat(uid);
        }
    }

    @Override
    public void showChatError(String message) {
        if (view != null) {
            view.showMessage(message);
        }
    }

    @Override
    public void onFriends() {
        // Friends skip the server check and chat at once.
        startChat(userId);
    }

    @Override
    public void onNotFriends() {
        // The server answer ends in startChat or showChatError.
        model.checkCanChat(userId);
    }

    @Override
    public void onDestroy() {
        // The signal is emitted before super.onDestroy(), so bound requests are ended as part of
        // this same destroy call.
        destroyed.onNext(true);
        super.onDestroy();
    }
}
