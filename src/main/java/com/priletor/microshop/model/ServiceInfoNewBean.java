/*
 * Serializable model for a service-info block: one ItemBean header (icon, template, query, image
 * size and scale) plus a list of ServiceListBean entries (icon, description, detail text, image
 * size and scale). Both nested types hold plain values behind getters and setters, and only
 * ServiceListBean adjusts a value on read. Renaming a field changes the Java serialized form, so a
 * stored object would come back with that field at its default.
 */
package com.priletor.microshop.model;

import java.io.Serializable;
import java.util.List;

public class ServiceInfoNewBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the class keeps a compatible shape;
     * Java serialization rejects a stream whose value differs.
     */
    private static final long serialVersionUID = 1425100086189434011L;

    private ItemBean item;
    /**
     * Null until set; the getter hands back this same list, so callers that change it change the
     * bean.
     */
    private List<ServiceListBean> service_list;

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public List<ServiceListBean> getService_list() {
        return service_list;
    }

    public void setService_list(List<ServiceListBean> service_list) {
        this.service_list = service_list;
    }

    public static class ItemBean implements Serializable {
        private static final long serialVersionUID = 350563571901027289L;
        private String icon;
        /**
         * Width and height are held as strings, so any numeric parsing is left to the caller.
         */
        private String imageWidth;
        private String template;
        private String imgHeight;
        private String query;

        /**
         * Unlike ServiceListBean, an unset scale here reads back as 0, not 1.
         */
        private float imgScale;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(String imageWidth) {
            this.imageWidth = imageWidth;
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

        public float getImgScale() {
            return imgScale;
        }

        public void setImgScale(float imgScale) {
            this.imgScale = imgScale;
        }
    }

    public static class ServiceListBean implements Serializable {

        private static final long serialVersionUID = 5149484917174612690L;

        private String icon;
        private String desc;
        private String desc_detail;
        private String imageWidth;
        private String imgHeight;

        private float imgScale;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(String imageWidth) {
            this.imageWidth = imageWidth;
        }

        public float getImgScale() {
            // an unset scale counts as 1
            if (imgScale == 0) {
                return 1F;
            }
            return imgScale;
        }

        public void setImgScale(float imgScale) {
            this.imgScale = imgScale;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc_detail() {
            return desc_detail;
        }

        public void setDesc_detail(String desc_detail) {
            this.desc_detail = desc_detail;
        }
    }
}
