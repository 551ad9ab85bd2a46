/*
 * Binds TIM video messages by send status. Sending shows the snapshot from the element's local
 * path. SendSucc shows the snapshot from a FileUtil path built from the video path and snapshot
 * uuid, downloading it there first if it is absent. SendSucc then makes sure the video file is on
 * disk before attaching the row's click listener. Callbacks check the convert view's tag under the
 * RightSnapshotImg key, so they act only if the row still shows this element.
 */
package com.priletor.imgroupchat.groupchat.adapter;

import android.view.View;

import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.utils.FileUtil;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.CustomImageView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMVideoElem;

/**
 * Binds TIMVideoElem messages: the snapshot on the sender's or the receiver's side, and a tap that
 * plays the video once it is on the device.
 */
public class VideoMessageItem extends BaseChatAdapter<TIMVideoElem> {

    @Override
    public int getLayoutId() {
        return R.layout.item_video_message;
    }

    @Override
    protected void bindContent(final ViewHolder holder, final MessageItem item, final int pos, final TIMVideoElem elem) {
        final boolean isSelf = item.getMessage().isSelf();

        final TIMMessage message = item.getMessage();
        // A recycled row is told which video it now shows, so a download started for its previous
        // message does not draw over it or set its click.
        holder.getConvertView().setTag(R.id.RightSnapshotImg, elem);
        // A null message leaves the row unbound apart from the tag.
        if (message != null) {
            switch (message.status()) {
                case Sending:
                    // Sending draws into the right snapshot view from the element's own snapshot
                    // path, with no download.
                    CustomImageView imageView = (CustomImageView) holder.getView(R.id.RightSnapshotImg);
                    ImageLoader.getInstance().display(imageView, elem.getSnapshotPath());
                    break;
                case SendSucc:
                    // The cache check and every later path use the same video path and snapshot
                    // uuid, so a downloaded snapshot is found on the next bind.
                    final TIMSnapshot snapshot = elem.getSnapshotInfo();
                    if (FileUtil.snapshotFileExists(getContext(), elem.getVideoPath(), snapshot.getUuid())) {
                        //只需要加载缓存里的视频截图
                        if (message.isSelf()) {
                            ImageLoader.getInstance().display((CustomImageView) holder.getView(R.id.RightSnapshotImg),
                                    FileUtil.getSnapshotFilePath(getContext(), elem.getVideoPath(), snapshot.getUuid()));
                        } else {
                            ImageLoader.getInstance().display((CustomImageView) holder.getView(R.id.LeftSnapshotImg),
                                    FileUtil.getSnapshotFilePath(getContext(), elem.getVideoPath(), snapshot.getUuid()));
                        }
                    } else {
                        //需要加载网络的视频截图，并且要缓存到本地
                        snapshot.getImage(FileUtil.getSnapshotFilePath(getContext(), elem.getVideoPath(), snapshot.getUuid()), new TIMCallBack() {
                            @Override
                            public void onSuccess() {
                                if (holder.getConvertView().getTag(R.id.RightSnapshotImg) != elem) {
                                    return;
                                }
                                if (message.isSelf()) {
                                    ImageLoader.getInstance().display((CustomImageView) holder.getView(R.id.RightSnapshotImg),
                                            FileUtil.getSnapshotFilePath(getContext(), elem.getVideoPath(), snapshot.getUuid()));
                                } else {
                                    ImageLoader.getInstance().display((CustomImageView) holder.getView(R.id.LeftSnapshotImg),
                                            FileUtil.getSnapshotFilePath(getContext(), elem.getVideoPath(), snapshot.getUuid()));
                                }
                            }

                            // Snapshot download failures are ignored without logging.
                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                    }
                    // The video is downloaded during binding, not on tap. The click listener is
                    // attached only once the file at the uuid-based path exists.
                    final String uuid = elem.getVideoInfo().getUuid();
                    if (!FileUtil.videoFileExists(getContext(), elem.getVideoPath(), uuid)) {
                        elem.getVideoInfo().getVideo(FileUtil.getVideoFilePath(getContext(), elem.getVideoPath(), uuid), new TIMCallBack() {
                            @Override
                            public void onSuccess() {
                                // Attaches the listener only if the row still carries this
                                // element.
                                if (holder.getConvertView().getTag(R.id.RightSnapshotImg) == elem) {
                                    setSnapshotClickListener(holder, elem.getVideoPath(), uuid, item);
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Logger.error(TAG, "getVideo failed. code: " + code + " errmsg: " + desc);
                            }
                        });
                    } else {
                        setSnapshotClickListener(holder, elem.getVideoPath(), uuid, item);
                    }
                    break;
                // SendFail, and any status not listed, binds nothing beyond the tag.
                case SendFail:
                    break;
            }
        }
    }

    /**
     * 设置视频截图的点击监听
     */
    private void setSnapshotClickListener(final ViewHolder holder, final String videoPath, final String uuid, final MessageItem item) {
        // The listener covers the whole row. It rebuilds the video path from videoPath and uuid at
        // tap time.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开启视频播放界面
                openVideo(FileUtil.getVideoFilePath(getContext(), videoPath, uuid), item);
            }
        });
    }

    /**
     * 开启视频播放界面
     */
    private void openVideo(String videoPath, MessageItem item) {
        // Does nothing when no presenter is attached.
        if (getPresenter() != null) {
            getPresenter().playVideo(videoPath, item);
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
