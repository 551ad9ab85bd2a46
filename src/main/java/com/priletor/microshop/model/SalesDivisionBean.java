/*
 * Maps the order lookup made by loadSalesDivision. BaseResponse wraps a DataBean holding at most
 * one OrderBean, whose four fields are all text. loadSalesDivision hands the whole bean to
 * showSalesDivision whenever it is non-null, so a response without an order still reaches that
 * callback.
 */
package com.priletor.microshop.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

import java.io.Serializable;

/**
 * 客服订单接口响应 (api/order/salesdivision): the user's latest order of the product, if any.
 */
public class SalesDivisionBean extends BaseResponse<SalesDivisionBean.DataBean> {

    private static final long serialVersionUID = -5254330232683931473L;

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 3443925126006546183L;

        /**
         * Null when no order was set. Nothing in this bean or in loadSalesDivision tests it before
         * passing the bean on.
         */
        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }
    }

    public static class OrderBean implements Serializable {

        private static final long serialVersionUID = -7437373010993993190L;

        private String orderSn;
        private String addTime;
        /**
         * Time and fee are strings, so no date or number parsing happens in this bean; they are
         * kept exactly as received.
         */
        private String orderFee;
        private String orderUrl;

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getOrderFee() {
            return orderFee;
        }

        public void setOrderFee(String orderFee) {
            this.orderFee = orderFee;
        }

        public String getOrderUrl() {
            return orderUrl;
        }

        public void setOrderUrl(String orderUrl) {
            this.orderUrl = orderUrl;
        }
    }
}
