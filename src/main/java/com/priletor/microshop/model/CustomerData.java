/*
 * A plain holder filled through setters; shopId, bundle and imTargetId can also be read back
 * through getters.
 */
package com.priletor.microshop.model;

import android.os.Bundle;

/**
 * What the customer-service chat is opened with: the shop, the chat target and the bundle of
 * product extras.
 */
public class CustomerData {

    private String qqNumbers;
    private String shopId;
    private String description;
    /**
     * Stored by reference, so getBundle returns the same Bundle, and a change made through it is
     * seen by everyone holding it.
     */
    private Bundle bundle;
    private String wapCustomerUrl;
    /**
     * Read back through getImTargetId as the target the chat is opened with.
     */
    private String imTargetId;
    private String useCustomerType;

    public void setQqNumbers(String qqNumbers) {
        this.qqNumbers = qqNumbers;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setWapCustomerUrl(String wapCustomerUrl) {
        this.wapCustomerUrl = wapCustomerUrl;
    }

    public String getImTargetId() {
        return imTargetId;
    }

    public void setImTargetId(String imTargetId) {
        this.imTargetId = imTargetId;
    }

    public void setUseCustomerType(String useCustomerType) {
        this.useCustomerType = useCustomerType;
    }
}
