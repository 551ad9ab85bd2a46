/*
 * Wraps one IM conversation as a list row together with the newest message seen for it and a
 * looked-up display name. The list passes messages through setLastMessage and names through
 * setDisplayName, and time, summary and name are read from those, while the unread count is asked
 * from the IM each time. A tap opens the chat with the conversation's peer and type.
 */
package com.priletor.imgroupchat.conversation.model;

import android.content.Context;

import com.calravo.chuchubang.AppApplication;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMConversationExt;

/**
 * A C2C or group conversation of the IM with its last message. The name comes from the display
 * info the list looked up (nick name or group name), the peer id until then.
 */
public class NormalConversation extends BaseConversation<TIMConversation> {
    /**
     * Null until a message arrives; until then the time is 0 and the summary empty.
     */
    private TIMMessage lastMessage;
    private String displayName;

    public NormalConversation(TIMConversation conversation) {
        this.data = conversation;
    }

    public TIMMessage getLastMessage() {
        return lastMessage;
    }

    /** Keeps message when it is newer than the last one kept. */
    public void setLastMessage(TIMMessage message) {
        // >= lets an equal timestamp replace the kept message, so of two in the same second the
        // later call wins; e.g. with 100 kept, a message at 99 is ignored.
        if (lastMessage == null || message.timestamp() >= lastMessage.timestamp()) {
            lastMessage = message;
        }
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** True when the message belongs to this conversation. */
    public boolean owns(TIMMessage message) {
        return data.equals(message.getConversation());
    }

    @Override
    public long getUnreadNum() {
        // Asked from the IM on every call, so the count follows reads made elsewhere without
        // updating this row.
        return new TIMConversationExt(data).getUnreadMessageNum();
    }

    @Override
    public long getLastMessageTime() {
        return lastMessage == null ? 0 : lastMessage.timestamp();
    }

    @Override
    public void openDetail(Context context) {
        IMChatActivity.start(context, data.getPeer(), data.getType());
    }

    @Override
    public String getName() {
        return displayName == null || displayName.length() == 0 ? data.getPeer() : displayName;
    }

    /**
     * The last message in a line: its text, or the kind of message for the other elements.
     */
    @Override
    public String getSummary() {
        if (lastMessage == null || lastMessage.getElementCount() == 0) {
            return "";
        }
        Context context = AppApplication.getContext();
        // Checked before the element type, so a revoked message shows the revoked text whatever it
        // contained.
        if (lastMessage.status() == TIMMessageStatus.HasRevoked) {
            return context.getString(R.string.im_summary_revoked);
        }
        // Only the first element is summarized; any further elements of the message are ignored.
        TIMElem elem = lastMessage.getElement(0);
        switch (elem.getType()) {
            case Text:
                return ((TIMTextElem) elem).getText();
            case Image:
                return context.getString(R.string.im_summary_image);
            case Sound:
                return context.getString(R.string.im_summary_sound);
            case Video:
            case UGC:
                return context.getString(R.string.im_summary_video);
            case File:
                // File messages show the label followed by the file name.
                return context.getString(R.string.im_summary_file) + ((TIMFileElem) elem).getFileName();
            case GroupTips:
                return context.getString(R.string.im_summary_group_tips);
            case Custom:
                String desc = ((TIMCustomElem) elem).getDesc();
                // Custom messages show their description, or the generic label when it is empty.
                return desc.length() > 0 ? desc : context.getString(R.string.im_summary_custom);
            default:
                return context.getString(R.string.im_summary_custom);
        }
    }

    @Override
    public void markAsRead() {
        new TIMConversationExt(data).setReadMessage(null, null);
    }
}
