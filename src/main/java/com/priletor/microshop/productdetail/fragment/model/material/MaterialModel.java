/*
 * Loads a product's material posts a page at a time and deletes single posts. Callers set the
 * product, ad id, track id, uid, type and title first. load or request(true) then resets the page
 * to "1", and createRequest builds the query from these fields. handleResponse appends the page's
 * rows, advances the page and hands the payload to the view callback, which deleteMaterial also
 * uses to report its outcome.
 */
package com.priletor.microshop.productdetail.fragment.model.material;

import android.content.Context;
import android.os.Bundle;

import com.priletor.basebusiness.baserv.model.BaseListModel;
import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.business.repository.ApiConfig;
import com.priletor.microshop.business.repository.IMSApiService;
import com.priletor.microshop.productdetail.fragment.presenter.material.MaterialContract;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品素材列表 model: a product's material posts page by page (GET product/inspection), filtered
 * by type (the material tab's "1" official / "2" mine, "5" for the goods tab's promotion strip),
 * and deleting a post (POST material/delete).
 */
public class MaterialModel extends BaseListModel<MaterialResponse, MaterialContract.MaterialListView, MaterialItemBean> {

    /**
     * Page number and size are strings because the query map holds only string values.
     */
    private static final String FIRST_PAGE = "1";
    private static final String PAGE_SIZE = "20";

    private String productId;
    private String pid;
    private String source;
    private String cckUid;
    private String type;
    private String title;
    /**
     * The next page to fetch, as a decimal string; only resetPage and handleResponse change it.
     */
    private String page = FIRST_PAGE;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The ad id the product was opened with.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * The track id the product was opened with.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void setCckUid(String cckUid) {
        this.cckUid = cckUid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void resetPage() {
        page = FIRST_PAGE;
    }

    /**
     * Loads the first page with client and tells callback (tag names the caller in logs).
     */
    public void load(ApiClient client, String tag, MaterialContract.MaterialListView callback) {
        // The client and callback are set before the request, so its answer reaches this callback.
        setApiClient(client);
        setModelCallback(callback);
        resetPage();
        request(true);
    }

    /**
     * A refresh (also the list's pull to refresh) starts again from the first page.
     */
    @Override
    public void request(boolean refresh) {
        if (refresh) {
            resetPage();
        }
        super.request(refresh);
    }

    @Override
    public Observable createRequest() {
        // The query holds the plain fields plus the entries encodeParams derives from a second,
        // equal map; any key both give takes the encoded value, since putAll runs last.
        Map<String, String> query = buildParams();
        query.putAll(RequestHelper.encodeParams(buildParams()));
        return getApiService(IMSApiService.class).getProductMaterialData(query);
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        // Null fields are sent as empty strings rather than left out, so every key is always
        // present.
        params.put("product_id", productId == null ? "" : productId);
        params.put("ad_id", pid == null ? "" : pid);
        params.put("source", source == null ? "" : source);
        params.put("cck_uid", cckUid == null ? "" : cckUid);
        params.put("type", type == null ? "" : type);
        params.put("title", title == null ? "" : title);
        params.put("page", page);
        params.put("per_page", PAGE_SIZE);
        return params;
    }

    @Override
    protected void handleResponse(MaterialResponse data) {
        // A null answer or payload returns before the page moves, so the next request asks for the
        // same page and the callback hears nothing.
        if (data == null || data.getData() == null) {
            return;
        }
        if (data.getData().getData_list() != null) {
            mDataList.addAll(data.getData().getData_list());
        }
        // A re-delivered answer with a generated post added does not advance the page, so page "2"
        // becomes "3" once, not twice.
        if (!data.isFromGenerate()) {
            // Throws NumberFormatException if page is not a decimal string; FIRST_PAGE and this
            // line are all that set it.
            page = String.valueOf(Integer.parseInt(page) + 1);
        }
        if (mModelCallback != null) {
            mModelCallback.onDataLoaded(data.getData());
        }
    }

    /**
     * Deletes item on the server; the callback hears onMaterialDeleted or onDeleteFailed.
     */
    public void deleteMaterial(final MaterialItemBean item) {
        Map<String, String> params = new HashMap<>();
        // The product id, creation time and uid name the post on the server; item must not be
        // null.
        params.put("product_id", String.valueOf(item.getProduct_id()));
        params.put("created_at", String.valueOf(item.getCreated_at()));
        params.put("cck_uid", cckUid == null ? "" : cckUid);
        toSubscribe(getApiService(IMSApiService.class).deleteMaterial(RequestHelper.encodeParams(params), params),
                new Consumer<BlankResponse>() {
                    @Override
                    public void accept(BlankResponse response) throws Exception {
                        // With no callback attached, the answer is dropped.
                        if (mModelCallback == null) {
                            return;
                        }
                        // A null answer or one not marked successful counts as a failure, the same
                        // as a network error below.
                        if (response != null && response.isSuccess()) {
                            mModelCallback.onMaterialDeleted(item);
                        } else {
                            mModelCallback.onDeleteFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mModelCallback != null) {
                            mModelCallback.onDeleteFailed();
                        }
                    }
                });
    }

    @Override
    public String getBaseUrl() {
        return ApiConfig.adsApiUrl;
    }

    @Override
    public boolean handleArguments(Bundle extras) {
        return false;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void attachCallback(MaterialContract.MaterialListView modelCallback) {
    }

    @Override
    public void release() {
    }
}
