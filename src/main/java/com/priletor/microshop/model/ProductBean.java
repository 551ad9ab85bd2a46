/*
 * A serializable holder for one product's detail fields, with the nested ShopInfo and BtnCtrlShow
 * types for shop and button data. Fields keep the request's snake_case names, and the getters and
 * setters mirror them. isOversea is the one derived value. Most values are strings, so flags such
 * as status and is_oversea_product must be compared as text.
 */
package com.priletor.microshop.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A product as the detail request gives it.
 */
public class ProductBean implements Serializable {

    /**
     * Fixed, so that saved products still deserialize after changes to the class that keep its
     * fields.
     */
    private static final long serialVersionUID = -6310372209442536873L;
    /**
     * 商品id
     */
    private String product_id;
    /**
     * The shop id sits at the product's top level, apart from shop_info.
     */
    private String shop_id;
    /**
     * Null until set, so code reading its fields must check it first.
     */
    private ShopInfo shop_info;
    /**
     * head images of the gallery
     */
    private List<String> image_urls_head;
    /**
     * the gallery's video, or empty
     */
    private String video_url;
    private String title;
    private String version;
    /**
     * Kept as text, which preserves the exact formatting; any arithmetic needs a parse first.
     */
    private String sales_price;
    private String share_url;
    /**
     * bright spots, one line each
     */
    private List<String> describe;
    /**
     * oversea: the brand's source
     */
    private String cargo_src_name;
    /**
     * oversea: the postage line
     */
    private String postage_name;
    /**
     * Serialized together with the product, which works because MaterialFaq is Serializable.
     */
    private MaterialFaq faq;
    /**
     * service tags
     */
    private ServiceInfoNewBean service_info_new;
    /**
     * the SKU attribute names, in order (e.g. 颜色, 尺码)
     */
    private List<String> attr_keys;
    /**
     * the choices of each SKU attribute, by name
     */
    private Map<String, List<String>> attr_values;
    private String freight_new_desc;
    /**
     * A string, unlike stocks, which is an int.
     */
    private String buy_num;
    /**
     * Null until set; check it before calling isCartBtn.
     */
    private BtnCtrlShow btnCtrlShow;
    /**
     * the seller's commission
     */
    private String get_commission_money;
    /**
     * the special user's credit
     */
    private String score;
    /**
     * "2" means sold out
     */
    private String status;
    /**
     * An int, so it is 0 when never set.
     */
    private int stocks;
    /**
     * "1" for an oversea product
     */
    private String is_oversea_product;
    /**
     * oversea delivery: "100…" direct mail, "200…" bonded warehouse
     */
    private String delivery_type;
    /**
     * the URL of the detail page
     */
    private String description_similar;

    /**
     * addReminder writes this id after the mark in a calendar event's description, and the
     * reminder lookups match on it.
     */
    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public ShopInfo getShop_info() {
        return shop_info;
    }

    public void setShop_info(ShopInfo shop_info) {
        this.shop_info = shop_info;
    }

    /**
     * Returned as held; ProductMainSlideTabView.setData copies it before use.
     */
    public List<String> getImage_urls_head() {
        return image_urls_head;
    }

    public void setImage_urls_head(List<String> image_urls_head) {
        this.image_urls_head = image_urls_head;
    }

