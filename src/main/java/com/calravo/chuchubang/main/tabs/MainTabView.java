/*
 * Contract the main tab screen fulfils for MainPresenter: it exposes the pager and bottom bar,
 * takes the adapter and current tab, and shows the train dialog.
 */
package com.calravo.chuchubang.main.tabs;

import android.support.v4.view.ViewPager;

import com.priletor.basebusiness.mvp.view.BaseView;
import com.priletor.core.widget.bottombar.BottomBarView;
import com.priletor.imgroupchat.train.model.TrainItemBean;
import com.calravo.chuchubang.main.MainPagerAdapter;

public interface MainTabView extends BaseView {
    void setPagerAdapter(MainPagerAdapter pagerAdapter);

    ViewPager getViewPager();

    BottomBarView getBottomBar();

    void setCurrentTab(int position);

    void setTrainItem(TrainItemBean trainItem);

    void showTrainDialog();


    void refreshTabs();
}
