/*
 * Wraps a TIMGroupPendencyItem as a special group-management conversation. Its unread count is
 * whatever setUnreadCount last stored, and its time is the pendency's add time. getName builds a
 * one-line summary from string resources, the two user ids and the group name held by
 * GroupCacheManager.
 */
package com.priletor.imgroupchat.conversation.model;

import android.content.Context;

import com.calravo.chuchubang.AppApplication;
import com.priletor.imgroupchat.R;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;

/**
 * 类描述：特殊的会话，群组管理会话
 */

public class PendencyConversation extends BaseConversation<TIMGroupPendencyItem> {

  private long unreadCount;
  private final String conversationKey = "GroupManageConversation";


  public PendencyConversation(TIMGroupPendencyItem pendency) {
    this.data = pendency;
  }


  /**
   * @return 未读计数
   */
  @Override
  public long getUnreadNum() {
    return unreadCount;
  }

  /**
   * @return 上一条消息的时间
   */
  @Override
  public long getLastMessageTime() {
    return data.getAddTime();
  }

  @Override
  public void openDetail(Context context) {

  }

  /**
   * @return 名字
   */
  @Override
  public String getName() {
    if (data == null) {
      return "";
    }
    String name = "";
    String from = data.getFromUser();
    String to = data.getToUser();
    // The current user id comes from ConversationHelper using the application context; from and to
    // must be non-null, because equals is called on them.
    boolean isSelf = from.equals(ConversationHelper.getInstance().getUserId(AppApplication.getContext()));
    switch (data.getPendencyType()) {
      // An invite reads as inviter + invite text + invitee + add text, with summary_me in place of
      // whichever side is the current user. For example, another user inviting the current user
      // gives from + invite + me + add.
      case INVITED_BY_OTHER:
        if (isSelf) {
          name = AppApplication.getContext().getResources().getString(R.string.summary_me)
              + AppApplication.getContext().getResources().getString(R.string.summary_group_invite)
              + to + AppApplication.getContext().getResources().getString(R.string.summary_group_add);
        } else if (to.equals(ConversationHelper.getInstance().getUserId(AppApplication.getContext()))) {
          name = from
              + AppApplication.getContext().getResources().getString(R.string.summary_group_invite)
              + AppApplication.getContext().getResources().getString(R.string.summary_me)
              + AppApplication.getContext().getResources().getString(R.string.summary_group_add);
        } else {
          name = from
              + AppApplication.getContext().getResources().getString(R.string.summary_group_invite)
              + to
              + AppApplication.getContext().getResources().getString(R.string.summary_group_add);
        }
        break;
      case APPLY_BY_SELF:

        // An application uses summary_me or the applicant id, then the apply text and the cached
        // group name, which is empty if the group is not in GroupCacheManager.
        if (isSelf) {
          name = AppApplication.getContext().getResources().getString(R.string.summary_me)
              + AppApplication.getContext().getResources().getString(R.string.summary_group_apply)
              + GroupCacheManager.getInstance().getGroupName(data.getGroupId());
        } else {
          name = from +
              AppApplication.getContext().getResources().getString(R.string.summary_group_apply)
              + GroupCacheManager.getInstance().getGroupName(data.getGroupId());
        }

        break;
      // Any other pendency type gives an empty name.
      default:
        break;
    }

    return name;
  }


  @Override
  public void markAsRead() {

  }

  public void setUnreadCount(long unreadCount) {
    this.unreadCount = unreadCount;
  }

}
