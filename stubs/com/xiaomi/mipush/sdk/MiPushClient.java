// Stand-in for the Xiaomi MiPush SDK: the static MiPushClient calls the app makes. It keeps the
// registration id, aliases, user accounts and topics in memory for the process. There is no reg id
// until registerPush has been called; aliases, accounts and topics are kept as set, with no push
// server behind them.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class MiPushClient {
    private static String regId;
    private static final Set<String> aliases = new LinkedHashSet<>();
    private static final Set<String> userAccounts = new LinkedHashSet<>();
    private static final Set<String> topics = new LinkedHashSet<>();

    /**
     * Registers the app for push. The first registration creates the reg id; later ones keep it.
     */
    public static synchronized void registerPush(Context context, String appID, String appKey) {
        // The reg id is made at once on the device and appID and appKey are ignored, unlike the
        // Xiaomi SDK, which registers with its push server and hands the reg id to the app's
        // receiver later.
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** The reg id, or null before registerPush. */
    public static synchronized String getRegId(Context context) {
        return regId;
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        if (alias != null && alias.length() > 0) {
            aliases.add(alias);
        }
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }

    public static synchronized void setUserAccount(Context context, String userAccount, String category) {
        if (userAccount != null && userAccount.length() > 0) {
            userAccounts.add(userAccount);
        }
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        if (topic != null && topic.length() > 0) {
            topics.add(topic);
        }
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<>(topics);
    }
}
