/*
 * Loads the featured list page by page. createRequest signs and sends the current page and page
 * size. handleResponse then appends each returned list to the shared mDataList and notifies the
 * callback. Paging state lives in string fields, so the caller must call incrementPage before
 * requesting the next page and resetPage before reloading from the start.
 */
package com.calravo.chuchubang.featured.model;

import android.content.Context;
import android.os.Bundle;

import com.priletor.basebusiness.baserv.model.BaseListModel;
import com.priletor.basebusiness.repository.RequestHelper;
import com.calravo.chuchubang.business.repository.IApiService;
import com.calravo.chuchubang.featured.bean.FeaturedItem;
import com.calravo.chuchubang.featured.bean.FeaturedResponse;
import com.calravo.chuchubang.featured.presenter.FeaturedContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 精选
 */
public class FeaturedListModel extends BaseListModel<FeaturedResponse, FeaturedContract.FeaturedDataCallback, FeaturedItem> {

    private String tag = FeaturedListModel.class.getSimpleName();

    private String currentPage = "1";//第一页

    private String pageSize = "20";//页大小

    private String initialPage = "1";

    @Override
    public Observable createRequest() {
        // buildParams runs twice, once for signing and once as the plain query, but both maps hold
        // the same page because nothing changes currentPage between the calls.
        Map<String, String> signParams = RequestHelper.encodeParams(buildParams());
        return getApiService(IApiService.class).requestFeatured(signParams, buildParams());
    }

    @Override
    protected void handleResponse(FeaturedResponse data) {
        // A response missing any level leaves the list untouched and sends no callback, so an
        // empty payload produces no notification at all.
        if (data != null && data.getData() != null && data.getData().getData_list() != null) {
            mDataList.addAll(data.getData().getData_list());
            if (mModelCallback != null) {
                mModelCallback.onDataLoaded(data.getData());
            }
        }
    }

    @Override
    public String getBaseUrl() {
        return "https://ads-api.store.example/";
    }

    @Override
    public boolean handleArguments(Bundle extras) {
        return false;
    }

    @Override
    public void init(Context context) {

    }

    public void incrementPage(){
        // Parses the string, adds one and turns it back into a string; for example "1" becomes "2"
        // and "9" becomes "10".
        currentPage = String.valueOf(Integer.parseInt(currentPage) + 1);
    }

    public void resetPage(){
        currentPage = initialPage;
    }

    @Override
    public void attachCallback(FeaturedContract.FeaturedDataCallback modelCallback) {

    }

    @Override
    public void release() {

    }

    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap();
        // Both values are sent as strings; after one incrementPage from the start this gives
        // page=2 and per_page=20.
        params.put("page", currentPage);
        params.put("per_page", pageSize);
        return params;
    }

}
