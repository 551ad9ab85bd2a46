/*
 * Holds one entry of the featured list and the flags that shape how it is shown, and serves as a
 * row model that reports a view type string through getViewType. Every field has a plain getter
 * and setter; only the defaults on the official flags and on the view type carry behaviour. Each
 * entry can carry a nested product record and a list of further entries of this same class, so one
 * entry may hold a small tree. The class and its nested product type are Serializable with fixed
 * version ids.
 */
package com.calravo.chuchubang.featured.bean;

import com.priletor.core.widget.recyclerview.ViewTypeItem;
import com.calravo.chuchubang.featured.adapter.FeaturedItemAdapter;

import java.io.Serializable;
import java.util.List;

public class FeaturedItem implements ViewTypeItem, Serializable {

    /**
     * Kept fixed so serialized entries can still be read after compatible field changes; changing
     * it makes earlier serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7382797282003843104L;

    public boolean isOfficial() {
        return isOfficial;
    }

    public void setOfficial(boolean official) {
        isOfficial = official;
    }

    /**
     * Starts true, so a newly constructed entry counts as official until setOfficial(false) is
     * called.
     */
    private boolean isOfficial = true;//是否官方

    /**
     * Starts false and is changed only through its accessor pair further down.
     */
    private boolean isOnlyOfficialMaterial = false;

    public boolean isOfficialInfoHead() {
        return isOfficialInfoHead;
    }

    public void setOfficialInfoHead(boolean officialInfoHead) {
        isOfficialInfoHead = officialInfoHead;
    }

    /**
     * Starts false until setOfficialInfoHead(true) marks the entry.
     */
    private boolean isOfficialInfoHead = false;


    public boolean isOnlyOfficialMaterial() {
        return isOnlyOfficialMaterial;
    }

    public void setOnlyOfficialMaterial(boolean onlyOfficialMaterial) {
        isOnlyOfficialMaterial = onlyOfficialMaterial;
    }

    /**
     * Defaults to the adapter's fully qualified class name, so each item reports that string
     * unless setViewType replaces it; moving or renaming the adapter class changes the value every
     * item reports.
     */
    private String mViewType = FeaturedItemAdapter.class.getName();

    private String ad_id;
    /**
     * Kept as a long, unlike the int id fields below, so product ids above Integer.MAX_VALUE still
     * fit.
     */
    private long product_id;//商品id
    private long created_at;
    private String nick_name;//用户昵称
    private String user_avatar;//头像
    private String product_title;
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<String> images;//图
    private String feedback;//买家秀反馈
    private String image_head;//微官方头图
    private String phone;//联系电话
    /**
     * The score setters store any int; no range is enforced here.
     */
    private int desc_score; // 描述分数
    private int quality_score; // 质量分
    private int service_score; // 服务分
    private int express_score;
    private int status;


    private int best;//良评
    /**
     * Declared as Object, so whatever is stored here must itself be Serializable or serializing
     * the item throws NotSerializableException.
     */
    private Object material_id;
    private int app_id;
    private int promotion_type;
    private int user_id;
    /**
     * Serialized together with the item, which is why ProductBean must stay Serializable.
     */
    private ProductBean product;
    private int channel;//渠道
    private int id;
    //推广列表
    private List<FeaturedItem> promotion_list;

    @Override
    public String getViewType() {
        return mViewType;
    }

    /**
     * Replaces the adapter default; passing null makes getViewType return null.
     */
    public void setViewType(String viewType) {
        mViewType = viewType;
    }

    /**
     * Returns the stored list, null until set; each nested entry is a full item with its own view
     * type and its own optional nested list, so code walking it must handle both nesting and null.
     */
    public List<FeaturedItem> getPromotion_list() {
        return promotion_list;
    }

    public void setPromotion_list(List<FeaturedItem> promotion_list) {
        this.promotion_list = promotion_list;
    }

    public int getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(int promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public int getDesc_score() {
        return desc_score;
    }

    public void setDesc_score(int desc_score) {
        this.desc_score = desc_score;
    }

    public int getQuality_score() {
        return quality_score;
    }

    public void setQuality_score(int quality_score) {
        this.quality_score = quality_score;
    }

    public int getService_score() {
        return service_score;
    }

    public void setService_score(int service_score) {
        this.service_score = service_score;
    }

    public int getExpress_score() {
        return express_score;
    }

    public void setExpress_score(int express_score) {
        this.express_score = express_score;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBest() {
        return best;
    }

    public void setBest(int best) {
        this.best = best;
    }

    public String getImage_head() {
        return image_head;
    }

    public void setImage_head(String image_head) {
        this.image_head = image_head;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public Object getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(Object material_id) {
        this.material_id = material_id;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    /**
     * Hands back the list object held by this item, not a copy, so changes made through it alter
     * the entry.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Product details attached to an entry. The price is kept as a String, so any arithmetic on it
     * needs parsing first.
     */
    public static class ProductBean implements Serializable {

        /**
         * Separate version id for the nested class, which is written out whenever an item's
         * product field is set.
         */
        private static final long serialVersionUID = -610467719394303446L;

        private String item_id;
        private String track_id;
        private String money;
        private int freight_status;
        private String detail_url;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getTrack_id() {
            return track_id;
        }

        public void setTrack_id(String track_id) {
            this.track_id = track_id;
        }


        public int getFreight_status() {
            return freight_status;
        }

        public void setFreight_status(int freight_status) {
            this.freight_status = freight_status;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

    }
}
