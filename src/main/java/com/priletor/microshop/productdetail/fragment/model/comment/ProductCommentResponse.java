/*
 * Wraps one page of comments. The model appends its list to its rows, and hasNextPage reads the
 * page_has flag to tell the list whether to ask for another page.
 */
package com.priletor.microshop.productdetail.fragment.model.comment;

import com.priletor.basebusiness.domain.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评价接口响应 (api.php, method product_comment): a page of a product's comments.
 */
public class ProductCommentResponse extends BaseResponse<ProductCommentResponse.CommentData> {

    private static final long serialVersionUID = 5561938125301931781L;

    @Override
    public boolean hasNextPage() {
        // A missing payload counts as the last page, so a failed or empty answer stops further
        // loading.
        return getData() != null && getData().isPage_has();
    }

    public static class CommentData implements Serializable {

        private static final long serialVersionUID = -4011209416834102542L;

        private List<ProductCommentBean> list;
        /**
         * Whether a later page exists; false when the answer leaves it out.
         */
        private boolean page_has;

        public List<ProductCommentBean> getList() {
            return list;
        }

        public void setList(List<ProductCommentBean> list) {
            this.list = list;
        }

        public boolean isPage_has() {
            return page_has;
        }

        public void setPage_has(boolean page_has) {
            this.page_has = page_has;
        }
    }
}
