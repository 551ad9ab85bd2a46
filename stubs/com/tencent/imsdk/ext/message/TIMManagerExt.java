// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.message): local storage and the conversation
// list of the logged-in account.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;

import java.util.List;

public class TIMManagerExt {
    private static final TIMManagerExt INSTANCE = new TIMManagerExt();

    private TIMManagerExt() {
    }

    public static TIMManagerExt getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the local storage of the account before or after login, so conversations can be read.
     * The stand-in keeps everything in memory: it fails only without an identifier.
     */
    public void initStorage(String identifier, TIMCallBack callBack) {
        boolean missing = identifier == null || identifier.length() == 0;
        IMStandInServer.getInstance().answer(callBack, missing ? IMStandInServer.ERR_INVALID_PARAMETERS : 0, "no identifier");
    }

    /**
     * The logged-in account's conversations: those with messages and those it opened, the last active
     * first; empty when logged out.
     */
    public List<TIMConversation> getConversationList() {
        return IMStandInServer.getInstance().conversations();
    }
}
