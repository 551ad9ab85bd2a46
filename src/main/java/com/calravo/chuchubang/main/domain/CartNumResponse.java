/*
 * Wraps the cart count response: BaseResponse carries its payload as CartNum, whose single field
 * is named goodscart_num.
 */
package com.calravo.chuchubang.main.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

public class CartNumResponse extends BaseResponse<CartNumResponse.CartNum> {

    public static class CartNum {
        private int goodscart_num;

        public int getGoodscart_num() {
            return goodscart_num;
        }

        public void setGoodscart_num(int goodscart_num) {
            this.goodscart_num = goodscart_num;
        }
    }
}
