/*
 * Fallback chat delegate for message content that no other delegate handles. It hides the normal
 * content container, shows the system message line with a fixed notice that the type is not yet
 * supported, and supplies no header view.
 */
package com.priletor.imgroupchat.groupchat.adapter;

import android.view.View;

import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;

public class DefaultMessageDelegate extends BaseChatAdapter<Object> {

    @Override
    public int getLayoutId() {
        return R.layout.item_default_message;
    }

    @Override
    protected void bindContent(ViewHolder holder, MessageItem item, int position, Object content) {
        // 设置默认通用的消息体的展示效果
        holder.setGone(R.id.content_container);
        holder.setVisible(R.id.systemMessage);
        holder.setText(R.id.systemMessage, "暂不支持此消息类型");
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
