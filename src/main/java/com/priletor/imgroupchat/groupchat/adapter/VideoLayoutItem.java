/*
 * Binds UGC video messages. Each row gets a cover image sized from its pixel bounds, a
 * download-state hint, and a tap that plays the video or downloads it first. Sent messages with a
 * local video path use their local cover. All other messages resolve video and cover cache files
 * from their URLs through fileCache and fetch the cover only when the status is SendSucc. The
 * download state lives in the message's custom int (0 none, 1 downloading, 2 done, 3 failed): the
 * click handler writes it, and bindDownloadHint reads it back on each rebind the presenter
 * triggers.
 */
package com.priletor.imgroupchat.groupchat.adapter;

import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.utils.ChatFileCache;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.widget.CustomImageView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.ugc.TIMUGCElem;

import java.io.File;

public class VideoLayoutItem extends BaseChatAdapter<TIMUGCElem> {
    /**
     * Keyed by the decimal string of a URL's hashCode. Video and cover entries share this map
     * under their own URLs.
     */
    private ArrayMap<String, File> fileCache = new ArrayMap<>();


    @Override
    public int getLayoutId() {
        return R.layout.item_video_layout;
    }

    @Override
    protected void bindContent(final ViewHolder holder, final MessageItem item, final int pos, final TIMUGCElem elem) {
        // A null element returns before anything is bound, so the recycled row keeps its previous
        // content.
        if (elem == null) {
            return;
        }
        final boolean isSelf = item.getMessage().isSelf();
        // A recycled row is told which video it now shows, so a cover download started for its
        // previous message does not draw over it.
        holder.getConvertView().setTag(R.id.leftMessage, elem);
        //去掉头像背景(讨论:直接给控件去掉背景)
        getMessageView(isSelf, holder).setBackground(null);
        // The hint is set from the custom int first; the local-video branch below then blanks it.
        bindDownloadHint(isSelf, holder, item);
        if (isSelf) {
            //发送的视频消息
            getMessageContainer(isSelf, holder).setBackground(null);
            String videoPath = elem.getVideoPath();
            String snapshotPath = elem.getCoverPath();
            // A local video path means the file is on this device, so the click listener finds it
            // and plays without downloading.
            if (!StringUtils.isEmpty(videoPath)) {
                getDownloadHintView(isSelf, holder).setText("");
                //封面图片与视频绑定在一起
                final File videoFile = new File(videoPath);
                setVideoClickListener(isSelf, holder, videoPath, videoFile, item, elem, pos);
                // Sending and SendSucc show the cover even for a blank snapshot path. SendFail and
                // any other status show it only when the path is non-blank.
                switch (item.getMessage().status()) {
                    case Sending:
                    case SendSucc:
                        showCoverImage(isSelf, holder, snapshotPath);
                        break;
                    case SendFail:
                    default:
                        if (!StringUtils.isBlank(snapshotPath)) {
                            showCoverImage(isSelf, holder, snapshotPath);
                        }
                        break;
                }
            } else {
                // A sent message with no local video path is bound the same way as a received one.
                bindVideoCover(holder, item, pos, elem, isSelf);
            }
        } else {
            //接收到的视频消息
            bindVideoCover(holder, item, pos, elem, isSelf);
        }
    }

    /**
     * Right bubble for messages the current user sent, left bubble otherwise.
     */
    private View getMessageView(boolean isSelf, ViewHolder holder) {
        if (isSelf) {
            return holder.getView(R.id.rightMessage);
        }
        return holder.getView(R.id.leftMessage);
    }

