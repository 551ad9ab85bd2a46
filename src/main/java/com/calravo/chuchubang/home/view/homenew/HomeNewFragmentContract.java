/*
 * View side of the web-based home page; getFragment and getContainerId let the presenter place the
 * web page fragment.
 */
package com.calravo.chuchubang.home.view.homenew;

import android.support.v4.app.Fragment;

import com.priletor.core.mvp.v.BaseView;

/**
 * The home page view: hosts the web page fragment and follows its scrolling.
 */
public interface HomeNewFragmentContract extends BaseView {
    Fragment getFragment();

    int getContainerId();

    void onScrollChanged(int l, int t);
}
