/*
 * Renders a custom video message: it picks the sent or received image view and sizes it from the
 * payload's width and height. It loads the poster image from the payload's figure field with a
 * placeholder, and a bubble click asks the presenter to play the video URL.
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
 * 视频消息
 */
public class VideoMessageDelegate extends JsonMessageDelegate<CustomFileMsgData>  {
    @Override
    public int getLayoutId() {
        return R.layout.item_custom_video_layout;
    }

    @Override
    public void bindData(ViewHolder holder, final MessageItem messageItem, int position, final CustomFileMsgData data) {

        boolean isSend = messageItem.getMessage().isSelf();
        if(data == null || data.getData() == null) {
            return;
        }
        if(isSend) {
            // Only the sent bubble's background is cleared; the received bubble keeps its
            // background.
            holder.getView(R.id.rightMessage).setBackground(null);
        }
        CustomImageView imageView = getImageView(holder,isSend);
        // Sizing takes the presenter's application context rather than getContext().
        applyBubbleSize(getPresenter().getContext().getApplicationContext(),imageView,data.getData().getWidth(), data.getData().getHeight());
        // The thumbnail comes from getFigure(), while the click plays getUrl(); the placeholder is
        // a voice default image resource.
        ImageLoader.getInstance().displayWithPlaceholder(imageView, data.getData().getFigure(), R.drawable.group_im_chat_voice_default_image);

        getMessageView(holder,isSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getPresenter() != null) {
                    getPresenter().playVideo(data.getData().getUrl(),messageItem);
                }
            }
        });
    }

    /**
     * Own messages use the right image view and others the left one, in step with getMessageView,
     * so the clicked bubble contains the loaded image.
     */
    private CustomImageView getImageView(ViewHolder holder, boolean isSend) {
        if(isSend) {
            return (CustomImageView) holder.getView(R.id.custom_right_imageview);
        } else {
            return (CustomImageView) holder.getView(R.id.custom_left_imageview);
        }
    }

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
