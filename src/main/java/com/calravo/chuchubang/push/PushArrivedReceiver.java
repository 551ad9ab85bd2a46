/*
 * Turns a push-arrival broadcast into a spoken amount. The JSON in the "arrived_info" extra is
 * parsed into a PushInfo, and that object's query string is parsed again into a TTSQuery. Only
 * when both parse and the money field is non-empty is NotificationService started with the money
 * and the PushInfo. Any failed step returns quietly, and only the empty-extra and missing-money
 * cases are logged.
 */
package com.calravo.chuchubang.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.priletor.core.json.JsonUtil;
import com.calravo.chuchubang.push.domain.PushInfo;
import com.calravo.chuchubang.push.domain.TTSQuery;
import com.calravo.chuchubang.service.NotificationService;
import com.calravo.core.utils.log.Logger;

public class PushArrivedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent arrivedIntent) {
        if (context == null || arrivedIntent == null) {
            return;
        }
        String receiverInfo = arrivedIntent.getStringExtra("arrived_info");
        if (TextUtils.isEmpty(receiverInfo)) {
            Logger.log("MiPush.PushArrivedReceiver", "receiverInfo is null");
            return;
        }

        // A null result from parsing ends handling here, so malformed JSON produces no sound and
        // no log entry.
        PushInfo pushInfo = JsonUtil.fromJson(receiverInfo, PushInfo.class);
        if (pushInfo == null) {
            return;
        }
        // The query field is itself a JSON string nested inside the push payload, so it needs this
        // second parse.
        TTSQuery ttsQuery = JsonUtil.fromJson(pushInfo.getQuery(),TTSQuery.class);
        if (ttsQuery == null || TextUtils.isEmpty(ttsQuery.getMoney())) {
            Logger.log("MiPush.PushArrivedReceiver", "ttsQuery is null  or money is invalid");
            return;
        }
        //start play speak money
        Intent notificationIntent = new Intent(context.getApplicationContext(), NotificationService.class);
        notificationIntent.putExtra("money",ttsQuery.getMoney());
        // NotificationService reads this extra back with getSerializableExtra and only speaks when
        // it is non-null.
        notificationIntent.putExtra("pushInfo",pushInfo);
        context.getApplicationContext().startService(notificationIntent);
    }
}
