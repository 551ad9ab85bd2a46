/*
 * Base for paged list models. request builds a call with createRequest and subscribes to it. On
 * success, the page's rows are appended to mDataList (after clearing it when refreshing). The
 * callback then hears, in order: onResponse, onLastPage when there is no next page, and
 * onRefreshFinished or onLoadMoreFinished. On failure it hears onError and then the matching
 * finish call. pageStart marks where the latest page begins, so deliverResponse can swap that
 * page's rows without touching earlier pages.
 */
package com.priletor.basebusiness.baserv.model;

import android.content.Context;
import android.os.Bundle;

import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModel;
import com.priletor.core.network.client.ApiClient;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A model that loads a list page by page (answers R, rows I) and keeps the rows loaded so far.
 * Subclasses make the request and take the rows out of each answer (handleResponse).
 */
public abstract class BaseListModel<R extends BaseResponse, C extends DataCallback<R>, I> extends BaseModel<C> {

    /**
     * The rows of every page loaded so far. BaseAdapter reads this same list live.
     */
    protected List<I> mDataList = new ArrayList<>();

    private ApiClient networkClient;

    private DataStorage storage;

    /**
     * Where the rows of the latest page start in mDataList.
     */
    private int pageStart;

    /**
     * The request for the current page.
     */
    public abstract Observable createRequest();

    /**
     * Adds the rows of an answer to mDataList.
     */
    protected abstract void handleResponse(R data);

    public abstract String getBaseUrl();

    /**
     * Takes the arguments the page was opened with; true when they were used.
     */
    public abstract boolean handleArguments(Bundle extras);

    public abstract void init(Context context);

    /**
     * Told when the callback is set.
     */
    public abstract void attachCallback(C modelCallback);

    /**
     * Told when the page is destroyed.
     */
    public abstract void release();

    @Override
    public void setModelCallback(C modelCallback) {
        super.setModelCallback(modelCallback);
        attachCallback(modelCallback);
    }

    public void setApiClient(ApiClient networkClient) {
        this.networkClient = networkClient;
    }

    public void setDataStorage(DataStorage storage) {
        this.storage = storage;
    }

    public <T> T getApiService(Class<T> cls) {
        // setApiClient must run first; otherwise this throws NullPointerException.
        return networkClient.createService(getBaseUrl(), cls);
    }

    public List<I> getDataList() {
        return mDataList;
    }

    /**
     * Loads the current page; refresh replaces the rows loaded so far, otherwise the page is
     * appended.
     */
    public void request(final boolean refresh) {
        Observable<R> observable = createRequest();
        // A null request means there is nothing to load. No callback fires, so any refresh spinner
        // or load-more state is left as it was.
        if (observable == null) {
            return;
        }
        toSubscribe(observable, new Consumer<R>() {
            @Override
            public void accept(R response) throws Exception {
                // The list is cleared only once the answer has arrived, so a failed refresh keeps
                // the old rows on screen.
                if (refresh) {
                    mDataList.clear();
                }
                // Must be set before deliverResponse. Otherwise the trim loop there would remove
                // rows from earlier pages.
                pageStart = mDataList.size();
                deliverResponse(response);
                // With no callback attached, the rows are still stored, but no listener methods
                // run.
                if (mModelCallback == null) {
                    return;
                }
                if (!response.hasNextPage()) {
                    mModelCallback.onLastPage();
                }
                // Runs after onLastPage, so a presenter's finish handling sees the final load
                // state.
                finished(refresh);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mModelCallback == null) {
                    return;
                }
                mModelCallback.onError(throwable);
                finished(refresh);
            }
        });
    }

    /**
     * Hands an answer of the latest page to the callback. An answer delivered again (changed by
     * its receiver) replaces the rows its earlier delivery added.
     */
    public void deliverResponse(R response) {
        // Example: pageStart 20 and 30 rows present. Rows 29 down to 20 are removed, and
        // handleResponse adds the page's rows again from index 20.
        while (mDataList.size() > pageStart) {
            mDataList.remove(mDataList.size() - 1);
        }
        handleResponse(response);
        if (mModelCallback != null) {
            // The callback is told only after handleResponse has filled the list, so onResponse
            // sees the new rows.
            mModelCallback.onResponse(response);
        }
    }

    /**
     * Callers check mModelCallback for null before calling this.
     */
    private void finished(boolean refresh) {
        if (refresh) {
            mModelCallback.onRefreshFinished();
        } else {
            mModelCallback.onLoadMoreFinished();
        }
    }
}
