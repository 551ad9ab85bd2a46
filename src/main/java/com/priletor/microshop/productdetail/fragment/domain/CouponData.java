/*
 * Holds one coupon answer's payload, shared by two calls. One call fills coupon with the coupon
 * shown on a product, and the other fills only id with the taken coupon's id. The field a call
 * does not fill stays null, so readers must check the one their call sets.
 */
package com.priletor.microshop.productdetail.fragment.domain;

import java.io.Serializable;

/**
 * The payload of a coupon answer: the coupon shown on a product, or the id of the coupon just
 * taken.
 */
public class CouponData implements Serializable {

    private static final long serialVersionUID = 1937584611873051329L;

    private String id;
    private CouponBean coupon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    /**
     * A coupon: its amount (price, in yuan) and the condition of use (e.g. "满99可用").
     */
    public static class CouponBean implements Serializable {

        private static final long serialVersionUID = -6187372924300218254L;

        private String id;
        /**
         * Price and condition stay strings as received, so any arithmetic or formatting on them is
         * left to whoever reads them.
         */
        private String price;
        private String condition;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }
    }
}
