/*
 * Models one material post, used by the material tab's rows and the goods tab's promotion strip.
 * Its view type starts as the material adapter's class name and can be replaced with setViewType,
 * so the same bean can be routed to another delegate. The model deletes a post by its product_id
 * and created_at, so those two fields must come back exactly as received.
 */
package com.priletor.microshop.productdetail.fragment.model.material;

import com.priletor.core.widget.recyclerview.ViewTypeItem;
import com.priletor.microshop.productdetail.fragment.adapter.MaterialAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * A material post of a product (the material tab's rows, the goods tab's promotion strip): who
 * posted it, its text and images. Its view type names the delegate that draws it.
 */
public class MaterialItemBean implements ViewTypeItem, Serializable {

    private static final long serialVersionUID = -8126693960413380290L;

    /**
     * Not final: setViewType replaces it, and getViewType returns whatever was last set, so a null
     * set here reaches the list as is.
     */
    private String mViewType = MaterialAdapter.class.getName();
    /**
     * Defaults to true, so a post counts as official until setOfficial(false) is called.
     */
    private boolean isOfficial = true;
    /**
     * A post generated from the product's QR poster: its images need no QR appended.
     */
    private boolean isOnlyOfficialMaterial = false;
    private String ad_id;
    /**
     * Kept as a number, but deletion sends it with String.valueOf, so 12345 goes out as "12345".
     */
    private long product_id;
    private String product_title;
    /**
     * seconds
     */
    private long created_at;
    private String nick_name;
    private String user_avatar;
    /**
     * Image URLs of the post; may be null when the answer has none.
     */
    private List<String> images;
    private String feedback;
    private ProductBean product;

    @Override
    public String getViewType() {
        return mViewType;
    }

    public void setViewType(String viewType) {
        this.mViewType = viewType;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    public void setOfficial(boolean official) {
        isOfficial = official;
    }

    public boolean isOnlyOfficialMaterial() {
        return isOnlyOfficialMaterial;
    }

    public void setOnlyOfficialMaterial(boolean onlyOfficialMaterial) {
        isOnlyOfficialMaterial = onlyOfficialMaterial;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    /**
     * The product a post belongs to, as far as a post tells it.
     */
    public static class ProductBean implements Serializable {

        private static final long serialVersionUID = 2873513342203385012L;

        /**
         * The only product detail a post carries; nothing else of the product is kept.
         */
        private String track_id;

        public String getTrack_id() {
            return track_id;
        }

        public void setTrack_id(String track_id) {
            this.track_id = track_id;
        }
    }
}
