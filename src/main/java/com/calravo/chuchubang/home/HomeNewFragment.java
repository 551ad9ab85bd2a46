/*
 * Hosts a home page whose content lives in fragment_container, under a top bar with a search box
 * and a cart badge drawn over a transparent status bar. The presenter loads the content through
 * showWebView and reloads it through reloadWebView when a FreshEvent names this module. The
 * presenter also reports scrolling through onScrollChanged, which fades in the top bar background
 * and switches the search box and status bar colors. Settings from the arguments or saved state
 * decide where the cart and search clicks route, and they are written back to the saved state.
 * EventBus registration spans onCreate to onDestroy.
 */
package com.calravo.chuchubang.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.mvp.BaseFragment;
import com.priletor.basebusiness.route.RouteUtil;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.view.emptyview.EmptyView;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.utils.StatusBarUtils;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.home.presenter.HomeNewPresenter;
import com.calravo.chuchubang.home.view.homenew.HomeNewFragmentContract;
import com.calravo.chuchubang.im.chuchuim.GradientBadgeDrawable;
import com.calravo.chuchubang.im.chuchuim.RichImageNumberView;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.main.skin.FreshEvent;
import com.calravo.chuchubang.utils.DimenUtils;
import com.calravo.chuchubang.utils.DrawableUtils;
import com.calravo.core.utils.string.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNewFragment extends BaseFragment<HomeNewPresenter> implements HomeNewFragmentContract {

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.emptyview)
    EmptyView emptyView;
    @BindView(R.id.ll_topbar)
    RelativeLayout llTopbar;
    @BindView(R.id.iv_shopcart_num)
    RichImageNumberView mTopbarShopCartNum;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.right_container)
    LinearLayout rightContainer;

    DataStorage preferences;

    private SettingsData settings;

    private String moduleName;

    /**
     * Shared by updateTopBarBackground and onScrollChanged. Its alpha comes from topBarAlpha,
     * which starts at 0, so the bar begins fully transparent.
     */
    private Drawable topBarBackground;

    private int topBarAlpha = 0;

    /**
     * The last scroll offset in pixels seen by onScrollChanged; setUserVisibleHint reads it to
     * decide whether to reset the status bar.
     */
    private int scrollY = 0;

    public static HomeNewFragment newInstance(Bundle args) {
        HomeNewFragment fragment = new HomeNewFragment();
        if (null != args) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_new_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState, boolean isRecreated) {
        // Settings come from the saved state on recreation, else from the arguments the tab was
        // created with; while they are null, the cart and search clicks do nothing.
        Bundle data = savedInstanceState != null ? savedInstanceState : getArguments();
        if (data == null) {
            return;
        }
        settings = (SettingsData) data.getSerializable("setting_data");
    }

    @Override
    public void initView() {
        // From Lollipop on the status bar is made transparent, so the top bar is pushed down by
        // the status bar height to keep it below the system icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(llTopbar.getLayoutParams());
            lp.setMargins(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
            llTopbar.setLayoutParams(lp);

            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // 顶部栏
        topBarBackground = DrawableUtils.getDrawable(getResources(), R.drawable.detail_topbar_bg);

        updateTopBarBackground();

        mTopbarShopCartNum.setNumberTextColor(Color.WHITE);
        mTopbarShopCartNum.setNumberBg(createBadgeDrawable(getContext()));
        mTopbarShopCartNum.setIcon(R.drawable.home_cart_icon);
        // The badge starts from the count stored under "goodscartNum" (default 0), and the same
        // key is handed to the view through setWatchSPKey.
        long goodsCartNum = preferences.getLong("goodscartNum", 0L);
        mTopbarShopCartNum.setNumber(goodsCartNum);
        mTopbarShopCartNum.setWatchSPKey("goodscartNum");
        // Content loading starts only after the top bar and badge are set up.
        presenter.showWebView();
    }

    private void updateTopBarBackground() {
        topBarBackground.setAlpha(topBarAlpha);
        //noinspection deprecation
        llTopbar.setBackgroundDrawable(topBarBackground);
    }

    /**
     * 创建购物车提示Drawable
     *
     * @param context 上下文
     * @return Drawable
     */
    private Drawable createBadgeDrawable(Context context) {
        // Both gradient ends use the same color, and the stroke is half a dp.
        int startColor = context.getResources().getColor(R.color.color_ff516a);
        int endColor = context.getResources().getColor(R.color.color_ff516a);
        int strokeWidth = DimenUtils.dp2px(0.5f);
        return new GradientBadgeDrawable(startColor, endColor, strokeWidth);
    }

    @Override
    public void initListener() {
        mTopbarShopCartNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart icon routes by the customer_service entry of the settings; with no
                // settings or no such entry the click does nothing. The template picks the route
                // under "/home/" through RouteUtil.buildPath, and it is also passed along with the
                // query as extras.
                if (null == settings) return;
                SettingsData.RightItemData right = settings.getCustomer_service();
                if (null == right) return;
                Bundle bundle = new Bundle();
                bundle.putString("template", right.getTemplate());
                bundle.putString("query", right.getQuery());
                ARouter.getInstance().build(RouteUtil.buildPath(right.getTemplate(), "/home/")).with(bundle).navigation();
                StatisticManager.getInstance().onEvent("cart", "tab");
            }
        });

        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search uses the same routing as the cart, taking the settings' search entry.
                if (null == settings) return;
                SettingsData.RightItemData search = settings.getSearch();
                if (null == search) return;
                Bundle bundle = new Bundle();
                bundle.putString("template", search.getTemplate());
                bundle.putString("query", search.getQuery());
                ARouter.getInstance().build(RouteUtil.buildPath(search.getTemplate(), "/home/")).with(bundle).navigation();
                StatisticManager.getInstance().onEvent("index", "search");
            }
        });
    }

    @Override
    public void onRetry() {
        // Hides the empty view before asking the presenter to load again.
        emptyView.hide();
        presenter.showWebView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If presenter is still null, both the presenter update and the status bar reset are
        // skipped. Near the top of the page, with scrollY at most 25 px, the status bar is set
        // back to transparent.
        if (presenter != null) {
            presenter.setUserVisible(isVisibleToUser);
            if (scrollY <= 25) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
                }
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t) {
        // Fraction of 150 dp scrolled, capped at 1. With dp2px(150f) = 450, t = 225 gives alpha
        // 0.5: the search box stays white (gray needs above 0.5), the status bar turns
        // color_484848 (above 0.1), and topBarAlpha becomes (int)(0.5 * 255) = 127.
        float progress = (float) t / DimenUtils.dp2px(150f);
        float alpha;
        if (progress >= 1) {
            alpha = 1;
        } else {
            alpha = (float) t / DimenUtils.dp2px(150f);
        }
        this.scrollY = t;
        if (alpha > 0.5) {
            searchContainer.setBackgroundResource(R.drawable.bg_main_top_bar_search_gray);
        } else {
            searchContainer.setBackgroundResource(R.drawable.bg_main_top_bar_search_white);
        }
        // The activity is null-checked before its window is touched. The color switches only above
        // alpha 0.1, so t = 45 of 450 px still leaves the status bar transparent.
        if (alpha > 0.1) {
            if (null != getActivity()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.color_484848));
                }
            }
        } else {
            if (null != getActivity()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }
        }
        // Does the same as updateTopBarBackground, with topBarAlpha first taken from the scroll
        // fraction on the 0 to 255 scale.
        topBarAlpha = (int) (alpha * 255);
        topBarBackground.setAlpha(topBarAlpha);
        //noinspection deprecation
        llTopbar.setBackgroundDrawable(topBarBackground);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key initData reads first, so settings survive recreation; a null
        // settings value is stored as null.
        outState.putSerializable("setting_data", settings);
    }

    /**
     * 模块更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FreshEvent event) {
        // Same module matching as HomeFragment: with no name nothing reloads, and any exact match
        // among the event's names reloads the content.
        String moduleName = getModuleName();
        if (StringUtils.isEmpty(moduleName)) {
            return;
        }
        String[] moduleNames = event.getModuleName();
        if (moduleNames == null) {
            return;
        }
        boolean isContainModule = false;
        for (int i = 0; i < moduleNames.length; i++) {
            if (moduleName.equals(moduleNames[i])) {
                isContainModule = true;
                break;
            }
        }
        if (isContainModule) {
            reloadData();
        }
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * 当前页面刷新数据
     */
    private void reloadData() {
        presenter.reloadWebView();
    }

    public void setModuleName(String mName) {
        this.moduleName = mName;
    }

}
