/*
 * Binds one chat message row in a list whose rows are handled by per-type delegates. It lays out
 * the shared parts around each message and leaves the message body to subclasses. bind runs the
 * shared steps in a fixed order: margin, avatar, time or revoke notice, long-press menu, left or
 * right panel, send status and resend button. It then hands the first message element to
 * bindContent. Taps on the avatar, the resend button and the long-press menu are forwarded to the
 * GroupChatPresenter, which also keeps the user's own face URL and identifier between binds.
 * applyBubbleSize lets subclasses clamp media bubbles between a minimum and a maximum size.
 */
package com.priletor.imgroupchat.groupchat.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priletor.core.widget.recyclerview.BaseItemDelegate;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.adapter.delegate.TrainMessageDelegate;
import com.priletor.imgroupchat.groupchat.adapter.delegate.TrainSignMessageDelegate;
import com.priletor.imgroupchat.groupchat.adapter.delegate.VideoMessageDelegate;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.groupchat.presenter.GroupChatPresenter;
import com.priletor.imgroupchat.personaldetail.view.PersonalDetailActivity;
import com.priletor.imgroupchat.ui.CircleImageView;
import com.priletor.imgroupchat.utils.TimeFormatter;
import com.priletor.imgroupchat.view.MessageMenu;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.density.DensityUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic base for message delegates. E is the element type a subclass expects as the message's
 * first element, and the subclass supplies only bindContent.
 */
public abstract class BaseChatAdapter<E> extends BaseItemDelegate<MessageItem, GroupChatPresenter> {
    /**
     * Log tag used by the profile fetch callbacks in loadAvatar.
     */
    protected final String TAG = BaseChatAdapter.class.getSimpleName();

    /**
     * Shared by every row this delegate binds. A long click sets it, the next touch down clears
     * it, and touch up reads it, so the release that ends a long press is consumed instead of also
     * acting as a click.
     */
    private boolean longPressActive = false;
    /**
     * Upper and lower bubble bounds in dp used by applyBubbleSize. maxSizeDp also replaces an
     * original size of zero or less.
     */
    int maxSizeDp = 150;
    int minSizeDp = 45;


    /**
     * The two train delegate types skip all of the shared row parts and get only bindContent. The
     * cast of element 0 to E is unchecked, so a subclass must only receive messages whose first
     * element has its own element type, or the failure surfaces inside bindContent.
     */
    @Override
    public void bind(final ViewHolder holder, final MessageItem item, final int position) {
        if (!(this instanceof TrainMessageDelegate) && !(this instanceof TrainSignMessageDelegate)) {
            setLeftMessageMargin(holder, item, position);
            loadAvatar(holder, position, item);
            bindSystemMessage(holder, item, position);
            bindLongClickMenu(holder, item, position);
            // bindSenderLayout must run before bindSendStatus. The sender layout makes a panel
            // visible, and the send status then hides panels for failed or revoked messages;
            // swapping the two would undo that hiding.
            bindSenderLayout(holder, item);
            bindSendStatus(holder, item);
            //重发按钮绑定
            bindResendClick(holder, item, position);
        }

        //绑定消息,区分type
        bindContent(holder, item, position, (E) item.getMessage().getElement(0));
    }

    /**
     * Gives incoming group messages an 8 dp left margin on the left bubble. Own messages,
     * one-to-one chats and the two video row types keep the layout's own margin.
     */
    private void setLeftMessageMargin(ViewHolder holder, MessageItem item, int position) {
        if (this instanceof VideoLayoutItem || this instanceof VideoMessageDelegate) {
            return;
        }
        if (item == null || item.getMessage() == null || holder.getContext() == null) {
            return;
        }

        TIMMessage timMessage = item.getMessage();
        if (!timMessage.isSelf() && timMessage.getConversation().getType() == TIMConversationType.Group) {
            View leftMessage = holder.getView(R.id.leftMessage);
            if (leftMessage == null) {
                return;
            }

            ViewGroup.LayoutParams params = leftMessage.getLayoutParams();
            // Only LinearLayout params are changed; a bubble inside any other kind of parent keeps
            // its margin untouched.
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
                if (linearLayoutParams == null) {
                    linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                linearLayoutParams.leftMargin = DensityUtils.dp2px(holder.getContext(), 8);
                leftMessage.setLayoutParams(linearLayoutParams);
            }
        }
    }

