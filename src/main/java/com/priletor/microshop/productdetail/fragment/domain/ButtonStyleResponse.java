/*
 * Carries the answer of the button-style call. The base response wraps a data object whose one
 * field is the list of button names, so callers read getData().getButton(), which stays null when
 * the answer sets no list.
 */
package com.priletor.microshop.productdetail.fragment.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情按钮样式接口响应 (api.php, method businessShow): the buttons the user's business shows,
 * e.g. ["seller"].
 */
public class ButtonStyleResponse extends BaseResponse<ButtonStyleResponse.ButtonStyleResponseData> {

    private static final long serialVersionUID = 8546601432915946361L;

    public static class ButtonStyleResponseData implements Serializable {

        private static final long serialVersionUID = -2656409669719300853L;

        private List<String> button;

        public List<String> getButton() {
            return button;
        }

        public void setButton(List<String> button) {
            this.button = button;
        }
    }
}
