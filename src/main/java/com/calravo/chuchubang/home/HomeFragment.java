/*
 * Shows a tab strip above a ViewPager of fragments, both supplied by the presenter through
 * showTabs and showFragments. Each page change sends a GET to the selected tab's statistics URL.
 * From onCreate to onDestroy the fragment listens on EventBus for FreshEvent. When an event names
 * this fragment's module, it calls presenter.setUserVisible(true), the same call retry makes. The
 * module name is set from outside and can be restored from saved state under "module_name".
 */
package com.calravo.chuchubang.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.priletor.basebusiness.mvp.BaseFragment;
import com.priletor.basebusiness.view.emptyview.EmptyView;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.home.presenter.HomePresenter;
import com.calravo.chuchubang.home.model.TabItem;
import com.calravo.chuchubang.home.view.HomeFragmentContract;
import com.calravo.chuchubang.home.view.TabNavigatorAdapter;
import com.calravo.chuchubang.main.MainPagerAdapter;
import com.calravo.chuchubang.main.skin.FreshEvent;
import com.calravo.core.networks.okhttp.OkHttpManager;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.emoji.utils.ViewUtils;
import com.calravo.tabindicator.magicIndicator.MagicIndicator;
import com.calravo.tabindicator.magicIndicator.ViewPagerHelper;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.CommonNavigator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeFragmentContract.HomeFragmentView {

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.web_viewpager)
    ViewPager web_viewpager;
    @BindView(R.id.emptyview)
    EmptyView emptyView;

    private MainPagerAdapter pagerAdapter;

    private String moduleName;

    public static HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState, boolean isRecreated) {
        // A saved name that is empty or missing is ignored, so whatever setModuleName already
        // stored is kept.
        if (savedInstanceState != null) {
            if (!StringUtils.isEmpty(savedInstanceState.getString("module_name"))) {
                setModuleName(savedInstanceState.getString("module_name"));
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        web_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips the stat request when there is no presenter, no tabs, or the position is
                // past the tab list, e.g. page 3 with only 3 tabs.
                if (presenter == null) {
                    return;
                }
                if (CollectionUtils.isEmpty(presenter.getTabList())) {
                    return;
                }
                if (position >= presenter.getTabList().size()) {
                    return;
                }
                List<TabItem> tabs = presenter.getTabList();
                // execute is given a null callback argument; nothing here reads the result.
                OkHttpManager.getInstance().get(tabs.get(position).getStat_url()).build().execute(null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRetry() {
        // Retry reloads through the presenter's visibility flag, the same path a matching
        // FreshEvent takes.
        presenter.setUserVisible(true);
    }

    @Override
    public void showTabs(List<TabItem> tabItems) {
        // An empty or null list leaves the current tabs and the empty view as they are.
        if (CollectionUtils.isEmpty(tabItems)) {
            return;
        }

        if (emptyView != null) {
            emptyView.hide();
        }

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        TabNavigatorAdapter commonNavigatorAdapter = new TabNavigatorAdapter(getContext(), tabItems, web_viewpager);
        // Adjust mode is on for fewer than five tabs: 4 tabs get true, 5 or more get false.
        if (tabItems.size() < 5) {
            commonNavigator.setAdjustMode(true);
        } else {
            commonNavigator.setAdjustMode(false);
        }
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, web_viewpager);
        // A single tab hides the strip and any other count shows it again, which matters when tabs
        // are reloaded.
        if (tabItems.size() == 1) {
            ViewUtils.setGone(magicIndicator, true);
        } else {
            ViewUtils.setGone(magicIndicator, false);
        }

    }

    @Override
    public void showFragments(List<Fragment> fragments) {
        // The adapter is created and attached once; later calls only swap its fragment list.
        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdapter(getFragmentManager(), fragments);
            web_viewpager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setFragments(fragments);
        }
    }

    @Override
    public void showEmptyContent() {
        emptyView.showEmpty(getContext().getResources().getString(R.string.content_null));
    }

    /**
     * 模块更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FreshEvent event) {
        // With no module name set, every FreshEvent is ignored.
        String moduleName = getModuleName();
        if (StringUtils.isEmpty(moduleName)) {
            return;
        }
        String[] moduleNames = event.getModuleName();
        if (moduleNames == null) {
            return;
        }
        boolean isContainModule = false;
        // Linear search for an exact, case-sensitive match of this module among the event's names;
        // for example, "home" against {"mine", "home"} matches.
        for (int i = 0; i < moduleNames.length; i++) {
            if (moduleName.equals(moduleNames[i])) {
                isContainModule = true;
                break;
            }
        }
        if (isContainModule) {
            loadTabs();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so events reach the fragment for
        // its whole created lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadTabs() {
        presenter.setUserVisible(true);
    }

    public void setModuleName(String mName) {
        moduleName = mName;
    }

    public String getModuleName() {
        return moduleName;
    }

}
