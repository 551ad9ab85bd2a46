/*
 * Finds the next training session to show for the IM groups and keeps per-train show counts in
 * local storage. fetchNextTrain asks the IM SDK for the group list and joins the group IDs with
 * commas; loadNextTrain takes such a string directly and also records the train ID. Both request
 * one row. Each non-null row goes to onTrainFetched, and getShowTime then reads the stored JSON
 * list to decide whether onTrainReady fires; if it does, recordShowTime increments the count.
 * networkClient and cache must be injected before use, and dispose cancels the latest request.
 */
package com.priletor.imgroupchat.train.model;

import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.json.JsonUtil;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.http.repository.ChatRepositoryConfig;
import com.priletor.imgroupchat.http.repository.IMApiService;
import com.priletor.imgroupchat.utils.TimeFormatter;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TrainNextModel {
    /**
     * Set by the members injector; requestTrainNext uses it without a null check.
     */
    ApiClient networkClient;
    /**
     * Holds the show-count JSON list under the key im_next_train; set by the members injector.
     */
    DataStorage cache;
    /**
     * Written for each non-null row only when the request came from loadNextTrain; fetchNextTrain
     * requests leave it unchanged.
     */
    private String currentTrainId;
    /**
     * Holds only the latest request's subscription; each new request replaces it, so dispose
     * cancels just that one.
     */
    private Disposable disposable;

    /**
     * onTrainFetched fires for each non-null row, onTrainReady at most once per request, and
     * onFailure on errors, on a null row or when no row passes the show-count rule.
     */
    public interface NextTrainListener {
        void onFailure();

        void onTrainFetched(TrainItemBean trainItemBean);

        void onTrainReady(TrainItemBean trainItemBean);
    }

    public void fetchNextTrain(final NextTrainListener listener) {
        TIMValueCallBack<List<TIMGroupBaseInfo>> res = new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            public void onSuccess(List<TIMGroupBaseInfo> timGroupCacheInfos) {
                onGroupListLoaded(timGroupCacheInfos);
            }

            public void onError(int i, String s) {
                Logger.error("get group code = " + i + "  desc " + s);
                if (listener != null) {
                    listener.onFailure();
                }
            }

            public void onGroupListLoaded(List<TIMGroupBaseInfo> list) {
                Logger.debug("get group success = " + list);
                // A null or empty group list ends here with no listener call at all.
                if (!CollectionUtils.isEmpty(list)) {
                    String s = "";
                    for (TIMGroupBaseInfo info : list) {
                        // For groups g1 and g2 this builds "g1,g2,", and the trailing comma is
                        // sent as is.
                        s = s + info.getGroupId() + ",";
                    }
                    // Cannot be empty here, because each entry adds at least a comma.
                    if (!StringUtils.isEmpty(s)) {
                        // false means that group-list requests leave currentTrainId unchanged.
                        requestTrainNext(false, s, listener);
                    }
                }
            }
        };
        TIMGroupManagerExt.getInstance().getGroupList(res);
    }

    public void loadNextTrain(String groupIds, NextTrainListener listener) {
        // An empty ID string returns without calling the listener.
        if (!StringUtils.isEmpty(groupIds)) {
            requestTrainNext(true, groupIds, listener);
        }
    }

    private void requestTrainNext(final boolean setTrainId, String groupIds, final NextTrainListener listener) {
        Map<String, String> params = buildGroupParams(groupIds);
        // The encoded form of the parameters and the raw map are both passed to trainNext.
        Observable<TrainListResponse> request = this.networkClient.createService(ChatRepositoryConfig.BASE_URL, IMApiService.class).trainNext(RequestHelper.encodeParams(params), params);
        // The call runs on the io scheduler, and both consumers run on the Android main thread, so
        // listener callbacks can touch the UI.
        this.disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TrainListResponse>() {
            public void accept(TrainListResponse trainListResponse) throws Exception {
                onTrainListResponse(trainListResponse);
            }

            public void onTrainListResponse(TrainListResponse resp) throws Exception {
                // A null response, an unsuccessful flag, missing data or null rows all produce the
                // same single failure.
                if (resp == null || !resp.isSuccess() || !resp.hasData() || resp.getData().getRows() == null) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }
                for (TrainItemBean bean : resp.getData().getRows()) {
                    // A null row, when a listener is present, reports failure and ends processing.
                    if (bean != null && listener != null) {
                        if (setTrainId) {
                            TrainNextModel.this.currentTrainId = bean.getId() + "";
                        }
                        listener.onTrainFetched(bean);
                    } else if (listener != null) {
                        listener.onFailure();
                        return;
                    }
                    // Worked cases: with no stored entry the count is 0, so the row is ready. A
                    // stored count of 1 is ready only when the row's status is 1. A count of 2 or
                    // more skips on to the next row.
                    int showTime = TrainNextModel.this.getShowTime(bean);
                    if (showTime == 0 || (1 == showTime && bean.getStatus() == 1)) {
                        if (listener != null) {
                            listener.onTrainReady(bean);
                            // Recording happens only after onTrainReady and only when there is a
                            // listener, so a shown train's count moves from 0 to 1 or from 1 to 2.
                            TrainNextModel.this.recordShowTime(bean, showTime);
                        }
                        return;
                    }
                }
                // Reached when the rows were empty or every row was skipped by the show-count
                // rule.
                if (listener != null) {
                    listener.onFailure();
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                onFetchError(throwable);
            }

            public void onFetchError(Throwable throwable) throws Exception {
                // The throwable is dropped; the listener only learns that the request failed.
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Asks for page 1 with a page size of 1, so only the first row is requested.
     */
    Map<String, String> buildGroupParams(String groupIds) {
        Map<String, String> params = new HashMap();
        params.put("group_ids", groupIds);
        params.put("page_num", "1");
        params.put("page_size", "1");
        return params;
    }

    /**
     * Returns the stored show count for the train, or 0 when there is no entry, and prunes stale
     * entries as it scans.
     */
    int getShowTime(TrainItemBean trainItemBean) {
        String content = this.cache.getString("im_next_train", "");
        if (StringUtils.isEmpty(content)) {
            return 0;
        }
        List<TrainShowBean> trainShowBeans = JsonUtil.parseList(content, TrainShowBean.class);
        // A null parse result is treated as having no record.
        if (trainShowBeans == null) {
            return 0;
        }
        for (Iterator<TrainShowBean> iterator = trainShowBeans.iterator(); iterator.hasNext(); ) {
            TrainShowBean trainShow = iterator.next();
            // Start times are stored in seconds, so they are multiplied by 1000 before being
            // compared with today's date. An entry that started on an earlier day is dropped, with its
            // count, and the list without it is written back.
            if (trainShow.getStartTime() > 0 && trainShow.getStartTime() * 1000 < System.currentTimeMillis() && !TimeFormatter.formatDay(System.currentTimeMillis()).equals(TimeFormatter.formatDay(trainShow.getStartTime() * 1000))) {
                iterator.remove();
                // Saves after each removal, so later reads no longer see the dropped entry.
                this.cache.putString("im_next_train", JsonUtil.toJson(trainShowBeans));
                continue;
            }
            // The first remaining entry with the same train ID decides the count.
            if (trainShow.getTrainId() == trainItemBean.getId()) {
                return trainShow.getShowTime();
            }
        }
        return 0;
    }

    /**
     * Increments this train's stored count, or adds a new entry with count showTime + 1 and the
     * train's start time, then saves the whole list.
     */
    void recordShowTime(TrainItemBean trainItemBean, int showTime) {
        String content = this.cache.getString("im_next_train", "");
        List<TrainShowBean> trainShowBeans = null;
        if (!StringUtils.isEmpty(content)) {
            trainShowBeans = JsonUtil.parseList(content, TrainShowBean.class);
        }
        if (trainShowBeans == null) {
            // Empty storage, or a null parse result, starts a fresh list.
            trainShowBeans = new ArrayList();
        }
        boolean found = false;
        for (TrainShowBean trainShowBean : trainShowBeans) {
            if (trainShowBean.getTrainId() == trainItemBean.getId()) {
                trainShowBean.setShowTime(trainShowBean.getShowTime() + 1);
                found = true;
                break;
            }
        }
        if (!found) {
            TrainShowBean trainShowBean = new TrainShowBean();
            trainShowBean.setTrainId(trainItemBean.getId());
            trainShowBean.setShowTime(showTime + 1);
            // Stored as given; getShowTime later uses it to drop entries from earlier days and
            // ignores values of 0 or less.
            trainShowBean.setStartTime(trainItemBean.getTrainStart());
            trainShowBeans.add(trainShowBean);
        }
        this.cache.putString("im_next_train", JsonUtil.toJson(trainShowBeans));
    }

    /**
     * Null until a loadNextTrain request has handled a non-null row.
     */
    public String getCurrentTrainId() {
        return this.currentTrainId;
    }

    public void dispose() {
        // Disposes only a live subscription, so calling this before any request or a second time
        // does nothing.
        if (!(this.disposable == null || this.disposable.isDisposed())) {
            this.disposable.dispose();
        }
    }
}
