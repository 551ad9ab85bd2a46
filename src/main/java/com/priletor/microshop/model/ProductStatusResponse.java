/*
 * Maps the product sale-status response. BaseResponse supplies the wrapper and ProductStatusData
 * holds four plain numbers. loadProductDetail treats the whole detail as failed unless hasData()
 * is true here.
 */
package com.priletor.microshop.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

import java.io.Serializable;

/**
 * 商品售卖状态接口响应 (chuchutui/v1/product_status).
 */
public class ProductStatusResponse extends BaseResponse<ProductStatusResponse.ProductStatusData> {

    private static final long serialVersionUID = -4203385960125870954L;

    /**
     * Times in seconds: status is the sale start (0 when the sale is open), end_time the end of a
     * limited sale, sys_time the server's clock; active_type 0 means no limited sale.
     */
    public static class ProductStatusData implements Serializable {

        private static final long serialVersionUID = 2981152290416283746L;

        /**
         * A long, so second-based times fit without overflow. For example, status 1600 with
         * sys_time 1000 puts the sale start 600 seconds after the server's clock; status 0 means
         * the sale is already open.
         */
        private long status;
        private long end_time;
        private long sys_time;
        /**
         * Unlike the three times, this is an int. A never-set value reads 0, the no-limited-sale
         * case, so end_time only matters when this is not 0.
         */
        private int active_type;

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public long getSys_time() {
            return sys_time;
        }

        public void setSys_time(long sys_time) {
            this.sys_time = sys_time;
        }

        public int getActive_type() {
            return active_type;
        }

        public void setActive_type(int active_type) {
            this.active_type = active_type;
        }
    }
}
