/*
 * Maps the product detail response. The inherited BaseResponse wraps a DataBean holding the
 * product, the comment summary and the request data. couponId sits on the outer response beside
 * that data, so getData() never carries it. loadProductDetail requires hasData() and a non-null
 * product before anything is shown.
 */
package com.priletor.microshop.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

import java.io.Serializable;

/**
 * 商品详情接口响应 (api.php, method product_detail): the product, its comment summary and the
 * request data; the coupon id comes from the product key, not from the server.
 */
public class ProductDetailBean extends BaseResponse<ProductDetailBean.DataBean> {

    private static final long serialVersionUID = 7202918416376015321L;

    /**
     * A plain field of the outer bean, outside DataBean. It reads null until setCouponId gives it
     * a value.
     */
    private String couponId;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * Any of the three parts can be null when it is never set. Of them, loadProductDetail tests
     * only product, so a null faillist or request_data still passes its checks.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -1180413327733452237L;

        private ProductBean product;
        private FaillistBean faillist;
        private RequestDataBean request_data;

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public FaillistBean getFaillist() {
            return faillist;
        }

        public void setFaillist(FaillistBean faillist) {
            this.faillist = faillist;
        }

        public RequestDataBean getRequest_data() {
            return request_data;
        }

        public void setRequest_data(RequestDataBean request_data) {
            this.request_data = request_data;
        }
    }
}
