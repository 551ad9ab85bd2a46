/*
 * Carries the launch ad as the data of the shared response wrapper. AdData is a plain bean whose
 * image URL, route template, query and duration AdPresenter reads once the server replies.
 */
package com.calravo.chuchubang.ad.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * The ad to show at launch; data is absent when none runs.
 */
public class AdResponse extends BaseResponse<AdResponse.AdData> {

    public static class AdData {
        /**
         * AdPresenter treats an image URL that StringUtils.isEmpty rejects the same as a response
         * with no data, and closes the screen.
         */
        private String image_url;
        /**
         * The page the ad opens, as a route template and its query (JSON text).
         */
        private String template;
        private String query;
        /**
         * How long the ad stays on screen, in seconds.
         */
        private int duration;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
