/*
 * Holds the data behind the promotion QR screen as a serializable tree: the poster image, the
 * sharer's level and the share details of the product. LevelInfo.level_status chooses which
 * ProductShareBean figure applies, cck_price or score. Every leaf is text or a plain int that is
 * not parsed here, and either nested object may be null when never set.
 */
package com.priletor.microshop.productdetail.activity.domain;

import java.io.Serializable;

/**
 * 推广二维码数据: the poster image, the sharer's level and the product's share info.
 */
public class QRData implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible. The nested beans each declare their own for the same reason.
     */
    private static final long serialVersionUID = 3315146745389183504L;

    private String shareImg;//二维码海报
    /**
     * The sharer's level.
     */
    private LevelInfo level_info;
    /**
     * QrResponse.hasData only asks whether QRData exists, so this part may still be null for a
     * response that passes that check.
     */
    private ProductShareBean productShare;

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public LevelInfo getLevel_info() {
        return level_info;
    }

    public void setLevel_info(LevelInfo level_info) {
        this.level_info = level_info;
    }

    public ProductShareBean getProductShare() {
        return productShare;
    }

    public void setProductShare(ProductShareBean productShare) {
        this.productShare = productShare;
    }

    /**
     * The sharer's level: level_status 1 earns money on a sale, 2 earns credit.
     */
    public static class LevelInfo implements Serializable {

        private static final long serialVersionUID = 5838236710432815532L;

        /**
         * Reads 0 when never set, which is neither 1 nor 2, so neither the money nor the credit
         * case applies.
         */
        private int level_status;

        public int getLevel_status() {
            return level_status;
        }

        public void setLevel_status(int level_status) {
            this.level_status = level_status;
        }
    }

    /**
     * All five fields are strings kept as received, so the price and the credit arrive as text and
     * nothing here formats or checks them.
     */
    public static class ProductShareBean implements Serializable {

        private static final long serialVersionUID = -2371532807245367146L;

        private String ad_name;
        private String image_urls_head;
        private String detail_url;
        /**
         * Text, as it goes straight into "赚X元".
         */
        private String cck_price;
        /**
         * The credit a sale earns (level_status 2).
         */
        private String score;

        public String getAd_name() {
            return ad_name;
        }

        public void setAd_name(String ad_name) {
            this.ad_name = ad_name;
        }

        public String getImage_urls_head() {
            return image_urls_head;
        }

        public void setImage_urls_head(String image_urls_head) {
            this.image_urls_head = image_urls_head;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public String getCck_price() {
            return cck_price;
        }

        public void setCck_price(String cck_price) {
            this.cck_price = cck_price;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
