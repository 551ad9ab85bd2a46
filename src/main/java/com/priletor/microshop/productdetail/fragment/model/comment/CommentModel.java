/*
 * Loads a product's comments a page at a time for a list. request resets the page counter on
 * refresh, and createRequest sends the product id, tag and page. handleResponse appends each
 * page's rows to the shared list and advances the counter. The product id and tag must be set
 * before the first request.
 */
package com.priletor.microshop.productdetail.fragment.model.comment;

import android.content.Context;
import android.os.Bundle;

import com.priletor.basebusiness.baserv.model.BaseListModel;
import com.priletor.basebusiness.baserv.model.DataCallback;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.microshop.business.repository.ApiConfig;
import com.priletor.microshop.business.repository.IMSApiService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * A product's comments page by page (api.php, method product_comment), all of them (tag "0") or
 * those with images (tag "1").
 */
public class CommentModel extends BaseListModel<ProductCommentResponse, DataCallback<ProductCommentResponse>, ProductCommentBean> {

    private static final String METHOD = "product_comment";

    private String productId;
    private String tagId = "0";
    /**
     * The next page to ask for; it starts at 1 and moves up by one only after a page with a list
     * arrives.
     */
    private int page = 1;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public void request(boolean refresh) {
        // Resetting before super.request makes a refresh ask for page 1 again, e.g. after pages 1
        // to 3 were read the counter goes from 4 back to 1.
        if (refresh) {
            page = 1;
        }
        super.request(refresh);
    }

    @Override
    public Observable createRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId == null ? "" : productId);
        params.put("tag_id", tagId);
        params.put("page", page);
        return getApiService(IMSApiService.class).getProductComment(params, RequestHelper.buildParams(METHOD, params));
    }

    @Override
    protected void handleResponse(ProductCommentResponse data) {
        // A null answer, page or list leaves the counter unchanged, so the next request asks for
        // the same page again.
        if (data != null && data.getData() != null && data.getData().getList() != null) {
            mDataList.addAll(data.getData().getList());
            page++;
        }
    }

    @Override
    public String getBaseUrl() {
        return ApiConfig.productApiUrl;
    }

    @Override
    public boolean handleArguments(Bundle extras) {
        return false;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void attachCallback(DataCallback<ProductCommentResponse> modelCallback) {
    }

    @Override
    public void release() {
    }
}
