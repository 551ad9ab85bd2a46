/*
 * Binds text messages by writing the element's text into the sent or received content view,
 * depending on whether the current user sent the message.
 */
package com.priletor.imgroupchat.groupchat.adapter;

import android.view.View;

import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.tencent.imsdk.TIMTextElem;

public class TextMessageItem extends BaseChatAdapter<TIMTextElem> {
    @Override
    public int getLayoutId() {
        return R.layout.item_text_message;
    }

    @Override
    protected void bindContent(ViewHolder holder, final MessageItem item, final int pos, final TIMTextElem elem) {
        // A null item or element returns early, leaving whatever text the recycled row last held.
        if (item == null || elem == null) {
            return;
        }

        if (item.getMessage().isSelf()) {
            holder.setText(R.id.send_message_content, elem.getText());
        } else {
            holder.setText(R.id.receive_message_content, elem.getText());
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
