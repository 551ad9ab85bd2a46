/*
 * Runs each intent on the IntentService worker thread, reads the money and PushInfo extras, and
 * plays the prefix clip followed by the amount through the shared TtsPlayer.
 */
package com.calravo.chuchubang.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.priletor.tts.TtsPlayer;
import com.priletor.tts.TtsTask;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.push.domain.PushInfo;

/**
 * 收到推送时语音播报金额
 */
public class NotificationService extends IntentService {
    
    public int counter = 0;

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        speakMoney(intent);
    }
    /**
     * 语音播报金额
     */
    private void speakMoney(Intent intent) {
        String money = intent.getStringExtra("money");
        
        PushInfo info =(PushInfo) intent.getSerializableExtra("pushInfo");
        // Only these exact strings count as zero, so "0.000" or "00" would still be spoken.
        if (TextUtils.isEmpty(money)||"0.00".equals(money)||"0".equals(money)||"0.0".equals(money)) {
            return;
        }
        if (null != info) {
            // Nothing is spoken when the PushInfo extra is absent, even if money is valid.
            TtsPlayer.getInstance(NotificationService.this).play(new TtsTask(R.raw.prefix, money));
        }
    }
}
