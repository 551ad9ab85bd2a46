/*
 * Binds voice messages in the chat list. It sizes the bubble by clip duration and shows an unread
 * dot on received clips. It shows a progress indicator while the download flag is set, and a
 * static or animated speaker icon according to the playing flag. download_status and
 * playing_status live in CustomMessageData, while the message's custom int 1 marks a received clip
 * as heard. A click stops current playback through the presenter and starts the clicked clip,
 * unless that clip was the one playing. It then marks the message heard and refreshes the row.
 */
package com.priletor.imgroupchat.groupchat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.groupchat.ext.CustomMessageData;
import com.calravo.core.utils.density.DensityUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.ext.message.TIMMessageExt;

public class SoundMessageDelegate extends BaseChatAdapter<TIMSoundElem> {
    @Override
    public int getLayoutId() {
        return R.layout.item_audio_message;
    }

    @Override
    protected void bindContent(final ViewHolder holder, final MessageItem item, final int position, final TIMSoundElem soundElem) {
        final boolean isSelf = item.getMessage().isSelf();
        // 对方发来的语音显示未读红点
        if (!isSelf && getDotView(holder, isSelf) != null) {
            updateDot(getDotView(holder, isSelf), item.getMessage());
        }
        updateStatus(holder, item, isSelf);
        // layoutVoiceLength runs before bindVoice because it returns the speaker icon view for the
        // chosen side.
        ImageView voiceStateView = layoutVoiceLength(holder, soundElem, isSelf);
        bindVoice(holder, item, soundElem, isSelf, voiceStateView, position);
    }

    private void updateStatus(ViewHolder holder, MessageItem item, boolean isSelf) {
        // download_status 为 1 时显示进度
        int downloadStatus = new CustomMessageData(item.getMessage()).getInt("download_status", 0);
        // For own messages the sending spinner is left alone while the SDK status is still
        // Sending, so an in-flight send keeps its indicator; received rows just hide theirs.
        if (downloadStatus != 1) {
            if (isSelf) {
                if (item.getMessage().status() != TIMMessageStatus.Sending) {
                    holder.setGone(R.id.sending);
                }
            } else {
                holder.setGone(R.id.receive_sending);
            }
        } else {
            if (isSelf) {
                holder.setVisible(R.id.sending);
            } else {
                holder.setVisible(R.id.receive_sending);
            }

        }
    }

