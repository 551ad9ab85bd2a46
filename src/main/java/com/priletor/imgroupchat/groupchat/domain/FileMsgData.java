/*
 * Describes the file in a custom file message. Size, picture size and duration are plain numbers
 * that stay 0 when they are not set, so readers should treat 0 as unknown. For a video, figure
 * carries the cover picture.
 */
package com.priletor.imgroupchat.groupchat.domain;

/**
 * The file of a custom file message: its URL and name, size in bytes, the picture size, and for a
 * video its duration (seconds) and cover picture (figure).
 */
public class FileMsgData {
    /**
     * Read both by getUrl and getImageRealUrl, which return the same value.
     */
    private String url;
    private String fileName;
    /**
     * Kept as a long so sizes over 2 GB fit.
     */
    private long fileSize;
    private int width;
    private int height;
    /**
     * Used for video.
     */
    private int duration;
    private String figure;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The URL of the image itself: the sender puts it in url (FileEditPresenter sends the real
     * image URL of a favourite image).
     */
    public String getImageRealUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFigure() {
        return figure;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }
}
