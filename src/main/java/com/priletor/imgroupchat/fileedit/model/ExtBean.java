/*
 * A plain bean, read from a favourite file's ext JSON by FileEditBean.getExtBean. getRealFigure
 * strips the query from the cover URL through FileEditBean's shared helper. Fields the JSON lacks
 * keep their defaults: 0 for the sizes and duration, null for figure.
 */
package com.priletor.imgroupchat.fileedit.model;

/**
 * The media details of a favourite file, kept with it as JSON (the "ext" field): size in pixels,
 * the cover image of a video (figure) and its duration in seconds.
 */
public class ExtBean {
    private int width;
    private int height;
    private String figure;
    private long duration;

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

    public String getFigure() {
        return figure;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    /**
     * The cover image at full size: figure without its query (the resize parameters of a thumbnail).
     */
    public String getRealFigure() {
        // For example, "cover.jpg?w=100" gives "cover.jpg", and a null figure stays null.
        return FileEditBean.withoutQuery(figure);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
