package com.priletor.imgroupchat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.priletor.imgroupchat.conversation.model.ConversationHelper;
import com.tencent.imsdk.TIMManager;

/**
 * The IM state of the signed-in user, as the screens check it before using the IM.
 */
public class ConversationUnreadManager {
    private static final ConversationUnreadManager INSTANCE = new ConversationUnreadManager();

    private ConversationUnreadManager() {
    }

    public static ConversationUnreadManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the IM is logged in with the identifier stored for the signed-in user (see
     * LoginHelper); false before the IM login, after a sign-out, or when another account is logged in.
     */
    public boolean isImLoggedIn(Context context) {
        String identifier = ConversationHelper.getInstance().getIdentifier(context);
        return !TextUtils.isEmpty(identifier) && identifier.equals(TIMManager.getInstance().getLoginUser());
    }
}
