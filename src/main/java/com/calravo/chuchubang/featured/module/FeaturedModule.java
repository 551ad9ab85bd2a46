/*
 * Supplies the featured view contract by handing back the fragment itself, since FeaturedFragment
 * implements FeaturedView.
 */
package com.calravo.chuchubang.featured.module;

import com.calravo.chuchubang.featured.presenter.FeaturedContract;
import com.calravo.chuchubang.featured.view.FeaturedFragment;

/**
 * 精选 注入相关类
 */
public class FeaturedModule {

    public FeaturedContract.FeaturedView provideView(FeaturedFragment featuredFragment) {
        return featuredFragment;
    }

}
