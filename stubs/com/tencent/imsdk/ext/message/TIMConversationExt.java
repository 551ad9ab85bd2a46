// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.message): more calls on a conversation, as the
// logged-in account.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count messages, newest first, older than lastMsg when it is given. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (!server.isLoggedIn()) {
            server.answer(callBack, IMStandInServer.ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        server.answer(callBack, 0, null, server.messages(conversation.getType(), conversation.getPeer(), count, lastMsg));
    }

    /** Messages from others not yet marked read. */
    public long getUnreadMessageNum() {
        return IMStandInServer.getInstance().unreadCount(conversation.getType(), conversation.getPeer());
    }

    /** Marks the messages read up to lastReadMsg, all of them when it is null. */
    public void setReadMessage(TIMMessage lastReadMsg, TIMCallBack callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (!server.isLoggedIn()) {
            server.answer(callBack, IMStandInServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        server.markRead(conversation.getType(), conversation.getPeer(), lastReadMsg);
        server.answer(callBack, 0, null);
    }

    /** Revokes one's own message within two minutes (code 10031 after that). */
    public void revokeMessage(TIMMessage message, TIMCallBack callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        int code = server.revoke(message);
        server.answer(callBack, code, code == IMStandInServer.ERR_REVOKE_TIME_LIMIT ? "revoke time limit exceed" : "revoke failed");
    }

    /** Drafts are never saved by the app, so there is none. */
    public boolean hasDraft() {
        return false;
    }

    public TIMMessageDraft getDraft() {
        return null;
    }
}
