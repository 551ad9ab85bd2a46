/*
 * Bundles the five answers that loadProductDetail zips into one value, so they travel as a single
 * serializable object. Every field is final and set only in the constructor, so one wrap always
 * holds the answers of a single load. Nothing here rejects a null or empty part; the success
 * handler in ProductDetailActivityModel decides whether a wrap is usable before storing it.
 */
package com.priletor.microshop.model;

import com.priletor.microshop.productdetail.fragment.domain.BindResponse;
import com.priletor.microshop.productdetail.fragment.domain.ButtonStyleResponse;

import java.io.Serializable;

/**
 * The five answers the product detail screen loads together (ProductDetailActivityModel), handed to
 * the goods tab under "product_data".
 */
public class ProductDetailWrapBean implements Serializable {

    private static final long serialVersionUID = 1879546032166214418L;

    private final ProductDetailBean productDetailBean;
    private final BindResponse bindResponse;
    private final ButtonStyleResponse buttonStyleResponse;
    private final ProductStatusResponse productStatusResponse;
    private final ProductUserInfo productUserInfo;

    /**
     * Stores the references exactly as passed, without copying or checking them. The argument
     * order is the same as the source order of the zip in loadProductDetail.
     */
    public ProductDetailWrapBean(ProductDetailBean productDetailBean, BindResponse bindResponse,
                                 ButtonStyleResponse buttonStyleResponse, ProductStatusResponse productStatusResponse,
                                 ProductUserInfo productUserInfo) {
        this.productDetailBean = productDetailBean;
        this.bindResponse = bindResponse;
        this.buttonStyleResponse = buttonStyleResponse;
        this.productStatusResponse = productStatusResponse;
        this.productUserInfo = productUserInfo;
    }

    public ProductDetailBean getProductDetailBean() {
        return productDetailBean;
    }

    public BindResponse getBindResponse() {
        return bindResponse;
    }

    public ButtonStyleResponse getButtonStyleResponse() {
        return buttonStyleResponse;
    }

    public ProductStatusResponse getProductStatusResponse() {
        return productStatusResponse;
    }

    public ProductUserInfo getProductUserInfo() {
        return productUserInfo;
    }
}
