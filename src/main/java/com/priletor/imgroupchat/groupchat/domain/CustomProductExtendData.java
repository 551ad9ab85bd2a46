/*
 * The payload of a product share message. It nests the product's details and its picture list,
 * which ProductShareGenerator turns into what the product is shared as.
 */
package com.priletor.imgroupchat.groupchat.domain;

import java.util.List;

/**
 * A product shared into the chat (custom type 5): the product's share model.
 */
public class CustomProductExtendData extends BaseCustomData {
    /**
     * May be null; ProductShareGenerator then reports failure.
     */
    private ProductDetailData productShareModel;

    public ProductDetailData getProductShareModel() {
        return productShareModel;
    }

    public void setProductShareModel(ProductDetailData productShareModel) {
        this.productShareModel = productShareModel;
    }

    /**
     * The product: id, name, description, page link, share picture and pictures; is_special marks
     * an insurance product (shown as a card with its link).
     */
    public static class ProductDetailData {
        private String id;
        private String name;
        private String desc;
        private String link;
        private String share_img_url;
        /**
         * ProductShareGenerator shares the product as a link only when this is true and link is
         * not empty; otherwise it falls back to the pictures.
         */
        private boolean is_special;
        /**
         * May be null or contain null items or empty URLs; ProductShareGenerator skips these, and
         * if no picture remains the share fails.
         */
        private List<ProductListItem> list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getShare_img_url() {
            return share_img_url;
        }

        public void setShare_img_url(String share_img_url) {
            this.share_img_url = share_img_url;
        }

        public boolean isIs_special() {
            return is_special;
        }

        public void setIs_special(boolean is_special) {
            this.is_special = is_special;
        }

        public List<ProductListItem> getList() {
            return list;
        }

        public void setList(List<ProductListItem> list) {
            this.list = list;
        }
    }

    /**
     * One picture of the product; only its URL is kept, and an empty img_url is ignored when
     * sharing.
     */
    public static class ProductListItem {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
