/*
 * Runs the main screen, a ViewPager of tab pages driven by a bottom bar. MainPresenter sets up the
 * tabs and adapter, and this activity acts as its MainTabView. Checking a bottom-bar tab goes
 * through onCheckedChanged to the presenter. Page swipes store the current index in
 * selectedTabIndex, which is saved and restored across recreation. EventBus events close the
 * screen on an app update, pass cart counts to the presenter and refresh tab icons, and
 * unread-message preference changes refresh the tabs. An optional purchase tab gets a raised
 * floating icon and mask placed over its slot.
 */
package com.calravo.chuchubang.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.priletor.basebusiness.mvp.BaseActivity;
import com.priletor.basebusiness.route.RouteUtil;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.statistic.agent.StatisticsAgent;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.json.JsonUtil;
import com.priletor.core.widget.bottombar.BottomTabItem;
import com.priletor.core.widget.bottombar.BottomBarView;
import com.priletor.imgroupchat.dialog.TrainNotificationDialog;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.train.model.TrainItemBean;
import com.calravo.chuchubang.AppApplication;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.ad.AdActivity;
import com.calravo.chuchubang.main.base.MainMaskView;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.main.skin.FreshEvent;
import com.calravo.chuchubang.main.skin.SkinEvent;
import com.calravo.chuchubang.main.skin.ThemeChangeEvent;
import com.calravo.chuchubang.main.tabs.MainPresenter;
import com.calravo.chuchubang.main.tabs.MainTabView;
import com.calravo.chuchubang.update.AppUpdateEvent;
import com.calravo.core.utils.prefs.PrefsUtil;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.widget.CustomImageView;
import com.tencent.imsdk.TIMConversationType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * The presenter's MainTabView and purchase-tab listener, and also its own listener for the pager,
 * the bottom bar, shared preferences and clicks, so all of those callbacks land in this one
 * object.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements SharedPreferences.OnSharedPreferenceChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener, BottomBarView.OnCheckedChangeListener, MainTabView, MainPresenter.PurchaseTabListener {
    private static final String TAG = "MainActivity";

    // 当前选中的Tab Index，默认为首页
    private int selectedTabIndex;
    // 返回键记录上一次点击的时间
    private long lastBackPressTime;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @BindView(R.id.bottom_bar_view)
    BottomBarView mBottomBarView;

    /**
     * Filled by MainActivity_MembersInjector from its DataStorage provider.
     */
    DataStorage appStore;
    private Drawable iconDrawable;
    /**
     * Created on the first setTrainItem call and reused for later items; dismissed and dropped in
     * onDestroy.
     */
    private TrainNotificationDialog groupChatEntry;
    @BindView(R.id.largeIcon)
    CustomImageView largeIcon;
    @BindView(R.id.maskView)
    View maskView;

    private MainMaskView loadingDialog;

    @Override
    public void restoreSelectedTab(Bundle savedInstanceState, boolean autoClickTab) {
        super.restoreSelectedTab(savedInstanceState, autoClickTab);
        // The saved index is read only when autoClickTab is set, since initData uses it only then;
        // with no saved state the field keeps its default of 0.
        if (autoClickTab&& savedInstanceState != null) {
            selectedTabIndex = savedInstanceState.getInt("current_selected_tab_index", 0);
        }
    }

    @Override
    public void onBackPressed() {
        exitOnBackPressed();
    }

    private void exitOnBackPressed() {
        // Two presses within 2000 ms close the screen: a press at t=0 shows the hint and records
        // 0, a press at t=1500 finishes, and a press at t=2500 would instead show the hint again
        // and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showShort(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void registerPreferenceListener() {
        PrefsUtil.getPreferences(AppApplication.getAppContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void setupListeners() {
        // Up to 10 pages on each side of the current one stay alive, so tab fragments keep their
        // state while the user switches tabs.
        mViewpager.setOffscreenPageLimit(10);
        mViewpager.addOnPageChangeListener(this);
        mBottomBarView.setOnCheckedChangeListener(this);
        presenter.setPurchaseTabListener(this);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy; the @Subscribe handlers below receive
        // events only in between.
        EventBus.getDefault().register(this);
        presenter.checkUpdate();
        presenter.init();
        presenter.requestCartNum();
        presenter.registerTrainListener();

        /**
         * 如果autoClickTab=true，则直接点击对应tab
         * selectedTabIndex的值默认为0
         */
        if (autoClickTab) {
            // Clicking the bottom-bar child at the restored index selects that tab through the
            // normal check listener; an index with no usable child throws, and the exception is
            // only printed so start-up continues.
            try {
                mBottomBarView.getChildAt(selectedTabIndex).performClick();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch ad opens over the main screen once per start from the launcher, not on
        // recreation; AdActivity closes itself.
        if (savedInstanceState == null && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
            startActivity(new Intent(this, AdActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Statistics are released and the app exit is recorded each time this screen is destroyed.
        StatisticManager.getInstance().release();
        StatisticsAgent.onAppExit(AppApplication.getAppContext());

        EventBus.getDefault().unregister(this);

        // Dialogs are dismissed before the activity goes away so none stays attached to its
        // window, and the references are cleared.
        if (groupChatEntry != null) {
            if (groupChatEntry.isShowing()) {
                groupChatEntry.dismiss();
            }
            groupChatEntry = null;
        }

        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // launched the screen.
        setIntent(intent);
        if (intent != null && !StringUtils.isEmpty(intent.getStringExtra("template"))) {
            // A TENCENT_CUSTOMER template opens the NATIVE_CONVERSATION tab; any other non-empty
            // template goes to openTab unchanged, and the intent extras go with it in both cases.
            if (intent.getStringExtra("template").equals("TENCENT_CUSTOMER")) {
                presenter.openTab("NATIVE_CONVERSATION", intent.getExtras());
            } else {
                presenter.openTab(intent.getStringExtra("template"), intent.getExtras());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that restoreSelectedTab reads.
        outState.putInt("current_selected_tab_index", selectedTabIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the two unread-count keys trigger a tab refresh; other preference changes are
        // ignored.
        if (key.equals("im_spkeys_unread_message_count") || key.equals("tencent_group_chat_unread_message")) {
            refreshTabs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppUpdateEvent event) {
        if (event != null) {
            // Any non-null update event closes this screen.
            this.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangeEvent event) {
        if (event != null && presenter != null) {
            // Only the cart count carried by the event is used; it is handed to the presenter to
            // store.
            presenter.saveCartNum(event.getCartNum());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SkinEvent event) {
        // Tab icons are refreshed only while iconDrawable is unset.
        if (event != null && presenter != null && iconDrawable == null) {
            presenter.refreshTabIcons();
        }
    }

    @Override
    public BottomBarView getBottomBar() {
        return mBottomBarView;
    }

    @Override
    public void setPagerAdapter(MainPagerAdapter pagerAdapter) {
        mViewpager.setAdapter(pagerAdapter);
    }

    @Override
    public ViewPager getViewPager() {
        return mViewpager;
    }

    @Override
    public void setCurrentTab(int index) {
        // setStatusBarColor exists from API 21, hence the version check; tab 0 leaves the status
        // bar color unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && index != 0) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_484848));
        }
        // Each of tabs 0 to 4 logs one statistics event, with tab 3 logged under index/news; any
        // other index logs nothing.
        switch (index) {
            case 0:
                StatisticManager.getInstance().onEvent("index", "tab");
                break;
            case 1:
                StatisticManager.getInstance().onEvent("category", "tab");
                break;
            case 2:
                StatisticManager.getInstance().onEvent("vip", "tab");
                break;
            case 3:
                StatisticManager.getInstance().onEvent("index", "news");
                break;
            case 4:
                StatisticManager.getInstance().onEvent("order", "tab");
                break;
            default:
                break;
        }
    }

    @Override
    public void showTrainDialog() {

    }

    @Override
    public void setTrainItem(final TrainItemBean item) {
        if (groupChatEntry == null) {
            groupChatEntry = new TrainNotificationDialog(getActivity());
        }
        groupChatEntry.bind(item);
        // The listener is replaced on each call and captures this call's item, so a click opens
        // the group chat of the item bound last.
        groupChatEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 第一参数为一个页面的上下文，一般为Activity
                // 第二参数为群id
                // 第三参数为聊天类型 (群聊为Group)
                IMChatActivity.start(getActivity(), item.getGroupId(), TIMConversationType.Group);
            }
        });
        groupChatEntry.show();
    }

    @Override
    public void refreshTabs() {
        // Returns early when the presenter or the bottom bar is not available yet.
        if (presenter == null) {
            return;
        }
        if (getBottomBar() == null) {
            return;
        }
        if (presenter.hasPurchaseTab()) {
            // The raised icon stands over the purchase tab's own place among the tabs.
            LinearLayout purchaseBar = findViewById(R.id.purchase_bar);
            // With the weight sum equal to the tab count, each weight unit is one tab width; for 5
            // tabs and purchase index 2 the placeholder takes 2/5 of the bar, covering the first
            // two tab slots.
            purchaseBar.setWeightSum(getBottomBar().getChildCount());
            ((LinearLayout.LayoutParams) findViewById(R.id.purchase_place).getLayoutParams()).weight = presenter.getPurchaseTabIndex();
            purchaseBar.requestLayout();
        }
        if (getBottomBar().getTab(presenter.getDefaultTabIndex()) == null) {
            return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps selectedTabIndex in step with the pager, so onSaveInstanceState saves the tab that
        // is actually showing.
        this.selectedTabIndex = position;
    }

    @Override
    public void onCheckedChanged(BottomBarView bottomBarView, @IdRes int resId, int position) {
        // The presenter handles the tab switch first; the floating icon is updated only when a
        // purchase tab exists, and the status bar color is reset on every check.
        presenter.onTabSelected(bottomBarView, resId, position);
        if (presenter.hasPurchaseTab()) {
            // 如果是采购Tab被选中
            updateLargeIcon(bottomBarView, resId, position);
        }
        setStatusBarColorRes(R.color.status_bar_color);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 根据被选中图标的改变，来控制浮动按钮的显示
     */
    private void updateLargeIcon(BottomBarView bottomBarView, @IdRes int resId, int position) {
        // -1 means there is no purchase tab, so the floating icon is left unchanged.
        if (presenter.getPurchaseTabIndex() == -1) {
            return;
        }
        // Shows the selected image when the checked position is the purchase tab, and
        // the normal image otherwise.
        if (position == presenter.getPurchaseTabIndex()) {
            largeIcon.setBackground(presenter.getPurchaseTabItem().getSelectedIcon());
        } else {
            largeIcon.setBackground(presenter.getPurchaseTabItem().getNormalIcon());
        }
    }

    /**
     * 打开搜索页面
     */
    private void openSearch() {
        // Opening search is silently skipped when the presenter, its settings or the search entry
        // is missing.
        if (presenter == null || presenter.getSettingsData() == null)
            return;
        SettingsData.RightItemData search = presenter.getSettingsData().getSearch();
        if (search == null)
            return;
        Bundle args = new Bundle();
        args.putString("template", search.getTemplate());
        args.putString("query", search.getQuery());
        // RouteUtil builds the route path from the search template and "/home/", and the template
        // and query travel as extras.
        ARouter.getInstance().build(RouteUtil.getRoutePath(search.getTemplate(), "/home/"))
                .with(args)
                .navigation();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.search_container:
                openSearch();
                StatisticManager.getInstance().onEvent("index", "search");
                break;
            case R.id.tv_title:
            // The title and the refresh button share one action, which does something only while
            // page 3 is showing.
            case R.id.refresh_btn:
                if (mViewpager == null || presenter == null) return;
                int currentPosition = mViewpager.getCurrentItem();
                if (currentPosition == 3) {
                    String curTabJson = presenter.getTabConfigJson(currentPosition);
                    // Nothing is posted when the presenter has no config JSON for this page.
                    if (!StringUtils.isEmpty(curTabJson)) {
                        // For module news the posted JSON is {"module":"[\"news\"]"}: the module
                        // array is serialized to a string, not nested as an array.
                        String module = JsonUtil.getValue(curTabJson, "module", String.class);
                        JSONArray paramsArray = new JSONArray();
                        paramsArray.put(module);
                        JSONObject params = new JSONObject();
                        params.put("module", paramsArray.toString());
                        EventBus.getDefault().post(new FreshEvent(params.toJSONString()));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPurchaseTabSelected(BottomTabItem item) {
        // Visibility follows whether a purchase tab exists at all, not which tab is checked; the
        // icon starts with the normal image, and updateLargeIcon swaps it as tabs are checked.
        if (presenter.hasPurchaseTab()) {
            // 当采购Tab被选中时显示
            largeIcon.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            largeIcon.setBackground(item.getNormalIcon());
        } else {
            largeIcon.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            // 当采购Tab不被选中时隐藏
        }
    }
}
