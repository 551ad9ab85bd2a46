// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.ugc): a short-video element. The sender sets the
// video and cover (with their local paths); sending uploads both and gives the video its file id.
package com.tencent.imsdk.ext.ugc;

import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;

public class TIMUGCElem extends TIMElem {
    private TIMUGCVideo video = new TIMUGCVideo();
    private TIMUGCCover cover = new TIMUGCCover();
    private String videoPath = "";
    private String coverPath = "";

    public TIMUGCVideo getVideo() {
        return video;
    }

    public void setVideo(TIMUGCVideo video) {
        this.video = video;
    }

    public TIMUGCCover getCover() {
        return cover;
    }

    public void setCover(TIMUGCCover cover) {
        this.cover = cover;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath == null ? "" : videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath == null ? "" : coverPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    /** The uploaded video's id, "" before sending. */
    public String getFileId() {
        return video.uuid == null ? "" : video.uuid;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.UGC;
    }

    @Override
    public boolean upload(IMStandInServer server) {
        if (video.uuid != null) {
            return true;
        }
        String videoId = server.upload(videoPath);
        String coverId = server.upload(coverPath);
        if (videoId == null || coverId == null) {
            return false;
        }
        video.uuid = videoId;
        cover.uuid = coverId;
        return true;
    }
}
