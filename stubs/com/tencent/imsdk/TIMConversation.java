// Stand-in for the Tencent IM SDK (imsdk 3.x API): one conversation of the logged-in account: a
// C2C chat with another account or a group chat. Equal conversations have the same type and peer.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The other account (C2C) or the group id (Group). */
    public String getPeer() {
        return peer;
    }

    /**
     * Sends the message as the logged-in account: its element files are uploaded, it is stored in
     * this conversation (its conversation and sender are set at once) and the receivers are told.
     * The callback gets the message, or the error code (not logged in, not a group member, muted,
     * an unreadable file).
     */
    public void sendMessage(final TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        // Unlike the real SDK, which sends the message over the network to the IM service, this
        // stub hands it to the in-process IMStandInServer, which decides the result code and
        // answers the callback.
        IMStandInServer server = IMStandInServer.getInstance();
        int code = server.sendAsLoginUser(type, peer, message);
        if (code != 0 && message != null && message.status != TIMMessageStatus.SendSucc) {
            message.status = TIMMessageStatus.SendFail;
            // As in the SDK, a message that failed is still the sender's message in this conversation.
            message.sender = server.getLoginUser();
            message.type = type;
            message.receiver = peer;
        }
        server.answer(callBack, code, "send failed: " + code, message);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TIMConversation)) {
            return false;
        }
        TIMConversation other = (TIMConversation) o;
        return type == other.type && (peer == null ? other.peer == null : peer.equals(other.peer));
    }

    @Override
    public int hashCode() {
        return 31 * (type == null ? 0 : type.hashCode()) + (peer == null ? 0 : peer.hashCode());
    }

    @Override
    public String toString() {
        return "TIMConversation{" + type + ", " + peer + "}";
    }
}
