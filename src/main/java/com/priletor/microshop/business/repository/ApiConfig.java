/*
 * Keeps the base URLs for the shop's web pages and API hosts as public static fields, and
 * setTestEnvironment swaps the whole set between a test host list and a production host list.
 * Callers read a field each time they build a client, as ShareCommandPresenter does with
 * adsApiUrl, so a switch affects only requests created after it. The test set uses plain http on
 * master, dev or feature subdomains, while the production set is mostly https.
 */
package com.priletor.microshop.business.repository;

public class ApiConfig {
    /**
     * Four fields start with values that only setTestEnvironment(false) replaces:
     * devProductApiUrl, promotionApiUrl, shareApiUrl and arkShareApiUrl.
     * Calling it with either value gives a consistent set.
     */
    public static String adsApiUrl = "https://ads-api.advisor.example/";//创建短口令

    public static String productApiUrl = "http://api-product.mall.example/";
    public static String arkApiUrl = "https://ark-api.partner.example";
    /**
     * The .html fields are page addresses for web views, while the others are API bases that a
     * client joins with a relative path such as chuchutui/v1/jump_create.
     */
    public static String materialUrl = "https://user.helper.example/details/material.html";
    public static String apiUrl = "https://api.helper.example/";
    public static String cartApiUrl = "https://cart.mall.example/";
    public static String webPayUrl = "https://user.helper.example/pay/webpay.html";
    /**
     * Ends in shopId= so the caller appends the shop id straight after it.
     */
    public static String shopUrl = "https://user.helper.example/details/shop.html?shopId=";
    public static String orderApiUrl = "https://api-order.mall.example/";
    public static String imgTextShareUrl = "https://user.helper.example/details/img_text_share.html";
    /**
     * Already carries two query parameters, so anything appended here must start with & rather
     * than ?.
     */
    public static String shopCarUrl = "https://user.helper.example/details/shopcar.html?ccj_client_type=2&from_detail=1";
    public static String youxianShopCarUrl = "https://user.helper.example/youxian/shopcar.html";
    public static String couponApiUrl = "https://api-coupon.mall.example";
    public static String devProductApiUrl = "http://dev-api.api-product.mall.example/";
    public static String promotionApiUrl = "http://master.promo-api.advisor.example";
    public static String shareApiUrl = "http://master.api-share.partner.example";
    public static String arkShareApiUrl = "http://master.ark-api.partner.example";
    public static String materialUploadUrl = "https://user.helper.example/details/materialUpload.html?product_id=";
    public static String itemApiUrl = "https://api-item.partner.example";
    public static String apiBaseUrl = "https://api.helper.example";

    private static boolean testMode = false;

    /**
     * Both branches assign the same twenty URL fields, so the outcome depends only on the latest
     * call and not on earlier calls or the initial values, and repeating a call with the same flag
     * changes nothing.
     */
    public static void setTestEnvironment(boolean testEnvironment) {
        testMode = testEnvironment;
        if (testEnvironment) {

            // Test hosts are mostly master., dev. or dev-api. subdomains of the production hosts,
            // with adsApiUrl on a feature host.
            adsApiUrl = "http://feature-index-new.ads-api.advisor.example/";
            productApiUrl = "http://master.api-product.mall.example/";
            arkApiUrl = "http://master.ark-api.partner.example";
            materialUrl = "http://dev.user.helper.example/details/material.html";
            cartApiUrl = "http://master.cart.mall.example/";
            webPayUrl = "http://dev.user.helper.example/pay/webpay.html";
            shopUrl = "http://dev.user.helper.example/details/shop.html?shopId=";
            orderApiUrl = "http://dev-api.api-order.mall.example/";
            imgTextShareUrl = "http://dev.user.helper.example/details/img_text_share.html";
            shopCarUrl = "http://dev.user.helper.example/details/shopcar.html?ccj_client_type=2&from_detail=1";
            youxianShopCarUrl = "http://dev.user.helper.example/youxian/shopcar.html";
            couponApiUrl = "http://master.api-coupon.mall.example";
            devProductApiUrl = "http://dev-api.api-product.mall.example/";
            promotionApiUrl = "http://master.promo-api.advisor.example";
            shareApiUrl = "http://master.api-share.partner.example";
            arkShareApiUrl = "http://master.ark-api.partner.example";
            // This ends in product_id= for the id to be appended.
            materialUploadUrl="http://dev.user.helper.example/details/materialUpload.html?product_id=";
            // apiUrl and apiBaseUrl name the same host in both branches, one with a trailing slash
            // and one without, so a change to one should be made to the other.
            apiUrl = "http://dev.api-dev.helper.example/";
            itemApiUrl="http://master.api-item.partner.example";
            apiBaseUrl = "http://dev.api-dev.helper.example";


        } else {
            // The production set repeats the initial values for sixteen fields and differs from
            // them only in the four fields the field comment names.
            adsApiUrl = "https://ads-api.advisor.example/";
            productApiUrl = "http://api-product.mall.example/";
            arkApiUrl = "https://ark-api.partner.example";
            materialUrl = "https://user.helper.example/details/material.html";
            cartApiUrl = "https://cart.mall.example/";
            webPayUrl = "https://user.helper.example/pay/webpay.html";
            shopUrl = "https://user.helper.example/details/shop.html?shopId=";
            orderApiUrl = "https://api-order.mall.example/";
            imgTextShareUrl = "https://user.helper.example/details/img_text_share.html";
            shopCarUrl = "https://user.helper.example/details/shopcar.html?ccj_client_type=2&from_detail=1";
            youxianShopCarUrl = "https://user.helper.example/youxian/shopcar.html";
            couponApiUrl = "https://api-coupon.mall.example";
            // Here devProductApiUrl points at the same production product host as productApiUrl,
            // but over https.
            devProductApiUrl = "https://api-product.mall.example/";
            promotionApiUrl = "https://promo-api.advisor.example";
            shareApiUrl = "https://api-share.partner.example";
            // In production arkShareApiUrl uses the same host as shareApiUrl, while in the test
            // branch it points at the ark host.
            arkShareApiUrl = "https://api-share.partner.example";
            materialUploadUrl = "https://user.helper.example/details/materialUpload.html?product_id=";
            apiUrl = "https://api.helper.example/";
            itemApiUrl="https://api-item.partner.example";
            apiBaseUrl = "https://api.helper.example";

        }
    }

}
