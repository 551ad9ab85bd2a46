/*
 * Turns the home tab response into tabs and web fragments for the view. onResponse filters the tab
 * list down to usable web tabs and stores it for getTabList. It then passes that list to showTabs,
 * and one MainWebViewFragment per tab to showFragments, so tab and fragment positions match. Each
 * fragment gets a WebViewParams parsed from its tab's query JSON. A request error makes the view
 * show its empty state. Visibility changes are passed on to the model.
 */
package com.calravo.chuchubang.home.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.calravo.chuchubang.home.model.HomeModel;
import com.calravo.chuchubang.home.model.HomeResponse;
import com.calravo.chuchubang.home.model.TabItem;
import com.calravo.chuchubang.home.view.HomeFragmentContract;
import com.calravo.chuchubang.webview.component.WebViewParams;
import com.calravo.chuchubang.webview.webviewFragment.MainWebViewFragment;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BaseResponsePresenter<HomeFragmentContract.HomeFragmentView,HomeModel,HomeResponse>
        implements HomeFragmentContract.Presenter {
    /**
     * Log tag used when a tab's query cannot be parsed.
     */
    private String TAG = HomePresenter.class.getSimpleName();

    /**
     * Set only by onResponse. It is null before the first usable response, and becomes null again
     * when a response carries no tabs.
     */
    private List<TabItem> tabList;

    public List<TabItem> getTabList() {
        return tabList;
    }

    public void setUserVisible(boolean isUserVisible) {
        // Visibility changes are ignored while the model is not yet set.
        if (model == null) {
            return;
        }
        model.setUserVisible(isUserVisible);
    }

    @Override
    public void onResponse(HomeResponse response) {
        // Returning here, before tabList is touched, means a failed or empty response leaves the
        // earlier tabs in place.
        if (response == null || !response.hasData()) {
            return;
        }
        if(view == null){
            return;
        }
        //过滤不支持的tab
        tabList = filterTabs(response.getData().getData_list());
        // tabList can be null here when the server sent no tabs, and showTabs receives that null.
        view.showTabs(tabList);

        //通知视图层绑定数据
        List<Fragment> fragments = createFragments(tabList);
        view.showFragments(fragments);
    }

    /**
     * Returns null for a null or empty input. Otherwise it returns a new list, in the same order,
     * holding only "WEB" tabs that have a query and a url inside the query. Null entries are
     * skipped.
     */
    private List<TabItem> filterTabs(List<TabItem> tabList) {
        if (CollectionUtils.isEmpty(tabList)){
            return null;
        }
        List<TabItem> newTabList = new ArrayList<>();
        for (TabItem tab : tabList){
            if (tab == null){
                continue;
            }
            // The template check short-circuits, so non-WEB tabs are never parsed. Example: a WEB
            // tab whose query is {"title":"A"} has no url key, so getTabUrl returns null and the
            // tab is dropped.
            if ("WEB".equals(tab.getTemplate()) && !StringUtils.isEmpty(tab.getQuery()) && !StringUtils.isEmpty(getTabUrl(tab)) ){
                newTabList.add(tab);
            }
        }

        return newTabList;
    }

    private String getTabUrl(TabItem tab){
        if (tab == null || StringUtils.isEmpty(tab.getQuery())){
            return null;
        }

        JSONObject object;
        String url = null;

        // Any exception here is logged at debug level and leaves url null, so filterTabs drops the
        // tab instead of throwing. That includes malformed JSON, or a query that parses to null
        // before getString.
        try {
            object = JSON.parseObject(tab.getQuery());
            url = object.getString("url");
        } catch (Exception e){
            Logger.debug(TAG, "parse url exception:" + (e == null || StringUtils.isEmpty(e.getMessage()) ? "" : e.getMessage()));
        }

        return url;
    }

    private List<Fragment> createFragments(List<TabItem> tabList){
        List<Fragment> fragments = new ArrayList<>();
        // With no tabs, showFragments gets an empty list, not null.
        if (tabList == null) {
            return fragments;
        }
        //目前只支持template字段为“WEB”的tab
        for (int i = 0; i < tabList.size(); i++){
            TabItem tab = tabList.get(i);
            // filterTabs keeps only "WEB" tabs, so every tab gets a fragment at its own position.
            if (tab.getTemplate().equals("WEB")){
                fragments.add(createFragment(tab));
            }
        }
        return fragments;
    }

    private Fragment createFragment(TabItem tab){
        MainWebViewFragment fragment = new MainWebViewFragment();
        fragment.setArguments(createArguments(tab));

        return fragment;
    }

    /**
     * 创建webViewFragment需要的数据
     */
    private Bundle createArguments(TabItem tab) {
        // Returns null for a tab whose template is not WEB, leaving the fragment without
        // arguments. After filterTabs that case does not arise.
        if (TextUtils.isEmpty(tab.getTemplate()) || !tab.getTemplate().equals("WEB")) {
            return null;
        }
        WebViewParams webViewParams = JSON.parseObject(tab.getQuery(), WebViewParams.class);
        // Every tab's params get the mainWeb flag set before they are stored under the "params"
        // key.
        webViewParams.setMainWeb(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", webViewParams);
        return bundle;
    }

    @Override
    public void onRequestError() {
        if(view == null){
            return;
        }
        // Empty data in onResponse does not lead here; the empty state is shown only on a request
        // error.
        view.showEmptyContent();
    }
}
