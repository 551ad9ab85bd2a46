/*
 * Feeds the tab indicator with one coloured title view per TabItem and a line indicator, and
 * clicks on a title steer the shared ViewPager.
 */
package com.calravo.chuchubang.home.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calravo.chuchubang.home.model.TabItem;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Home sub-tab titles; a tapped title shows its page.
 */
public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    private final List<TabItem> tabItems;
    private final ViewPager viewPager;

    /**
     * The list is kept rather than copied, so later changes to it show once the navigator reloads.
     */
    public TabNavigatorAdapter(Context context, List<TabItem> tabItems, ViewPager viewPager) {
        this.tabItems = tabItems;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so no title view is asked for; getTitleView itself
        // assumes the list is non-null.
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(tabItems.get(index).getTitle());
        // Titles are grey when unselected and red when selected; the indicator line uses the same
        // red.
        titleView.setNormalColor(Color.parseColor("#555555"));
        titleView.setSelectedColor(Color.parseColor("#f83f3f"));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#f83f3f"));
        return indicator;
    }
}