    private void bindVoice(final ViewHolder holder, final MessageItem item, TIMSoundElem soundElem, final boolean isSelf,
                           final ImageView ivVoiceFlag, final int position) {
        int playStatus;
        final CustomMessageData customData = new CustomMessageData(item.getMessage());
        // Playing status 0 shows the static voice3 drawable and 1 starts the frame animation; any
        // other value leaves whatever background the recycled view already had.
        playStatus = customData.getInt("playing_status", 0);
        if (playStatus == 0) {
            // Any animation left on a recycled view is stopped and rewound to its first frame
            // before the background is replaced.
            Drawable drawable = ivVoiceFlag.getBackground();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable frameAnimation = (AnimationDrawable) drawable;
                frameAnimation.stop();
                frameAnimation.selectDrawable(0);
            }
            if (isSelf) {
                ivVoiceFlag.setBackgroundResource(R.drawable.right_voice3);
            } else {
                ivVoiceFlag.setBackgroundResource(R.drawable.left_voice3);
            }
        } else if (playStatus == 1) {
            AnimationDrawable animationDrawable = null;
            if (isSelf) {
                // A fresh AnimationDrawable is loaded and restarted from frame 0, so the row never
                // continues an earlier animation.
                animationDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.right_voice);
            } else {
                animationDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.left_voice);
            }
            ivVoiceFlag.setBackground(animationDrawable);
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            animationDrawable.start();
        }
        RelativeLayout isPlayContainer;
        if (isSelf) {
            isPlayContainer = (RelativeLayout) holder.getView(R.id.rightMessage);
        } else {
            isPlayContainer = (RelativeLayout) holder.getView(R.id.leftMessage);
        }
        isPlayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the clip is still downloading.
                if (customData.getInt("download_status", 0) == 1) {
                    return;
                }

                // 点击的时候要判断此时点击的这条是否就是正在播放的
                if (position == getPresenter().getSelectedAudioIndex()) {// 正在播放的音频暂停
                    // Same row and playing: stop only, acting as a pause. Same row but idle: stop
                    // and play again. Any other row: stop the current clip and play this one.
                    if (customData.getInt("playing_status", 0) == 1) {
                        getPresenter().stopPlayingAudio();
                    } else {
                        // 停止正在播放的音频
                        getPresenter().stopPlayingAudio();
                        onMessageClick(item);
                    }
                } else {
                    // 停止正在播放的音频
                    getPresenter().stopPlayingAudio();
                    onMessageClick(item);
                }
                TIMMessageExt ext=new TIMMessageExt(item.getMessage());
                // 标记此TIMMessage为已读
                ext.setCustomInt(1);
                // The dot is updated directly here, in addition to the row refresh that
                // notifyItemChanged triggers below.
                if (!isSelf && getDotView(holder, isSelf) != null) {
                    updateDot(getDotView(holder, isSelf), item.getMessage());
                }
                getPresenter().notifyItemChanged(position);
            }
        });
    }


    private ImageView layoutVoiceLength(ViewHolder holder, TIMSoundElem soundElem, boolean isSelf) {
        ImageView ivVoiceFlag;
        // Two thirds of the screen width in dp, e.g. 1080 px at density 3 gives 240.
        int maxWidth = (int) (DensityUtils.getScreenWidth(getContext()) / getContext().getResources().getDisplayMetrics().density) / 3 * 2;
        long duration = soundElem.getDuration();
        // Clips under 3 s count as 10, longer ones get +10, up to 180. With maxWidth 240: a 30 s
        // clip gives 240*40/180+10 = 63, a 2 s clip gives 240*10/180+10 = 23, a clip of 170 s or
        // more gives 250. The result is then passed to dpToPx as dp.
        if (duration < 3) {
            duration = 10;
        } else {
            duration += 10;
        }
        duration = Math.min(duration, 180);

        float votextLen = maxWidth * duration / 180.0F + 10.0F;
        int strLen = 0;

        // If dp2px throws, the width stays 0.
        try {
            strLen = DensityUtils.dp2px(getContext(), votextLen);
        } catch (Exception e) {
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(strLen, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isSelf) {
            ivVoiceFlag = (ImageView) holder.getView(R.id.right_voice_time_iv);
            RelativeLayout rl = (RelativeLayout) holder.getView(R.id.RightVoiceContainer);
            rl.setLayoutParams(lp);
            // The label shows the raw SDK duration, not the adjusted value used for the width.
            holder.setText(R.id.right_voice_time_tv, soundElem.getDuration() + "'");

        } else {
            ivVoiceFlag = (ImageView) holder.getView(R.id.left_voice_time_iv);
            RelativeLayout rl = (RelativeLayout) holder.getView(R.id.leftVoiceContainer);
            rl.setLayoutParams(lp);
            holder.setText(R.id.left_voice_time_tv, soundElem.getDuration() + "'");
        }
        return ivVoiceFlag;
    }

    private void updateDot(View dotView, TIMMessage timMessage) {
        TIMMessageExt ext=new TIMMessageExt(timMessage);
        // Custom int 1 means heard, and the dot is hidden with setInvisible; any other value
        // reveals it.
        if (ext.getCustomInt() == 1) {
            ViewUtils.setInvisible(dotView, true);
        } else {
            ViewUtils.setGone(dotView, false);
        }
    }

    /**
     * Only received messages carry a dot; own messages yield null, which both callers check before
     * updating.
     */
    private View getDotView(ViewHolder holder, boolean isSelf) {
        if (isSelf) {
            return null;
        } else {
            return holder.getView(R.id.left_msg_dot);
        }
    }

    /**
     * Playback is delegated to the presenter; when none is attached, nothing is played.
     */
    private void onMessageClick(MessageItem item) {
        if (getPresenter() != null) {
            getPresenter().playAudio(item);
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
