/*
 * Shows a user's detail page and implements PersonalDetailPresenter so MemberDetailPresenter can
 * drive it. The base class calls getLayoutId, initView, initListener and loadData in turn.
 * loadData asks the presenter for the profile, which comes back through showMemberInfo.
 * showMemberInfo stores the group member info that the admin and mute buttons read, so those
 * buttons depend on a profile having loaded. After each admin or mute change the presenter shows a
 * message and reloads the profile, and the labels are refreshed from the new member info.
 */
package com.priletor.imgroupchat.personaldetail.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priletor.basebusiness.mvp.BaseActivity;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.groupinfo.membermanagement.model.GroupMemberItem;
import com.priletor.imgroupchat.personaldetail.presenter.MemberDetailPresenter;
import com.priletor.imgroupchat.personaldetail.view.contract.PersonalDetailPresenter;
import com.priletor.imgroupchat.ui.CircleImageView;
import com.priletor.imgroupchat.ui.TemplateTitle;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.toast.ToastUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMManager;

/**
 * A user's detail page, opened from a chat avatar: avatar, name and signature; in a group also the
 * member's role with the buttons to make or unmake them an admin and to mute or unmute them; and
 * "发消息", which opens the chat when the two users may chat.
 */
public class PersonalDetailActivity extends BaseActivity<MemberDetailPresenter> implements PersonalDetailPresenter {

    /**
     * View references looked up in initView.
     */
    CircleImageView avatarView;
    TextView nameView;
    TextView signatureView;
    TextView roleView;
    View manageView;
    TextView adminView;
    TextView silenceView;
    TextView chatView;

    /**
     * The member info from the last showMemberInfo call. It is null before the profile loads and
     * when the user has no member info.
     */
    private TIMGroupMemberInfo memberInfo;

    /**
     * groupId: the group the user is seen in, or null (a C2C chat).
     */
    public static void start(Activity activity, String userId, String groupId) {
        // The user id and group id travel as intent extras under the keys "userId" and "group_id".
        Intent intent = new Intent(activity, PersonalDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("group_id", groupId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_detail;
    }

    @Override
    public void initView() {
        TemplateTitle title = (TemplateTitle) findViewById(R.id.personal_detail_title);
        // The title text means "Details". The back arrow simply finishes the screen.
        title.setTitleText("详细资料");
        title.setCanBack(true);
        title.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        avatarView = (CircleImageView) findViewById(R.id.personal_detail_avatar);
        nameView = (TextView) findViewById(R.id.personal_detail_name);
        signatureView = (TextView) findViewById(R.id.personal_detail_signature);
        roleView = (TextView) findViewById(R.id.personal_detail_role);
        manageView = findViewById(R.id.personal_detail_manage);
        adminView = (TextView) findViewById(R.id.personal_detail_admin);
        silenceView = (TextView) findViewById(R.id.personal_detail_silence);
        chatView = (TextView) findViewById(R.id.personal_detail_chat);
        // No chat with oneself.
        chatView.setVisibility(TIMManager.getInstance().getLoginUser().equals(getIntent().getStringExtra("userId")) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {
        adminView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toggle: an admin gets false, which removes the role, and anyone else gets
                // true, which grants it. The button's label is set by the same test in
                // showMemberInfo.
                presenter.setAdmin(memberInfo.getRole() != TIMGroupMemberRoleType.Admin);
            }
        });
        silenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A silence time of zero means not muted, so the tap mutes. Any other value
                // unmutes.
                presenter.setSilence(memberInfo.getSilenceSeconds() == 0);
            }
        });
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides whether the chat opens or an error is shown.
                presenter.chat();
            }
        });
    }

    @Override
    public void loadData() {
        presenter.loadProfile();
    }

    @Override
    public void showMemberInfo(GroupMemberItem item) {
        // The default avatar is shown while the image loads and when no face URL exists.
        ImageLoader.getInstance().displayWithPlaceholder(avatarView, item.getFaceUrl(), R.drawable.icon_group_user_default_head);
        // An empty nickname falls back to the user id from the intent, so the name line is never
        // blank.
        nameView.setText(TextUtils.isEmpty(item.getNickName()) ? getIntent().getStringExtra("userId") : item.getNickName());
        signatureView.setText(item.getSignature());
        // No member info means no role or management controls. The page then shows only the
        // avatar, name, signature and chat button.
        memberInfo = item.getMemberInfo();
        if (memberInfo == null) {
            roleView.setVisibility(View.GONE);
            manageView.setVisibility(View.GONE);
            return;
        }
        roleView.setVisibility(View.VISIBLE);
        // Owner shows "群主", Admin shows "管理员", and every other role shows "群成员".
        roleView.setText(memberInfo.getRole() == TIMGroupMemberRoleType.Owner ? "群主"
                : memberInfo.getRole() == TIMGroupMemberRoleType.Admin ? "管理员" : "群成员");
        // Nobody manages the owner or themselves.
        boolean manageable = memberInfo.getRole() != TIMGroupMemberRoleType.Owner
                && !memberInfo.getUser().equals(TIMManager.getInstance().getLoginUser());
        // The role line is always shown once member info exists, but the management buttons appear
        // only when the test above passes.
        manageView.setVisibility(manageable ? View.VISIBLE : View.GONE);
        // The label states the action a tap will take: "取消管理员" for an admin and "设为管理员" otherwise.
        adminView.setText(memberInfo.getRole() == TIMGroupMemberRoleType.Admin ? "取消管理员" : "设为管理员");
        // A positive silence time shows the unmute label "取消禁言"; otherwise the label is the mute
        // action "禁言".
        silenceView.setText(memberInfo.getSilenceSeconds() > 0 ? "取消禁言" : "禁言");
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void openChat(String uid) {
        // Always opens a one-to-one (C2C) conversation, even when the page was opened from a
        // group.
        IMChatActivity.start(this, uid, TIMConversationType.C2C);
    }
}
