// Stand-in for the Tencent IM SDK (imsdk 3.x API): a message: a list of elements (getElement returns
// the concrete element classes). Once sent (TIMConversation.sendMessage or IMStandInServer.send) it
// has a sender, a conversation, a time and an id; isSelf and getConversation answer from the
// logged-in account's viewpoint. The custom int and string (TIMMessageExt) stay on the object.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    long seq;
    String sender = "";
    TIMConversationType type;
    /** The account (C2C) or group the sender sent to. */
    String receiver;
    long timestamp = IMStandInServer.now();
    TIMMessageStatus status = TIMMessageStatus.Sending;
    int customInt;
    String customStr = "";

    public TIMMessage() {
    }

    /** Adds an element; 0 on success. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return IMStandInServer.ERR_INVALID_PARAMETERS;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    /** Copies the elements of another message into this one. */
    public boolean copyFrom(TIMMessage other) {
        if (other == null) {
            return false;
        }
        elements.clear();
        elements.addAll(other.elements);
        return true;
    }

    public boolean isSelf() {
        return sender.length() > 0 && sender.equals(IMStandInServer.getInstance().getLoginUser());
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Seconds. */
    public long timestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /** The conversation as the logged-in account sees it; null before the message is sent. */
    public TIMConversation getConversation() {
        if (type == null) {
            return null;
        }
        return new TIMConversation(type, IMStandInServer.getInstance().peerOf(this));
    }

    public TIMUserProfile getSenderProfile() {
        return sender.length() == 0 ? null : IMStandInServer.getInstance().profile(sender);
    }

    /** The sender's member info in a group message, null otherwise. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        if (type != TIMConversationType.Group) {
            return null;
        }
        return IMStandInServer.getInstance().memberInfo(receiver, sender);
    }

    public String getMsgId() {
        return seq == 0 ? "" : String.valueOf(seq);
    }

    @Override
    public String toString() {
        return "TIMMessage{id=" + getMsgId() + ", sender=" + sender + ", " + type + ":" + receiver + ", status=" + status
                + ", elements=" + elements.size() + "}";
    }
}
