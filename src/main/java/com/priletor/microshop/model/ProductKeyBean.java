/*
 * Carries the route parameters that open a product detail screen as a serializable bean. Every id
 * except staticsId is kept as text, matching the sample, where only staticsId is a bare number.
 * Nothing here parses or validates the values, so a missing key simply leaves its field null.
 */
package com.priletor.microshop.model;

import java.io.Serializable;

/**
 * What opens a product detail: the "query" JSON of the route, e.g.
 * {"trackId":"t1","adId":"0","productId":"2001","skipTo":"0","staticsId":0,"couponId":"0"}.
 */
public class ProductKeyBean implements Serializable {

    private static final long serialVersionUID = -3050541658702541478L;

    /**
     * Text, as "2001" in the sample, so a leading zero or a non-numeric id survives unchanged.
     */
    private String productId;
    private String adId;
    private String trackId;
    private String couponId;
    /**
     * The tab to open: "0" goods, "1" material, "2" comments.
     */
    private String skipTo;
    /**
     * The only numeric key. It reads 0 when never set, which equals the sample value.
     */
    private int staticsId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getSkipTo() {
        return skipTo;
    }

    public void setSkipTo(String skipTo) {
        this.skipTo = skipTo;
    }

    public int getStaticsId() {
        return staticsId;
    }

    public void setStaticsId(int staticsId) {
        this.staticsId = staticsId;
    }
}
