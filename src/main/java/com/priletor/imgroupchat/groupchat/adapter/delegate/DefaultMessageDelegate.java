/*
 * Fallback row for custom JSON messages: it ignores the parsed data and shows a fixed notice in
 * the system-message slot.
 */
package com.priletor.imgroupchat.groupchat.adapter.delegate;

import android.view.View;

import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.BaseCustomData;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;

/**
 * 默认消息代理
 */

public class DefaultMessageDelegate extends JsonMessageDelegate<BaseCustomData> {

    @Override
    public int getLayoutId() {
        return R.layout.item_default_message;
    }

    @Override
    public void bindData(ViewHolder holder, MessageItem messageItem, int position, BaseCustomData data) {
        // The content container is hidden and the system-message text made visible on every bind,
        // so a recycled row does not keep showing earlier content.
        holder.setGone(R.id.content_container);
        holder.setVisible(R.id.systemMessage);
        holder.setText(R.id.systemMessage, "暂不支持自定义语音消息");
    }

    @Override
    public View getHeaderView() {
        return null;
    }

}
