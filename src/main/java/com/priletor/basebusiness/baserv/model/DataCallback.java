/*
 * Contract through which a list model reports the results of each page load. Every load ends with
 * exactly one of onRefreshFinished or onLoadMoreFinished, after onResponse or onError.
 */
package com.priletor.basebusiness.baserv.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * What a list model (BaseListModel) reports to about its pages (answers of type R).
 */
public interface DataCallback<R extends BaseResponse> {

    /**
     * A page arrived and its rows are in the model's list.
     */
    void onResponse(BaseResponse response);

    void onError(Throwable error);

    /**
     * The page just loaded is the last one.
     */
    void onLastPage();

    /**
     * Called last in a refresh, after onResponse (plus onLastPage, if any) or after onError.
     */
    void onRefreshFinished();

    /**
     * Called last in a load of a further page, after the same calls as a refresh.
     */
    void onLoadMoreFinished();
}
