/*
 * Holds the two text fields of a product detail's request_data, with snake_case names as in the
 * response. getRequestData in ProductDetailActivityModel returns it once a load has been stored.
 * No value is checked or parsed here.
 */
package com.priletor.microshop.model;

import java.io.Serializable;

/**
 * Request data of a product detail: the shop type ("LBS" for the nearby shop, whose cart is
 * another page) and the oversea type ("BINGGO").
 */
public class RequestDataBean implements Serializable {

    private static final long serialVersionUID = -8719356335530330874L;

    private String shop_type;
    private String oversea_type;

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getOversea_type() {
        return oversea_type;
    }

    public void setOversea_type(String oversea_type) {
        this.oversea_type = oversea_type;
    }
}
