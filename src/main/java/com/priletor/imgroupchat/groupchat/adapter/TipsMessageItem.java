/*
 * Turns group tip events into one line of system text. bindContent reacts only to GroupTips
 * elements, and other element types leave the row as it was. getTipsText picks the text by tip
 * type, naming members by name card or user id and appending app-context string resources.
 */
package com.priletor.imgroupchat.groupchat.adapter;

import android.view.View;

import com.calravo.chuchubang.AppApplication;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.chat.MessageUtil;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;

import java.util.Iterator;
import java.util.Map;

public class TipsMessageItem extends BaseChatAdapter<TIMElem> {

    @Override
    public int getLayoutId() {
        return R.layout.item_tips_message;
    }

    @Override
    protected void bindContent(ViewHolder holder, MessageItem item, int pos, TIMElem elem) {
        // Only GroupTips is handled. The tip is read from the message's first element, not from
        // the elem argument.
        switch (elem.getType()) {
            case GroupTips:
                holder.setVisible(R.id.systemMessage);
                holder.setText(R.id.systemMessage, getTipsText((TIMGroupTipsElem) item.getMessage().getElement(0)));
                break;
        }
    }

    /**
     * 显示通知信息
     */
    public String getTipsText(TIMGroupTipsElem e) {
        if (e == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        //设置提示内容
        Iterator iter = e.getChangedGroupMemberInfo().entrySet().iterator();
        switch (e.getTipsType()) {
            case CancelAdmin:
            case SetAdmin:
                return AppApplication.getContext().getString(R.string.summary_group_admin_change);
            case Join:
                // Each changed member's display name is followed by a space. For example, members
                // with name cards "Ann" and "" (user "u2") give "Ann u2 " before the summary
                // string.
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    TIMGroupMemberInfo info = (TIMGroupMemberInfo) entry.getValue();
                    sb.append(getMemberDisplayName(info));
                    sb.append(" ");
                }
                return sb + AppApplication.getContext().getString(R.string.summary_group_mem_add);
            case Kick:
                // Only the first entry of the user list is named.
                return e.getUserList().get(0) + AppApplication.getContext().getString(R.string.summary_group_mem_kick);
            case ModifyMemberInfo:
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    TIMGroupMemberInfo info = (TIMGroupMemberInfo) entry.getValue();
                    sb.append(getMemberDisplayName(info));
                    sb.append(" ");
                }
                return sb + AppApplication.getContext().getString(R.string.summary_group_mem_modify);
            case Quit:
                // Names the operating user id, not a name card.
                return e.getOpUser() + AppApplication.getContext().getString(R.string.summary_group_mem_quit);
            case ModifyGroupInfo:
                return MessageUtil.getGroupTipsSummary(e);
            // Any tip type not listed yields an empty string.
            default:
                return "";
        }
    }

    /**
     * An empty name card falls back to the user id, e.g. card "" and user "u2" gives "u2".
     */
    private String getMemberDisplayName(TIMGroupMemberInfo info) {
        if (info.getNameCard().equals("")) {
            return info.getUser();
        } else {
            return info.getNameCard();
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
