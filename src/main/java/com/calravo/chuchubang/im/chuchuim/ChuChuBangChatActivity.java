package com.calravo.chuchubang.im.chuchuim;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.tencent.imsdk.TIMConversationType;

/**
 * The customer-service chat (route /native_customer/, template NATIVE_CUSTOMER). It is the IM chat
 * under another name: a C2C conversation with the service account named by the "query" extra's
 * targetId. This page hands the route's extras on to IMChatActivity and closes.
 */
public class ChuChuBangChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String targetId = null;
        if (extras != null && !TextUtils.isEmpty(extras.getString("query"))) {
            JSONObject query = JSON.parseObject(extras.getString("query"));
            targetId = query == null ? null : query.getString("targetId");
        }
        if (!TextUtils.isEmpty(targetId)) {
            IMChatActivity.start(this, targetId, TIMConversationType.C2C);
        }
        finish();
    }
}
