/*
 * Renders a custom image message: it picks the sent or received image view and bubble, and sizes
 * the image from the payload's width and height. It loads the thumbnail URL with a placeholder,
 * and a bubble click asks the presenter to show the full image.
 */
package com.priletor.imgroupchat.groupchat.adapter.delegate;

import android.view.View;

import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.CustomFileMsgData;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.widget.CustomImageView;

/**
 * 自定义的图片消息代理
 */

public class ImageMessageDelegate extends JsonMessageDelegate<CustomFileMsgData> {
    @Override
    public int getLayoutId() {
        return R.layout.item_image_message;
    }


    @Override
    public void bindData(ViewHolder holder, final MessageItem messageItem, int position, final CustomFileMsgData data) {
        if (messageItem == null || data == null || data.getData() == null) {
            return;
        }
        boolean isSend = messageItem.getMessage().isSelf();
        CustomImageView imageView;
        View messageView ;
        if (isSend) {
            imageView = (CustomImageView) holder.getView(R.id.send_image_message);
            messageView = holder.getView(R.id.rightMessage);
            // The background is cleared on both sides, so the image is shown without the bubble's
            // background.
            messageView.setBackground(null);
        } else {
            imageView = (CustomImageView) holder.getView(R.id.receive_image_message);
            messageView = holder.getView(R.id.leftMessage);
            messageView.setBackground(null);
        }

        // The size comes from the payload's dimensions through the inherited applyBubbleSize,
        // before the image is loaded into the view.
        applyBubbleSize(getContext(), imageView,data.getData().getWidth(), data.getData().getHeight());

        String url = data.getData().getUrl();
        ImageLoader.getInstance().displayWithPlaceholder(imageView, url, R.drawable.chat_item_image_background);

        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getPresenter() != null) {
                    // The enlarged view uses getImageRealUrl, a separate field from the URL loaded
                    // into the thumbnail, and is skipped when no presenter is set.
                    getPresenter().showBigImage(data.getData().getImageRealUrl(),messageItem);
                }
            }
        });

    }

    @Override
    public View getHeaderView() {
        return null;
    }

}
