/*
 * A response whose payload describes a finished upload: the file's URL, its type, its size and,
 * for media, width, height, the cover URL and the duration. Its fields match those of FileEditBean
 * and ExtBean, so a result can fill a new list row. Fields the server leaves out keep their
 * defaults: 0, or null for strings.
 */
package com.priletor.imgroupchat.fileedit.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * Answer of an upload: the file's URL and what the server read from it (type 1 image, 2 video,
 * 3 document; size in bytes; pixel size, video cover and duration in seconds when it has them).
 */
public class UploadFileResultResponse extends BaseResponse<UploadFileResultResponse.UploadResultData> {
    private static final long serialVersionUID = 3287960183548302331L;

    /**
     * width, height, figure and duration have the same meaning as in ExtBean; for a document they
     * are expected to stay at their defaults.
     */
    public static class UploadResultData {
        private String url;
        private int width;
        private int height;
        private String figure;
        private long duration;
        /**
         * Uses the same numbering as FileEditBean.type, so it can be copied straight over.
         */
        private int type;
        private long size;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        public String getFigure() {
            return figure;
        }

        public void setFigure(String figure) {
            this.figure = figure;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