    /**
     * Acts only for SendSucc, where it shows the cached cover or downloads it, then attaches the
     * click listener to the video cache file. Sending and SendFail bind nothing here. It returns
     * early if either cache file cannot be resolved.
     */
    private void bindVideoCover(final ViewHolder holder, final MessageItem item, final int pos, final TIMUGCElem elem, final boolean isSelf) {
        File videoFile = getVideoFile(elem);
        if (videoFile == null) {
            return;
        }
        File coverFile = getCoverFile(elem, videoFile);
        if (coverFile == null) {
            return;
        }
        switch (item.getMessage().status()) {
            case Sending:
                break;
            case SendSucc:
                if (coverFile.exists()) {
                    showCoverImage(isSelf, holder, coverFile.getAbsolutePath());
                } else {
                    final File snapshotFile = coverFile;
                    // Downloads into the cover cache path, so the next bind of this message finds
                    // it through exists().
                    elem.getCover().getImage(snapshotFile.getAbsolutePath(), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Logger.error(TAG, "get snapshot failed. code: " + code + " errmsg: " + desc);
                        }

                        @Override
                        public void onSuccess() {
                            // Draws only if the row still carries this element under the
                            // leftMessage tag key set in bindContent.
                            if (holder.getConvertView().getTag(R.id.leftMessage) == elem) {
                                showCoverImage(isSelf, holder, snapshotFile.getAbsolutePath());
                            }
                        }
                    });
                }
                // The listener is attached even while the cover is still downloading, because it
                // checks the video file's existence at tap time, not now.
                setVideoClickListener(isSelf, holder, videoFile.getAbsolutePath(), videoFile, item, elem, pos);
                break;
            case SendFail:
                break;
            default:
                break;
        }
    }

    /**
     * The cover file is derived from the video file, not from the cover URL, which only serves as
     * the map key. Without a cover URL the file is resolved afresh on each call and not stored.
     */
    private File getCoverFile(TIMUGCElem elem, File videoFile) {
        File coverFile = null;
        if (elem.getCover() != null && !TextUtils.isEmpty(elem.getCover().getUrl())) {
            String cacheKey = elem.getCover().getUrl().hashCode() + "";
            coverFile = fileCache.get(cacheKey);
            if (coverFile == null) {
                coverFile = ChatFileCache.getCoverFile(getPresenter().getContext(), videoFile);
                fileCache.put(cacheKey, coverFile);
            }
        }
        if (coverFile == null) {
            coverFile = ChatFileCache.getCoverFile(getPresenter().getContext(), videoFile);
        }
        return coverFile;
    }

    /**
     * Same scheme as getCoverFile: the URL's hash is the key and the element's file id names the
     * file. Without a video URL nothing is stored.
     */
    private File getVideoFile(TIMUGCElem elem) {
        File file = null;
        if (elem.getVideo() != null && !TextUtils.isEmpty(elem.getVideo().getUrl())) {
            String cacheKey = elem.getVideo().getUrl().hashCode() + "";
            file = fileCache.get(cacheKey);
            if (file == null) {
                file = ChatFileCache.getTempVideoFile(getPresenter().getContext(), elem.getFileId());
                fileCache.put(cacheKey, file);
            }
        }
        if (file == null) {
            file = ChatFileCache.getTempVideoFile(getPresenter().getContext(), elem.getFileId());
        }
        return file;
    }

    /**
     * Reads the message's custom int (logged for tracing) and shows its text. A missing item or
     * message leaves the hint as it was.
     */
    private void bindDownloadHint(boolean isSelf, ViewHolder holder, MessageItem item) {
        if (item == null || item.getMessage() == null) {
            return;
        }
        int customInt = new TIMMessageExt(item.getMessage()).getCustomInt();
        Logger.info(TAG, "customInt:" + customInt);
        getDownloadHintView(isSelf, holder).setText(getDownloadStatusText(customInt));
    }

    private TextView getDownloadHintView(boolean isSelf, ViewHolder holder) {
        if (isSelf) {
            return (TextView) holder.getView(R.id.right_video_dl_hint);
        }
        return (TextView) holder.getView(R.id.left_video_dl_hint);
    }

    /**
     * 给封面设置大小
     */
    private void showCoverImage(boolean isSelf, ViewHolder holder, String snapshotPath) {
        // A bounds-only decode of the cover file gives the dimensions used to size the bubble
        // before ImageLoader draws it.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(snapshotPath, option);
        int outWidth = option.outWidth;
        int outHeight = option.outHeight;
        if (isSelf) {
            applyBubbleSize(getContext(), holder.getView(R.id.custom_right_imageview), outWidth, outHeight);
            CustomImageView imageView = (CustomImageView) holder.getView(R.id.custom_right_imageview);
            ImageLoader.getInstance().displayWithPlaceholder(imageView, snapshotPath, R.drawable.chat_item_image_background);
        } else {
            applyBubbleSize(getContext(), holder.getView(R.id.custom_left_imageview), outWidth, outHeight);
            CustomImageView imageView = (CustomImageView) holder.getView(R.id.custom_left_imageview);
            ImageLoader.getInstance().displayWithPlaceholder(imageView, snapshotPath, R.drawable.chat_item_image_background);
        }
    }

    /**
     * On tap, an existing file plays at once and the state is set to 2. Otherwise the state is set
     * to 1 and the row rebinds, the video downloads into the file, and on success the state
     * becomes 2 and videoPath plays. The rebinds use item.getPosition() rather than the bound pos.
     */
    private void setVideoClickListener(boolean isSelf, final ViewHolder holder, final String videoPath, final File file, final MessageItem item, final TIMUGCElem elem, final int pos) {
        getMessageContainer(isSelf, holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开启视频播放界面
                if (file.exists()) {
                    if (getPresenter() != null) {
                        getPresenter().playVideo(videoPath, item);
                    }
                    if (item == null || item.getMessage() == null) {
                        return;
                    }
                    //视频下载成功
                    new TIMMessageExt(item.getMessage()).setCustomInt(2);
                    getPresenter().notifyItemChanged(item.getPosition());
                } else {
                    if (item == null || elem == null) {
                        return;
                    }
                    //视频正在下载
                    new TIMMessageExt(item.getMessage()).setCustomInt(1);
                    getPresenter().notifyItemChanged(item.getPosition());
                    // The download writes to the cache file, so later taps take the exists()
                    // branch. For received messages videoPath is that same file's absolute path.
                    elem.getVideo().getVideo(file.getAbsolutePath(), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            //视频下载失败
                            new TIMMessageExt(item.getMessage()).setCustomInt(3);
                            getPresenter().notifyItemChanged(item.getPosition());
                            Logger.error(TAG, "get video failed. code: " + code + " errmsg: " + desc);
                        }

                        @Override
                        public void onSuccess() {
                            if (item == null || StringUtils.isEmpty(videoPath)) {
                                return;
                            }
                            if (item.getMessage() == null) {
                                return;
                            }
                            //视频下载成功
                            new TIMMessageExt(item.getMessage()).setCustomInt(2);
                            getPresenter().notifyItemChanged(item.getPosition());
                            if (getPresenter() != null) {
                                getPresenter().playVideo(videoPath, item);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 消息泡泡的容器
     */
    private View getMessageContainer(boolean isSelf, ViewHolder holder) {
        // Same lookup as getMessageView: this container receives both the click listener and the
        // cleared background.
        View message = null;
        if (isSelf) {
            message = holder.getView(R.id.rightMessage);
        } else {
            message = holder.getView(R.id.leftMessage);
        }
        return message;
    }

    /**
     * 获取下载状态文本
     */
    private String getDownloadStatusText(int customInt) {
        // Unknown values such as 5 fall through to default and show the same "not downloaded" text
        // as 0.
        String text = "";
        switch (customInt) {
            //1:表示正在下载中......
            case 1:
                text = "下载中";
                break;
            //2:表示下载完成
            case 2:
                text = "已下载";
                break;
            //3:表示下载失败
            case 3:
                text = "下载失败";
                break;
            //0:表示还没有下载
            case 0:
            default:
                text = "未下载";
                break;
        }
        return text;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