    private void bindResendClick(final ViewHolder holder, final MessageItem item, final int position) {
        if (item == null || holder == null || item.getMessage() == null) {
            return;
        }

        // The resend button only gets a listener for your own messages. Tapping it goes through
        // the presenter's deleteAndResend.
        if (item.getMessage().isSelf()) {
            View resendBtn = holder.getView(R.id.sendError);
            resendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound, so the presenter receives
                    // the row index as it was at the last bind.
                    getPresenter().deleteAndResend(item, position);
                }
            });
        }
    }

    /**
     * Attaches a touch listener and a long-click listener to the bubble on the sender's side:
     * right for own messages, left for others. The long click builds a MessageMenu whose items
     * depend on the row's view type, the send status and the message's age. The view type is
     * compared with full class names. Each menu choice is then routed to the presenter.
     */
    private void bindLongClickMenu(final ViewHolder holder, final MessageItem item, final int position) {
        if (item == null) {
            return;
        }

        final TIMMessage message = item.getMessage();
        if (message == null) {
            return;
        }
        final String viewType = item.getViewType();
        View contentView;
        if (message.isSelf()) {
            contentView = holder.getView(R.id.rightMessage);
        } else {
            contentView = holder.getView(R.id.leftMessage);
        }
        if (contentView == null) {
            return;
        }
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning longPressActive on ACTION_UP consumes the release that ends a long
                // press. For every other event the listener returns false, so normal click
                // handling runs.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    return longPressActive;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    longPressActive = false;
                }
                return false;
            }
        });
        final View anchorView = contentView;
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressActive = true;
                MessageMenu messageMenu = new MessageMenu(getContext());
                messageMenu.reset();
                // Copy is left out for image, video, file and video-layout rows, so text-like rows
                // are the ones that get it.
                if (!VideoMessageItem.class.getName().equals(viewType) && !com.priletor.imgroupchat.groupchat.adapter.delegate.VideoMessageDelegate.class.getName().equals(viewType)
                        && !ImageMessageItem.class.getName().equals(viewType)
                        && !com.priletor.imgroupchat.groupchat.adapter.delegate.ImageMessageDelegate.class.getName().equals(viewType) && !FileMessageDelegate.class.getName().equals(viewType)
                        && !com.priletor.imgroupchat.groupchat.adapter.delegate.FileMessageDelegate.class.getName().equals(viewType) && !VideoLayoutItem.class.getName().equals(viewType)) {
                    messageMenu.addCopyItem();
                }

                // Revoke is offered only for own messages that isOlderThanLimit has not yet ruled
                // too old.
                if (message.isSelf() && !isOlderThanLimit(message)) {
                    messageMenu.addRevokeItem();
                }

                if (TextMessageItem.class.getName().equals(viewType)) {
                    messageMenu.addSelectTextItem();
                } else {
                    messageMenu.addSelectItem();
                }

                // 语音，摇一摇消息不能转发
                if (SoundMessageDelegate.class.getName().equals(viewType)
                        || com.priletor.imgroupchat.groupchat.adapter.delegate.TrainMessageDelegate.class.getName().equals(viewType)
                        || message.status() != TIMMessageStatus.SendSucc) {
                    // Sound rows, train rows and any message not successfully sent get a disabled
                    // forward entry instead of a working one.
                    messageMenu.addForwardUnavailableItem();
                } else {
                    messageMenu.addForwardItem();
                }

                // Download replaces Save only for successfully sent image or video rows. Every
                // other row, including an image whose send failed, gets Save.
                if (item.getMessage().status() == TIMMessageStatus.SendSucc
                        && (ImageMessageItem.class.getName().equals(viewType)
                        || com.priletor.imgroupchat.groupchat.adapter.delegate.ImageMessageDelegate.class.getName().equals(viewType)
                        || VideoLayoutItem.class.getName().equals(viewType)
                        || VideoMessageItem.class.getName().equals(viewType)
                        || com.priletor.imgroupchat.groupchat.adapter.delegate.VideoMessageDelegate.class.getName().equals(viewType))) {
                    messageMenu.addDownloadItem();
                } else {
                    messageMenu.addSaveItem();
                }

                //摇一摇不显示
                if (com.priletor.imgroupchat.groupchat.adapter.delegate.TrainMessageDelegate.class.getName().equals(viewType)) {
                    // Train rows return here after their items are added, so they never get an
                    // anchor or a listener, and the long click is reported as not handled.
                    return false;
                }
                messageMenu.setAnchor(anchorView);
                // The callbacks capture the message, item and position from this bind, so each
                // action targets the row as it was when it was bound.
                messageMenu.setListener(new MessageMenu.MessageMenuListener() {
                    @Override
                    public void onCollect() {
                        //收藏消息
                        getPresenter().collectMessage(message);
                    }

                    @Override
                    public void onDelete() {
                        // 删除消息
                        getPresenter().deleteMessage(message, position);
                    }

                    @Override
                    public void onRevoke() {
                        getPresenter().revokeMessage(message);
                    }

                    @Override
                    public void onCopy() {
                        getPresenter().copyTextMessage(message);
                    }

                    @Override
                    public void onForward() {
                        getPresenter().forwardMessage(message);
                    }

                    @Override
                    public void onMultiSelect() {
                        //多选消息
                        getPresenter().setCurrentMessage(item);
                    }
                });
                return true;
            }
        });
    }

    /**
     * Message timestamps are in seconds, so the current time is divided by 1000 before
     * subtracting. The absolute value also treats a timestamp more than 120 seconds in the future
     * as too old. For example, a message sent 150 seconds ago gives a delta of 150, which is over
     * the limit, so no revoke item is offered.
     */
    private boolean isOlderThanLimit(TIMMessage message) {
        long timeStamp = message.timestamp();
        long delta = System.currentTimeMillis() / 1000 - timeStamp;
        return Math.abs(delta) > 120;
    }

    //绑定系统制定消息内容
    private void bindSystemMessage(final ViewHolder holder, final MessageItem item, final int position) {
        // Hidden first so a recycled row does not keep the label from its previous message. The
        // label is shown again below only when a revoke notice or a time label applies.
        holder.setGone(R.id.systemMessage);
        if (item == null) {
            return;
        }
        final TIMMessage message = item.getMessage();
        if (message == null) {
            return;
        }

        if (holder.getView(R.id.systemMessage) == null) {
            return;
        }
        String viewType = item.getViewType();
        if (com.priletor.imgroupchat.groupchat.adapter.delegate.TrainMessageDelegate.class.getName().equals(viewType)) {
            holder.setGone(R.id.systemMessage);
            return;
        }
        //如果消息被撤销了，显示已撤销的提示
        if (message.status() == TIMMessageStatus.HasRevoked) {
            holder.setVisible(R.id.systemMessage);
            // For own messages the notice puts a fixed word before the revoke summary string; for
            // others it uses the name resolved by getSenderName.
            if (message.isSelf()) {
                holder.setText(R.id.systemMessage, "你" + getContext().getResources().getString(R.string.revoke_summary));
            } else {
                holder.setText(R.id.systemMessage, getSenderName(message) + getContext().getResources().getString(R.string.revoke_summary));
            }

        } else if (getPresenter() != null){
            //如果有必要，显示时间论句
            //首先获取上条消息的时间戳
            int perPosition = position - 1;
            // Clamping to 0 makes row 0 compare with itself, giving a delta of 0, so the first row
            // never shows a time label here. Row 1 compares with row 0 as usual.
            perPosition = perPosition <= 0 ? 0 : perPosition;
            MessageItem perItem = getPresenter().getMessageItem(perPosition);
            if (perItem == null) {
                return;
            }
            long perTimeStamp = perItem.getMessage().timestamp();
            long delta = message.timestamp() - perTimeStamp;
            // A time label appears when neighbouring messages are more than 300 seconds apart in
            // either direction. For example, timestamps 1000 and 1400 give a delta of 400, so the
            // row shows its time. The timestamp is turned from seconds into milliseconds before it
            // goes to the formatter.
            if (Math.abs(delta) > 300) {
                //1、显示结果
                holder.setVisible(R.id.systemMessage);
                //2、设置时间值
                holder.setText(R.id.systemMessage, TimeFormatter.formatDateTime(message.timestamp() * 1000));
            }
        }


    }

    /**
     * 加载消息发送者的头像
     */
    private void loadAvatar(final ViewHolder holder, final int position, MessageItem item) {
        // Own messages use the cached self avatar. Incoming group messages use the face URL on the
        // sender profile. Incoming messages in other conversation types fetch the peer's profile
        // asynchronously and set the avatar when the callback arrives. bindAvatarClick runs
        // whenever the item is non-null and returns on its own if the message is missing.
        if (item == null) {
            return;
        }

        TIMMessage timMessage = item.getMessage();
        if (timMessage != null) {
            if (timMessage.isSelf()) {
                CircleImageView rightAvatar = (CircleImageView) holder.getView(R.id.rightAvatar);
                loadSelfAvatar(rightAvatar);
            } else {
                if (timMessage.getConversation().getType() == TIMConversationType.Group) {
                    if (timMessage.getSenderProfile() != null) {
                        CircleImageView leftAvatar = (CircleImageView) holder.getView(R.id.leftAvatar);
                        ImageLoader.getInstance().displayWithPlaceholder(leftAvatar, timMessage.getSenderProfile().getFaceUrl(), R.drawable.icon_group_user_default_head);
                    }
                } else {

                    // A one-element list, because the profile request takes a list of identifiers;
                    // in a non-group conversation the peer is the other user.
                    final List<String> list = new ArrayList<>();
                    list.add(timMessage.getConversation().getPeer());

                    TIMFriendshipManager.getInstance().getUsersProfile(list, new TIMValueCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            loadAvatars((List<TIMUserProfile>) object);
                        }

                        @Override
                        public void onError(int i, String s) {
                            // A failed fetch only writes a debug log, so the left avatar keeps
                            // whatever the image view already shows.
                            Logger.d(TAG, "get faceUrl failed" + " code:" + i + "||desc:" + s);
                        }

                        // Every returned profile is loaded into the same left avatar view, so with
                        // a one-peer request the single profile's face URL is what ends up shown.
                        public void loadAvatars(List<TIMUserProfile> profileList) {
                            for (TIMUserProfile userProfile : profileList) {
                                Logger.d(TAG, "get faceUrl success :" + userProfile.getFaceUrl());
                                CircleImageView leftAvatar = (CircleImageView) holder.getView(R.id.leftAvatar);
                                ImageLoader.getInstance().displayWithPlaceholder(leftAvatar, userProfile.getFaceUrl(), R.drawable.icon_group_user_default_head);
                            }
                        }
                    });
                }
            }
        }

        // 设置头像的点击效果
        bindAvatarClick(holder, position, timMessage);
    }

    /**
     * 加载自己的头像
     */
    private void loadSelfAvatar(final CircleImageView rightAvatar) {
        if (getPresenter() == null) {
            return;
        }

        // The presenter caches the user's own face URL. While it is empty,
        // the placeholder is shown and the self profile is fetched.
        String faceUrl = getPresenter().getSelfFaceUrl();
        if (!StringUtils.isEmpty(faceUrl)) {
            ImageLoader.getInstance().displayWithPlaceholder(rightAvatar, faceUrl, R.drawable.icon_group_user_default_head);
        } else {
            ImageLoader.getInstance().displayWithPlaceholder(rightAvatar, faceUrl, R.drawable.icon_group_user_default_head);
            TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack() {
                @Override
                public void onSuccess(Object o) {
                    updateSelfProfile((TIMUserProfile) o);
                }

                // A failed self-profile fetch is ignored and leaves the placeholder. The cache
                // stays empty, so the next bind tries the fetch again.
                @Override
                public void onError(int i, String s) {
                }

                public void updateSelfProfile(TIMUserProfile userProfile) {
                    if (userProfile != null) {
                        // The presenter and the view are checked again because this callback
                        // arrives after the bind has finished.
                        if (getPresenter() == null) {
                            return;
                        }
                        if (rightAvatar == null) {
                            return;
                        }
                        // Caches the face URL, so later binds skip the fetch. The profile
                        // identifier is stored through setSelfId.
                        getPresenter().setSelfFaceUrl(userProfile.getFaceUrl());
                        getPresenter().setSelfId(userProfile.getIdentifier());
                        ImageLoader.getInstance().displayWithPlaceholder(rightAvatar, userProfile.getFaceUrl(),
                                R.drawable.icon_group_user_default_head);
                    }
                }
            });

        }
    }


    /**
     * 头像点击
     */
    private void bindAvatarClick(final ViewHolder holder, final int position, final TIMMessage message) {
        // The click handler is installed only when the message, its conversation type, the
        // presenter and the presenter's activity all exist. The avatar it goes on matches the side
        // chosen by bindSenderLayout.
        if (position < 0 || message == null || getPresenter() == null) {
            return;
        }

        if (message == null || getPresenter() == null || message.getConversation() == null || message.getConversation().getType() == null) {
            return;
        }
        final boolean self = message.isSelf();

        if (getPresenter().getActivity() == null) {
            return;
        }

        View userAvatar = getAvatarView(self, holder);
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() == null) {
                    return;
                }
                if (self) {

                    // The own profile opens only once selfId is known, which loadSelfAvatar fills
                    // in from the self-profile fetch; until then a tap does nothing.
                    if (!StringUtils.isEmpty(getPresenter().getSelfId())) {
                        PersonalDetailActivity.start(getPresenter().getActivity(), getPresenter().getSelfId(),null);
                    }
                } else {
                    if (message.getConversation() == null || message.getConversation().getType() == null) {
                        return;
                    }
                    //点击了别人的一个头像
                    TIMConversationType conversationType = message.getConversation().getType();
                    // One-to-one chats open the peer's profile with no group. Group chats open the
                    // sender's profile together with the group's peer id. Any other conversation
                    // type does nothing.
                    switch (conversationType) {
                        case C2C: {
                            PersonalDetailActivity.start(getPresenter().getActivity(),(message.getConversation().getPeer()),null);
                            break;
                        }
                        case Group: {
                            //进入群的个人信息界面
                            PersonalDetailActivity.start(getPresenter().getActivity(),(message.getSender()),message.getConversation().getPeer());
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取消息发送者头像视图
     */
    private View getAvatarView(boolean self, ViewHolder holder) {
        View userAvatar;
        if (self) {
            userAvatar = holder.getView(R.id.rightAvatar);
        } else {
            userAvatar = holder.getView(R.id.leftAvatar);
        }
        return userAvatar;
    }

    //消息发送者布局是在左边还是右边
    private void bindSenderLayout(ViewHolder holder, final MessageItem item) {
        if (item == null) {
            return;
        }

        final TIMMessage message = item.getMessage();
        if (message == null) {
            return;
        }

        // Own messages show only the right panel. Incoming ones show the left panel, plus the
        // sender name line in group chats.
        if (message.isSelf()) {
            holder.setGone(R.id.leftPanel);
            holder.setVisible(R.id.rightPanel);
        } else {
            holder.setGone(R.id.rightPanel);
            holder.setVisible(R.id.leftPanel);
            if (message.getConversation().getType() == TIMConversationType.Group) {
                holder.setVisible(R.id.sender);
                holder.setText(R.id.sender, getSenderName(message));
            } else {
                holder.setGone(R.id.sender);
            }
        }
    }

    //获得发送者的name
    private String getSenderName(TIMMessage message) {
        // Falls back from the group name card to the profile nickname and then to the raw sender
        // identifier, taking the first value that is not an empty string.
        if (message == null) {
            return "";
        }
        String senderName = "";
        if (message.getSenderGroupMemberProfile() != null) {
            senderName = message.getSenderGroupMemberProfile().getNameCard();
        }
        if (senderName.equals("") && message.getSenderProfile() != null) {
            senderName = message.getSenderProfile().getNickName();
        }
        if (senderName.equals("")) {
            senderName = message.getSender();
        }
        return senderName;
    }

    /**
     * Toggles the sending indicator and the error marker by status. Failed messages also hide the
     * left panel. Revoked messages hide both panels, leaving only the system message line from
     * bindSystemMessage. Statuses not listed keep whatever the previous bind set.
     */
    private void bindSendStatus(ViewHolder holder, final MessageItem item) {
        //需要判断发送状态
        switch (item.getMessage().status()) {
            case Sending: {
                holder.setGone(R.id.sendError);
                holder.setVisible(R.id.sending);
                break;
            }
            case SendSucc: {
                holder.setGone(R.id.sendError);
                holder.setGone(R.id.sending);
                break;
            }
            case SendFail: {
                holder.setVisible(R.id.sendError);
                holder.setGone(R.id.sending);
                holder.setGone(R.id.leftPanel);
                break;
            }
            case HasRevoked: {
                holder.setGone(R.id.sendError);
                holder.setGone(R.id.sending);
                holder.setGone(R.id.leftPanel);
                holder.setGone(R.id.rightPanel);
                break;
            }

            default:
                break;
        }
    }

    /**
     * 设置气泡大小
     *
     * @param context
     * @param item         需要更改的itemView
     * @param originalWith 该view的原始宽
     * @param originalHigh 该view的原始高
     */
    protected void applyBubbleSize(Context context, View item, float originalWith, float originalHigh) {
        // A size of zero or less is replaced by maxSizeDp in pixels. An unknown 0 by 0 size
        // therefore becomes a square at the maximum and passes through the square branch
        // unchanged.
        originalWith = originalWith > 0 ? originalWith : DensityUtils.dp2px(context, maxSizeDp);
        originalHigh = originalHigh > 0 ? originalHigh : DensityUtils.dp2px(context, maxSizeDp);

        ViewGroup.LayoutParams params = item.getLayoutParams();

        // Without layout params there is nothing to resize, so the view is left as it is.
        if (params == null) {
            return;
        }
        float finalWidth, finalHigh;
        //宽高差值(有0分支传入)
        float high = originalHigh - originalWith;

        //原始宽高比
        float originalRatio = originalWith / originalHigh;
        // Tall shapes: when the height is over the maximum, it is capped and the width follows the
        // aspect ratio, floored at the minimum. Otherwise a width under the minimum is raised to
        // it and the height follows, capped at the maximum. Taking sizes in dp, 300 by 600 becomes
        // 75 by 150. For 20 by 100 the width becomes 45 and the height 225, which is capped to
        // 150, so the ratio is lost once a cap applies.
        if (high > 0) {//高度大于宽度，特殊处理==========
            if (originalHigh > DensityUtils.dp2px(context, maxSizeDp)) {//高度自适应
                finalHigh = DensityUtils.dp2px(context, maxSizeDp);
                finalWidth = finalHigh * originalRatio;
                if (finalWidth < DensityUtils.dp2px(context, minSizeDp)) {//宽度压缩式的处理
                    finalWidth = DensityUtils.dp2px(context, minSizeDp);
                }
            } else if (originalWith < DensityUtils.dp2px(context, minSizeDp)) {//宽度处理
                finalWidth = DensityUtils.dp2px(context, minSizeDp);
                finalHigh = finalWidth / originalRatio;
                if (finalHigh > DensityUtils.dp2px(context, maxSizeDp)) {//高度压缩
                    finalHigh = DensityUtils.dp2px(context, maxSizeDp);
                }
            } else {//不需要任何处理
                finalHigh = originalHigh;
                finalWidth = originalWith;
            }
        } else if (high < 0) {//宽度大于高度==============
            if (originalWith > DensityUtils.dp2px(context, maxSizeDp)) {//宽度自适应
                finalWidth = DensityUtils.dp2px(context, maxSizeDp);
                finalHigh = finalWidth / originalRatio;
                if (finalHigh < DensityUtils.dp2px(context, minSizeDp)) {//高度压缩式的处理
                    finalHigh = DensityUtils.dp2px(context, minSizeDp);
                }
            } else if (originalHigh < DensityUtils.dp2px(context, minSizeDp)) {//高度处理
                finalHigh = DensityUtils.dp2px(context, minSizeDp);
                finalWidth = finalHigh * originalRatio;
                if (finalWidth > DensityUtils.dp2px(context, maxSizeDp)) {//宽度压缩
                    finalWidth = DensityUtils.dp2px(context, maxSizeDp);
                }
            } else {//不需要任何处理
                finalHigh = originalHigh;
                finalWidth = originalWith;
            }
        } else {//宽高相等===============
            if (originalWith > DensityUtils.dp2px(context, maxSizeDp)) {//最大处理
                finalHigh = finalWidth = DensityUtils.dp2px(context, maxSizeDp);
            } else if (originalHigh < DensityUtils.dp2px(context, minSizeDp)) {//最小处理
                finalHigh = finalWidth = DensityUtils.dp2px(context, minSizeDp);
            } else {//不需要任何处理
                finalHigh = originalHigh;
                finalWidth = originalWith;
            }
        }
        // The sizes are truncated to whole pixels before they are written back.
        params.width = (int) finalWidth;
        params.height = (int) finalHigh;
        item.setLayoutParams(params);
    }

    /**
     * Each subclass implements this to fill the message body. content is the message's first
     * element, already cast to E.
     */
    protected abstract void bindContent(ViewHolder holder, final MessageItem item, int position, E content);
}
