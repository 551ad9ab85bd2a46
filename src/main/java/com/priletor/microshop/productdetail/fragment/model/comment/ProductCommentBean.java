/*
 * Models one product comment row for a list. Its view type ties every row to the comment adapter's
 * class name, and getGridImgs turns the image URLs into the beans the nine-image grid takes.
 */
package com.priletor.microshop.productdetail.fragment.model.comment;

import com.priletor.core.widget.recyclerview.ViewTypeItem;
import com.priletor.microshop.model.NineGridImageBean;
import com.priletor.microshop.productdetail.fragment.adapter.ProductCommentAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment of a product: who wrote it, when, its text and images, and the shop's reply.
 */
public class ProductCommentBean implements ViewTypeItem, Serializable {

    private static final long serialVersionUID = 8017451393416744135L;

    private String head_image_url;
    private String nick;
    private String rate_content;
    private String rate_date;
    /**
     * Image URLs of the comment; null when the answer has none, which getGridImgs treats as an
     * empty list.
     */
    private ArrayList<String> rate_imgs;
    private String shop_content;
    private String shop_rate_date;

    @Override
    public String getViewType() {
        // Every comment row returns the same key, the adapter's class name, so the list sends all
        // of them to one delegate.
        return ProductCommentAdapter.class.getName();
    }

    /**
     * The images as the nine-image grid shows them.
     */
    public List<NineGridImageBean> getGridImgs() {
        // Builds a fresh list on each call, one bean per URL in the same order; null images give
        // an empty list, never null, e.g. two URLs give two beans.
        List<NineGridImageBean> images = new ArrayList<>();
        if (rate_imgs != null) {
            for (String url : rate_imgs) {
                images.add(new NineGridImageBean(url));
            }
        }
        return images;
    }

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRate_content() {
        return rate_content;
    }

    public void setRate_content(String rate_content) {
        this.rate_content = rate_content;
    }

    public String getRate_date() {
        return rate_date;
    }

    public void setRate_date(String rate_date) {
        this.rate_date = rate_date;
    }

    public ArrayList<String> getRate_imgs() {
        return rate_imgs;
    }

    public void setRate_imgs(ArrayList<String> rate_imgs) {
        this.rate_imgs = rate_imgs;
    }

    public String getShop_content() {
        return shop_content;
    }

    public void setShop_content(String shop_content) {
        this.shop_content = shop_content;
    }

    public String getShop_rate_date() {
        return shop_rate_date;
    }

    public void setShop_rate_date(String shop_rate_date) {
        this.shop_rate_date = shop_rate_date;
    }
}
