/*
 * Hosts one MainWebViewFragment inside the view's child fragment manager and forwards state to it.
 * showWebView finds or creates that child and places it in the view's container. It also registers
 * a callback that relays WebView scroll offsets back to the view. setUserVisible and reloadWebView
 * act on the child only after showWebView has set it, and do nothing before that.
 */
package com.calravo.chuchubang.home.presenter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.calravo.chuchubang.home.HomeNewFragment;
import com.calravo.chuchubang.home.model.HomeNewModel;
import com.calravo.chuchubang.home.view.homenew.HomeNewFragmentContract;
import com.calravo.chuchubang.home.view.homenew.HomeNewPresenterContract;
import com.calravo.chuchubang.webview.WebViewCallback;
import com.calravo.chuchubang.webview.component.CustomWebView;
import com.calravo.chuchubang.webview.webviewFragment.MainWebViewFragment;
import com.calravo.core.utils.log.Logger;

public class HomeNewPresenter extends BaseResponsePresenter<HomeNewFragmentContract,HomeNewModel,BlankResponse> implements HomeNewPresenterContract {
    /**
     * Null until showWebView runs. It is reassigned on every call, so after a rebuild it points at
     * the child the manager still holds under the tag, if there is one.
     */
    MainWebViewFragment webViewFragment;

    public void setUserVisible(boolean isVisible) {
        if (webViewFragment == null) {
            return;
        }
        webViewFragment.setUserVisibleHint(isVisible);
    }

    public void showWebView() {

        FragmentManager childFragmentManager = view.getFragment(). getChildFragmentManager();
        //首页webViewFragment，每次页面重建都去找
        webViewFragment = (MainWebViewFragment) childFragmentManager.findFragmentByTag(HomeNewFragment.class.getSimpleName());
        // Only a newly created fragment gets the home-page flag and arguments; a fragment found by
        // tag is used as is.
        if (webViewFragment == null) {
            webViewFragment = new MainWebViewFragment();
            webViewFragment.setHomePage( true);
            webViewFragment.setArguments(getArguments());
        }

        Logger.debug("jdoe","id==>"+ view.getFragment());
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The tag here matches the lookup tag, which lets the next showWebView find this same
        // child.
        transaction.replace(view.getContainerId(), webViewFragment, HomeNewFragment.class.getSimpleName());
        // Lets the transaction go through even after the host's state has been saved, at the cost
        // that the change may be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
        // The callback is set after the commit, on found and new fragments alike.
        webViewFragment.setWebViewCallback(new WebViewCallback() {

            @Override
            public void onWebViewReady() {
                // The scroll listener can be attached only once a WebView exists.
                if(webViewFragment.getWebView() == null) {
                    return;
                }
                webViewFragment.getWebView().setOnCustomWebViewScroll(new CustomWebView.OnCustomWebViewScrollListener() {
                    @Override
                    public void onScroll(int l, int t, int oldl, int oldt) {
                        view.onScrollChanged(l,t);
                    }
                });
            }

            @Override
            public void onRefresh(boolean isRefresh) {
            }
        });
    }

    public void reloadWebView() {
        if (webViewFragment != null && webViewFragment.getWebView() != null) {
            webViewFragment.reload();
        }
    }
}
