/*
 * Renders a training sign-in notice. It shows the theme in quotation marks and reads the message's
 * custom integer to choose between two states. One is a signed state with no click action. The
 * other is a sign-in button whose click asks the presenter to sign in for this message, plan id
 * and row position.
 */
package com.priletor.imgroupchat.groupchat.adapter.delegate;

import android.view.View;

import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.CustomInfoData;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.tencent.imsdk.ext.message.TIMMessageExt;

/**
 * 培训计划签到消息
 */
public class TrainSignMessageDelegate extends JsonMessageDelegate<CustomInfoData> {
    @Override
    public int getLayoutId() {
        return R.layout.item_custom_trainsign_layout;
    }

    @Override
    public void bindData(ViewHolder holder, final MessageItem messageItem, final int position, final CustomInfoData data) {

        // Both the SDK message and the payload are needed below, so any missing piece skips the
        // bind.
        if(messageItem == null || messageItem.getMessage() == null || data == null || data.getData() == null) {
            return;
        }

        // The theme is wrapped in curly quotation marks; a null theme would be shown as the text
        // null.
        holder.setText(R.id.tv_train_theme,"“" + data.getData().getTheme() + "”" );
        TIMMessageExt msgExt = new TIMMessageExt(messageItem.getMessage());
        int currentStatus = msgExt.getCustomInt();

        // customInt 为 1 表示已经签到
        if(currentStatus == 1) {
            holder.setTextRes(R.id.tv_signin,R.string.chat_ts_signed);
            holder.getView(R.id.tv_signin).setBackgroundResource(R.drawable.group_im_shape_signed_btn_bg);
            // A recycled row may still hold the handler of the unsigned notice it showed before.
            holder.getView(R.id.tv_signin).setOnClickListener(null);

        } else {
            // Any status other than 1 shows the sign-in label, background and handler.
            holder.setTextRes(R.id.tv_signin,R.string.chat_ts_sign);
            holder.getView(R.id.tv_signin).setBackgroundResource(R.drawable.group_im_shape_signin_btn_bg);
            holder.getView(R.id.tv_signin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getPresenter() != null) {
                        // The plan id is turned into a string by concatenation, and the row
                        // position is passed along with the message.
                        getPresenter().signIn(messageItem.getMessage(),data.getData().getId()+"",position);
                    }
                }
            });

        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
