/*
 * Renders a custom file message: the sender side decides which file view (right for own messages,
 * left for others) gets the file data together with the message's custom integer state. A click on
 * the matching bubble asks the presenter to download and open the file.
 */
package com.priletor.imgroupchat.groupchat.adapter.delegate;

import android.view.View;

import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.CustomFileMsgData;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.view.CustomFileView;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;

/**
 * 自定义文件消息展示
 */

public class FileMessageDelegate extends JsonMessageDelegate<CustomFileMsgData> {

    @Override
    public int getLayoutId() {
        return R.layout.item_custom_file_delegate;
    }

    @Override
    public void bindData(ViewHolder holder, final MessageItem messageItem, final int position, final CustomFileMsgData data) {
        // A null item, payload or inner data leaves the row as it was; parse failures arrive here
        // as null.
        if (messageItem == null || data == null || data.getData() == null) {
            return;
        }
        final TIMMessage msg = messageItem.getMessage();
        boolean isSend = msg.isSelf();
        TIMMessageExt msgExt = new TIMMessageExt(msg);
        // The SDK's per-message custom integer is handed to the file view as its display state.
        int state = msgExt.getCustomInt();

        if(isSend) {
             ((CustomFileView) holder.getView(R.id.custom_right_file_view)).setFileData(data.getData(),state);
        }else{
             ((CustomFileView) holder.getView(R.id.custom_left_file_view)).setFileData(data.getData(),state);
        }
        getMessageView(holder,isSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().downloadAndOpenFile(data.getData().getUrl(), data.getData().getFileName(), messageItem.getMessage(),position);
            }
        });
    }

    /**
     * Own messages use the right bubble and others the left one, matching the file view chosen in
     * bindData.
     */
    private View getMessageView(ViewHolder holder, boolean isSend) {
        if(isSend){
            return holder.getView(R.id.rightMessage);
        }else{
            return  holder.getView(R.id.leftMessage);
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
