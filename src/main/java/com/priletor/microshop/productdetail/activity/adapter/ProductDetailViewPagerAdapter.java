/*
 * Serves a fixed list of fragments to a ViewPager by position. The list is kept by reference and
 * is never copied.
 */
package com.priletor.microshop.productdetail.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tab pages of the product detail screen, one fragment per tab, in list order.
 */
public class ProductDetailViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public ProductDetailViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws. getCount keeps the pager within range.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return fragments == null ? 0 : fragments.size();
    }
}
