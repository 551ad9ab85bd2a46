/*
 * Process-wide singleton that stores the IM identifier and user sig in a private SharedPreferences
 * file and reads them back. Nothing is held in memory here: every get reads the preferences and
 * every save goes through apply, so a get straight after a save already sees the new value.
 */
package com.priletor.imgroupchat.conversation.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the IM account of the signed-in user: its identifier and user sig. The account names its
 * user id and token for the same two values (setCurrentUserId/Token), so clearing them on logout
 * clears the IM login data.
 */
public class ConversationHelper {
    private static final String PREFS_NAME = "im_conversation";
    private static final String KEY_IDENTIFIER = "im_identifier";
    private static final String KEY_USER_SIGN = "im_user_sign";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ConversationHelper instance;

    private ConversationHelper() {
    }

    public static ConversationHelper getInstance() {
        if (instance == null) {
            synchronized (ConversationHelper.class) {
                if (instance == null) {
                    instance = new ConversationHelper();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // Always takes the application context, so passing an activity does not keep that activity
        // alive.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveIdentifier(Context context, String identifier) {
        // apply writes to disk in the background and does not report a failure.
        prefs(context).edit().putString(KEY_IDENTIFIER, identifier).apply();
    }

    /** The IM identifier, "" when none is stored. */
    public String getIdentifier(Context context) {
        return prefs(context).getString(KEY_IDENTIFIER, "");
    }

    public void saveUserSign(Context context, String userSign) {
        prefs(context).edit().putString(KEY_USER_SIGN, userSign).apply();
    }

    /** The IM user sig, "" when none is stored. */
    public String getUserSign(Context context) {
        return prefs(context).getString(KEY_USER_SIGN, "");
    }

    /** Same value as saveIdentifier. */
    public void setCurrentUserId(Context context, String userId) {
        saveIdentifier(context, userId);
    }

    /** Same value as saveUserSign. */
    public void setCurrentUserToken(Context context, String token) {
        saveUserSign(context, token);
    }

    /** Same value as getIdentifier. */
    public String getUserId(Context context) {
        return getIdentifier(context);
    }
}
