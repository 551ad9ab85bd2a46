/*
 * The calls MemberDetailPresenter makes on the personal detail screen, which
 * PersonalDetailActivity implements.
 */
package com.priletor.imgroupchat.personaldetail.view.contract;

import com.priletor.basebusiness.mvp.BaseContract;
import com.priletor.imgroupchat.groupinfo.membermanagement.model.GroupMemberItem;

/**
 * The personal detail screen as its presenter drives it.
 */
public interface PersonalDetailPresenter extends BaseContract.BaseView {

    /**
     * Fills the page from the profile and, when present, the group member info.
     */
    void showMemberInfo(GroupMemberItem item);

    /**
     * Shows a short toast.
     */
    void showMessage(String message);

    /**
     * Opens the C2C chat with uid.
     */
    void openChat(String uid);
}
