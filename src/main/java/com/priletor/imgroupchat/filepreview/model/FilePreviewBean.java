/*
 * A plain value holder for the preview dialog. type decides which of the other fields matter, and
 * fields the type does not use are simply left null. Nothing here checks that type and fields
 * agree.
 */
package com.priletor.imgroupchat.filepreview.model;

/**
 * What FilePreviewDialog shows: type 1 image (imgUrl), 2 video (cover imgUrl, videoUrl), 3 file
 * (fileName), 5 text (contentText); messageObj is handed back on commit.
 */
public class FilePreviewBean {
    /**
     * Opaque to the bean: it is stored as an Object and handed back unchanged, so the caller that
     * set it must know its real type.
     */
    private Object messageObj;
    private int type;
    private String imgUrl;
    private String videoUrl;
    private String fileName;
    private String filePath;
    private String contentText;

    public Object getMessageObj() {
        return messageObj;
    }

    public void setMessageObj(Object messageObj) {
        this.messageObj = messageObj;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getContentText() {
        return contentText;
    }
}