    /**
     * A null or empty value gives the gallery no video page, since setData checks it with
     * TextUtils.isEmpty.
     */
    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * addReminder puts this after its fixed prefix in the calendar event's title.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSales_price() {
        return sales_price;
    }

    public void setSales_price(String sales_price) {
        this.sales_price = sales_price;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<String> getDescribe() {
        return describe;
    }

    public void setDescribe(List<String> describe) {
        this.describe = describe;
    }

    public String getCargo_src_name() {
        return cargo_src_name;
    }

    public void setCargo_src_name(String cargo_src_name) {
        this.cargo_src_name = cargo_src_name;
    }

    public String getPostage_name() {
        return postage_name;
    }

    public void setPostage_name(String postage_name) {
        this.postage_name = postage_name;
    }

    public MaterialFaq getFaq() {
        return faq;
    }

    public void setFaq(MaterialFaq faq) {
        this.faq = faq;
    }

    public ServiceInfoNewBean getService_info_new() {
        return service_info_new;
    }

    public void setService_info_new(ServiceInfoNewBean service_info_new) {
        this.service_info_new = service_info_new;
    }

    /**
     * Gives the order of the attributes; look each key up in attr_values for its choices.
     */
    public List<String> getAttr_keys() {
        return attr_keys;
    }

    public void setAttr_keys(List<String> attr_keys) {
        this.attr_keys = attr_keys;
    }

    /**
     * The map is returned as held, so a change by the caller changes the product.
     */
    public Map<String, List<String>> getAttr_values() {
        return attr_values;
    }

    public void setAttr_values(Map<String, List<String>> attr_values) {
        this.attr_values = attr_values;
    }

    public String getFreight_new_desc() {
        return freight_new_desc;
    }

    public void setFreight_new_desc(String freight_new_desc) {
        this.freight_new_desc = freight_new_desc;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public BtnCtrlShow getBtnCtrlShow() {
        return btnCtrlShow;
    }

    public void setBtnCtrlShow(BtnCtrlShow btnCtrlShow) {
        this.btnCtrlShow = btnCtrlShow;
    }

    public String getGet_commission_money() {
        return get_commission_money;
    }

    public void setGet_commission_money(String get_commission_money) {
        this.get_commission_money = get_commission_money;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * A string, so compare it with equals, not ==.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStocks() {
        return stocks;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    public String getIs_oversea_product() {
        return is_oversea_product;
    }

    public void setIs_oversea_product(String is_oversea_product) {
        this.is_oversea_product = is_oversea_product;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getDescription_similar() {
        return description_similar;
    }

    public void setDescription_similar(String description_similar) {
        this.description_similar = description_similar;
    }

    /**
     * An oversea (cross-border) product: is_oversea_product is "1".
     */
    public boolean isOversea() {
        // Calling equals on the literal makes a null field give false instead of throwing; values
        // such as "01" or " 1" also give false.
        return "1".equals(is_oversea_product);
    }

    /**
     * Serialized together with the product; if this nested class were not Serializable, writing
     * the product would fail.
     */
    public static class ShopInfo implements Serializable {

        /**
         * Fixed for the same reason as the product's own serialVersionUID.
         */
        private static final long serialVersionUID = 5524372311587300406L;

        private String service_qq;
        private String chat_url;
        /**
         * The IM id of the shop's customer service; empty means the shop id.
         */
        private String chat_native;
        private String service_type;
        /**
         * When the shop ships, e.g. "48小时内发货".
         */
        private String delivery;

        public String getService_qq() {
            return service_qq;
        }

        public void setService_qq(String service_qq) {
            this.service_qq = service_qq;
        }

        public String getChat_url() {
            return chat_url;
        }

        public void setChat_url(String chat_url) {
            this.chat_url = chat_url;
        }

        public String getChat_native() {
            return chat_native;
        }

        public void setChat_native(String chat_native) {
            this.chat_native = chat_native;
        }

        public String getService_type() {
            return service_type;
        }

        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        public String getDelivery() {
            return delivery;
        }

        public void setDelivery(String delivery) {
            this.delivery = delivery;
        }
    }

    /**
     * Which bottom buttons the product offers: cartBtn, the add-to-cart one.
     */
    public static class BtnCtrlShow implements Serializable {

        private static final long serialVersionUID = -4420788934707566716L;

        /**
         * false when never set.
         */
        private boolean cartBtn;

        public boolean isCartBtn() {
            return cartBtn;
        }

        public void setCartBtn(boolean cartBtn) {
            this.cartBtn = cartBtn;
        }
    }
}
