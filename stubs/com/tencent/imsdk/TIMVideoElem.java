// Stand-in for the Tencent IM SDK (imsdk 3.x API): a video element. The sender sets the local video
// and cover paths; sending uploads both, after which getVideoInfo and getSnapshotInfo download them.
package com.tencent.imsdk;

import java.io.File;

public class TIMVideoElem extends TIMElem {
    private String videoPath = "";
    private String snapshotPath = "";
    private TIMVideo video;
    private TIMSnapshot snapshot;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath == null ? "" : videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath == null ? "" : snapshotPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    /** Null before the message is sent. */
    public TIMVideo getVideoInfo() {
        return video;
    }

    /** Null before the message is sent. */
    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }

    @Override
    public boolean upload(IMStandInServer server) {
        if (video != null) {
            return true;
        }
        String videoId = server.upload(videoPath);
        String snapshotId = server.upload(snapshotPath);
        if (videoId == null || snapshotId == null) {
            return false;
        }
        int[] size = IMStandInServer.imageSize(snapshotPath);
        video = new TIMVideo(videoId, new File(videoPath).length());
        snapshot = new TIMSnapshot(snapshotId, size[0], size[1]);
        return true;
    }
}
