/*
 * Builds the main screen's bottom tab bar and its pager fragments from the tab configurations in
 * tabConfigStore, then handles tab switching, opening a tab from arguments, skin icons, a train
 * dialog and the stored cart count. init runs setupTabs, which fills the bar items, the module
 * name list and the fragment list in config order, then setupPager, which hands that same fragment
 * list to the adapter. Tab index i, module name i and fragment i therefore line up, and switchTab,
 * openTab, findTabIndex and refreshTabIcons all rely on that ordering. The train and cart
 * callbacks check the view before touching it, and onDestroy releases both sources.
 */
package com.calravo.chuchubang.main.tabs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;

import com.alibaba.fastjson.JSON;
import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.json.JsonUtil;
import com.priletor.core.widget.badge.BadgeView;
import com.priletor.core.widget.bottombar.BottomBarItemView;
import com.priletor.core.widget.bottombar.BottomBarView;
import com.priletor.core.widget.bottombar.BottomTabItem;
import com.priletor.imgroupchat.train.model.TrainItemBean;
import com.priletor.imgroupchat.train.model.TrainNextModel;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.TabConfigStore;
import com.calravo.chuchubang.account.domain.TabConfig;
import com.calravo.chuchubang.featured.view.FeaturedFragment;
import com.calravo.chuchubang.home.HomeFragment;
import com.calravo.chuchubang.home.HomeNewFragment;
import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterFragment;
import com.calravo.chuchubang.main.MainPagerAdapter;
import com.calravo.chuchubang.main.domain.BottomTabResBean;
import com.calravo.chuchubang.main.domain.CartNumResponse;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.main.presenter.ArkPresenter;
import com.calravo.chuchubang.main.presenter.CartNumPresenter;
import com.calravo.chuchubang.main.skin.FreshEvent;
import com.calravo.chuchubang.skin.SkinService;
import com.calravo.chuchubang.update.UpdateManager;
import com.calravo.chuchubang.webview.component.WebViewParams;
import com.calravo.chuchubang.webview.webviewFragment.MainWebViewFragment;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.file.DirUtil;
import com.calravo.core.utils.string.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The view type is MainTabView, the model type is ArkPresenter and the response type is
 * BlankResponse, and the presenter also acts as the ArkPresenter's view.
 */
public class MainPresenter extends BaseResponsePresenter<MainTabView, ArkPresenter, BlankResponse> implements ArkPresenter.ArkView {

    /**
     * Storage that saveCartNum writes to; set by the members injector, which is why it has package
     * access.
     */
    DataStorage cache;

    /**
     * Source of the next train for the dialog; disposed and set to null in onDestroy.
     */
    TrainNextModel trainRepository;


    /**
     * Loads the cart count; cancelled and set to null in onDestroy.
     */
    CartNumPresenter cartRepository;

    /**
     * Holds the tab configs, module names, icon resources, text colors and settings; setupTabs
     * rebuilds its module name list, and onDestroy sets it to null.
     */
    TabConfigStore tabConfigStore;

    // --------字段----------
    private MainPagerAdapter pagerAdapter;
    /**
     * 所有ViewPager对应Fragment
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 是否存在铺货tab
     */
    private boolean hasPurchaseTab;
    /**
     * 铺货tab item
     */
    private BottomTabItem purchaseTabItem;
    /**
     * 铺货tab所在位置
     */
    private int purchaseTabIndex;
    /**
     * 铺货tab设置监听
     */
    private PurchaseTabListener purchaseTabListener;


    /**
     * Maps a config's template to its page; a null config or an unknown template still yields a
     * plain Fragment, so every config gets exactly one page and the indices stay aligned. For
     * example "CCT_HOME_BUYING" gives a HomeNewFragment built from buildTabArguments, while
     * "NATIVE_FEATURED" and "NATIVE_CONVERSATION" reuse the presenter's own arguments.
     */
    private Fragment createTabFragment(TabConfig tabConfig) {
        if (tabConfig == null) {
            return new Fragment();
        }

        String tabType = tabConfig.getTemplate();
        if ("WEB".equals(tabType)) {
            MainWebViewFragment mainWebViewFragment = new MainWebViewFragment();
            mainWebViewFragment.setArguments(buildWebArguments(tabConfig));
            return mainWebViewFragment;
        } else if ("NATIVE_FEATURED".equals(tabType)) {
            FeaturedFragment featuredFragment = FeaturedFragment.newInstance(getArguments());
            featuredFragment.setTitle(tabConfig.getTitle());
            return featuredFragment;
        } else if ("NATIVE_CONVERSATION".equals(tabType)) {
            return MessageCenterFragment.newInstance(getArguments());
        } else if ("CCT_HOME".equals(tabType)) {
            // This home page gets no argument bundle; only its module name is set afterwards.
            HomeFragment homeFragment = HomeFragment.newInstance(null);
            homeFragment.setModuleName(tabConfig.getModule());
            return homeFragment;
        } else if ("CCT_HOME_BUYING".equals(tabType)) {
            HomeNewFragment homeNewFragment = HomeNewFragment.newInstance(buildTabArguments(tabConfig));
            homeNewFragment.setModuleName(tabConfig.getModule());
            return homeNewFragment;
        } else {
            return new Fragment();
        }
    }

    /**
     * For WEB or CCT_HOME_BUYING, parses the config's query JSON into WebViewParams, marks it as
     * the main web page covering the status bar with the top bar hidden, and bundles it under
     * "params" with the settings under "setting_data"; any other template gives null.
     */
    private Bundle buildTabArguments(TabConfig tabConfig) {
        if (!TextUtils.isEmpty(tabConfig.getTemplate()) && (tabConfig.getTemplate().equals("WEB") || tabConfig.getTemplate().equals("CCT_HOME_BUYING"))) {
            WebViewParams params = JSON.parseObject(tabConfig.getQuery(), WebViewParams.class);
            params.setMainWeb(true);
            params.setCoverStatusBar(true);
            params.setShowTopBar(false);
            params.setModuleName(tabConfig.getModule());
            Bundle bundle = new Bundle();
            bundle.putSerializable("params", params);
            bundle.putSerializable("setting_data", getSettingsData());
            return bundle;
        }
        return null;
    }


    /**
     * Same bundle keys as buildTabArguments, but only for WEB, with coverStatusBar false;
     * showTopBar is not touched, so it keeps the value parsed from the query.
     */
    private Bundle buildWebArguments(TabConfig tabConfig) {
        if (!TextUtils.isEmpty(tabConfig.getTemplate()) && tabConfig.getTemplate().equals("WEB")) {
            WebViewParams params = JSON.parseObject(tabConfig.getQuery(), WebViewParams.class);
            params.setMainWeb(true);
            params.setCoverStatusBar(false);
            params.setModuleName(tabConfig.getModule());
            Bundle bundle = new Bundle();
            bundle.putSerializable("params", params);
            bundle.putSerializable("setting_data", getSettingsData());
            return bundle;
        }
        return null;
    }

    public void checkUpdate() {
        UpdateManager.create(getActivity());
    }

    /**
     * Order matters: setupTabs must fill fragments before setupPager builds the adapter over them,
     * and the bar items must exist before applySkin and openTab read the bar's children.
     */
    public void init() {
        setupTabs();
        setupPager();

        applySkin();
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("template"))) {
            // openTab picks the tab by the bundle's "query" module, else by the template given.
            if (getArguments().getString("template").equals("TENCENT_CUSTOMER")) {
                //前往消息中心逻辑
                openTab("NATIVE_CONVERSATION", getArguments());
            } else {
                openTab(getArguments().getString("template"), getArguments());
            }
        }
    }


    /**
     * 应用皮肤：
     */
    private void applySkin() {
        // Skin icons replace the defaults only when a view is attached, the account has not
        // disabled skins and SkinService reports a skin.
        if (view != null) {
            if (!AccountManager.getInstance().isSkinDisabled() && SkinService.hasSkin()) {
                refreshTabIcons();
            }
        }
    }

    /**
     * 是否存在指定皮肤文件
     *
     * @param iconName 皮肤文件名
     * @return 是否存在
     */
    private boolean hasSkinFile(String iconName) {
        // Skin files are looked up at rootDir/skin/iconName, the same path loadSkinDrawable
        // builds.
        File file = new File(DirUtil.getRootDir(getActivity()) + File.separator + "skin"
                + File.separator + iconName);
        return file.exists();
    }

    /**
     * 根据资源文件名加载皮肤文件，获取drawable
     *
     * @param iconName 皮肤文件名
     * @return 资源drawable
     */
    private Drawable loadSkinDrawable(String iconName) {
        String root = DirUtil.getRootDir(getActivity());
        String iconUrl = root + File.separator + "skin"
                + File.separator + iconName;
        // createFromPath gives null when the file cannot be decoded; refreshTabIcons checks that
        // both files exist before calling this.
        return Drawable.createFromPath(iconUrl);
    }

    /**
     * 设置底部tab项
     */
    private void setupTabs() {

        BottomTabItem item;
        String bottomKeys;
        List<TabConfig> tabs = tabConfigStore.getTabConfigs();
        BottomTabResBean resBeanValues;
        List<BottomTabItem> tabViews = new ArrayList<>();

        // The module name list is cleared first, so that after the loop entry i is the module of
        // config i.
        tabConfigStore.getModuleNames().clear();

        // The purchase state is reset on each build, so a config set without such a tab leaves
        // hasPurchaseTab false, no item and index -1.
        setHasPurchaseTab(false);
        setPurchaseTabItem(null);
        setPurchaseTabIndex(-1);
        for (int i = 0; i < tabs.size(); i++) {
            TabConfig tabConfig = tabs.get(i);
            tabConfigStore.getModuleNames().add(tabConfig.getModule());

            item = new BottomTabItem();
            // bottomKeys is the module just added, so icons are looked up by module; a module
            // missing from the resource map leaves the item with no icons but with its title and
            // colors.
            bottomKeys = tabConfigStore.getModuleNames().get(i);
            resBeanValues = tabConfigStore.getTabResMap().get(bottomKeys);
            if (resBeanValues != null) {
                int selectedDrawableRes = resBeanValues.getSelectedDrawableRes();
                int normalDrawableRes = resBeanValues.getNormalDrawableRes();
                item.setSelectedIcon(getContext().getResources().getDrawable(selectedDrawableRes));
                item.setNormalIcon(getContext().getResources().getDrawable(normalDrawableRes));
            }
            item.setTitle(tabConfig.getTitle());
            item.setSelectedTextColor(tabConfigStore.getSelectedTextColor());
            item.setNormalTextColor(tabConfigStore.getNormalTextColor());
            // Titles use 11 units, and the next line makes the unit dip.
            item.setTextSize(11);
            item.setTextSizeUnit(TypedValue.COMPLEX_UNIT_DIP);
            tabViews.add(item);

            // 设置铺货Tab
            if ("铺货".equals(tabConfig.getTitle())) {
                // If several titles match, the last one wins the stored state, and the listener is
                // called once for each match during the build.
                setHasPurchaseTab(true);
                setPurchaseTabItem(item);
                setPurchaseTabIndex(i);
                if (purchaseTabListener != null) {
                    purchaseTabListener.onPurchaseTabSelected(item);
                }
            }
            // One fragment per config, appended in the same loop, keeps fragments.get(i) paired
            // with bar item i.
            fragments.add(createTabFragment(tabConfig));
        }
        view.getBottomBar().setUpBottomView(tabViews);
        updateBadges();
        view.refreshTabs();
    }

    /**
     * Gives every badge the same offset of 10 and -2 and a white stroke of width 1; a missing view
     * or bar returns without change, and null items or badges are skipped.
     */
    private void updateBadges() {
        if (view == null) {
            return;
        }

        BottomBarView bottomBar = view.getBottomBar();
        if (bottomBar == null) {
            return;
        }

        int childCount = bottomBar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            BottomBarItemView tabItem = bottomBar.getItem(i);
            if (tabItem == null) {
                continue;
            }

            BadgeView badge = tabItem.getBadge();
            if (badge == null) {
                continue;
            }

            badge.setOffset(10.0F, -2.0F, true);
            badge.setStroke(Color.WHITE, 1, true);
        }
    }


    /**
     * The adapter wraps the shared fragments list, so the pager pages follow the order built by
     * setupTabs.
     */
    private void setupPager() {
        //  创建ViewPager适配器
        pagerAdapter = new MainPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        //ViewPager添加适配器
        view.setPagerAdapter(pagerAdapter);
    }


    public void onTabSelected(BottomBarView bottomBar, @IdRes int checkedId, int position) {
        // 切换Fragment
        switchTab(position);
    }

    /**
     * Moves the pager, plays the scale bounce, tells the view the current tab and logs a "tab"
     * event whose value is the position as a string, such as "2".
     */
    private void switchTab(int position) {
        // 更新ViewPager
        if (view != null && view.getViewPager() != null) {
            view.getViewPager().setCurrentItem(position);
        }
        // 播放指定tab的缩放动画
        animateTab(position);
        if (view != null) {
            view.setCurrentTab(position);
        }

        StatisticManager.getInstance().onEvent("tab", position + "");
    }

    /**
     * A position past the last bar child returns with no animation. Both axes run 1, 0.8, 1.0,
     * 1.2, 1 over 300 ms, so each of the four segments lasts about 75 ms.
     */
    public void animateTab(int position) {
        if (position > view.getBottomBar().getChildCount() - 1) {
            return;
        }
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view.getBottomBar().getItem(position), "scaleX", 1f, 0.8f, 1.0f, 1.2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view.getBottomBar().getItem(position), "scaleY", 1f, 0.8f, 1.0f, 1.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }


    public void openTab(String target, Bundle bundle) {
        // The index comes from the bundle's "query" module, else from the target template.
        int tabIndex = findTabIndex(target, bundle.getString("query"));
        // If the index has no child in the bar, nothing happens and no FreshEvent is posted.
        if (view.getBottomBar().getChildAt(tabIndex) == null) {
            return;
        }
        // The tab is opened by clicking its bar child, so the switch goes through the bar's own
        // click handling.
        view.getBottomBar().getChildAt(tabIndex).performClick();
        EventBus.getDefault().post(new FreshEvent(bundle.getString("query")));
        // A conversation page also receives the bundle and the current visibility, then refreshes.
        if (!CollectionUtils.isEmpty(fragments) && fragments.get(tabIndex) instanceof MessageCenterFragment) {
            ((MessageCenterFragment) fragments.get(tabIndex)).handleArguments(bundle, isUserVisible());
            ((MessageCenterFragment) fragments.get(tabIndex)).refresh();
        }

    }

    /**
     * The first entry of the module name parsed from query picks the tab; a query without one
     * picks the first tab whose template is target. No match or an empty module list gives 0,
     * the first tab.
     */
    private int findTabIndex(String target, String query) {
        // FreshEvent is used here only to split the query into module names; only the first one
        // counts.
        String[] arr = new FreshEvent(query).getModuleName();
        String moduleName = null;
        if (arr != null && arr.length != 0) {
            moduleName = arr[0];
        }
        // Example: module names are [home, msg] and the first module is "msg", which gives 1. An
        // unknown module gives 0 even when target matches some template, because the template
        // search runs only when there is no module name.
        if (!StringUtils.isEmpty(moduleName)) {
            List<String> tabs = tabConfigStore.getModuleNames();
            if (tabs != null && tabs.size() > 0) {
                for (int i = 0; i < tabs.size(); i++) {
                    if (moduleName.equals(tabs.get(i))) {
                        return i;
                    }
                }
            }
        } else {
            List<TabConfig> configs = tabConfigStore.getTabConfigs();
            for (int i = 0; i < configs.size(); i++) {
                if (target.equals(configs.get(i).getTemplate())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 注册消息订阅
     */

    public void registerTrainListener() {
        // onTrainFetched does nothing. onFailure still shows the dialog if the view is attached,
        // while onTrainReady first needs an item and an activity, then sets the item before
        // showing it.
        trainRepository.fetchNextTrain(new TrainNextModel.NextTrainListener() {
            @Override
            public void onTrainFetched(TrainItemBean trainItem) {

            }

            @Override
            public void onFailure() {
                if (view == null || view.isDetached()) {
                    return;
                }
                view.showTrainDialog();
            }

            @Override
            public void onTrainReady(TrainItemBean trainItem) {
                if (trainItem == null || getActivity() == null) {
                    return;
                }
                if (view == null || view.isDetached()) {
                    return;
                }
                view.setTrainItem(trainItem);
                view.showTrainDialog();
            }
        });
    }

    /**
     * 请求购物车的数量
     */
    public void requestCartNum() {
        // Only a successful response that has data updates the stored count; a failure or a
        // detached view leaves the stored value as it was.
        cartRepository.loadCartNum(new CartNumPresenter.CartNumCallback() {
            @Override
            public void onSuccess(CartNumResponse response) {
                if (view == null || view.isDetached()) {
                    return;
                }
                if (response != null && response.isSuccess() && response.hasData()) {
                    saveCartNum(response.getData().getGoodscart_num());
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }


    public int getDefaultTabIndex() {
        return tabConfigStore.getDefaultTabIndex();
    }

    @Override
    public void onDestroy() {
        if (trainRepository != null) {
            trainRepository.dispose();
            trainRepository = null;
        }
        if (cartRepository != null) {
            cartRepository.cancel();
            cartRepository = null;
        }
        tabConfigStore = null;
        super.onDestroy();
    }

    /**
     * The same settings object is put under "setting_data" in the web and home tab bundles.
     */
    public SettingsData getSettingsData() {
        return tabConfigStore.getSettingsData();
    }

    /**
     * Returns "" for a null store, an empty list or an index out of range; for example, index 3
     * with three configs gives "".
     */
    public String getTabConfigJson(int index) {
        if (tabConfigStore != null && !CollectionUtils.isEmpty(tabConfigStore.getTabConfigs()) && index >= 0 && index < tabConfigStore.getTabConfigs().size()) {
            return JsonUtil.toJson(tabConfigStore.getTabConfigs().get(index));
        }
        return "";
    }

    /*--------------------------换肤------------------------*/

    public void refreshTabIcons() {
        // Config i is paired with bar child i. The skin icons are swapped in only when both the
        // normal and the checked files exist, and setIcons takes the checked drawable first, then
        // the normal one.
        if (view != null && view.getBottomBar() != null) {
            BottomBarView bottomBar = view.getBottomBar();
            int childCount = bottomBar.getChildCount();
            List<TabConfig> tabConfigs = tabConfigStore.getTabConfigs();
            for (int i = 0; i < childCount; i++) {
                TabConfig tabConfig = tabConfigs.get(i);
                if (tabConfig != null) {
                    if (hasSkinFile(tabConfig.getIcon_name()) && hasSkinFile(tabConfig.getChecked_icon_name())) {
                        bottomBar.getItem(i).setIcons(loadSkinDrawable(tabConfig.getChecked_icon_name()),
                                loadSkinDrawable(tabConfig.getIcon_name()));
                    }
                }
            }
        }
    }
    /*--------------------------购物车------------------------*/

    public void saveCartNum(int num) {
        // The count is stored as a long under "goodscartNum"; nothing is written when there is no
        // cache.
        if (cache != null) {
            cache.putLong("goodscartNum", num);
        }
    }


    /**
     * 接收铺货tab item
     */
    public interface PurchaseTabListener {
        /**
         * Called synchronously from setupTabs with the item of a tab titled "铺货".
         */
        void onPurchaseTabSelected(BottomTabItem purchaseTab);
    }

    /**
     * Set only by setupTabs or the public setters; before the first build the index is the int
     * default 0, not -1.
     */
    public boolean hasPurchaseTab() {
        return hasPurchaseTab;
    }

    public void setHasPurchaseTab(boolean hasPurchaseTab) {
        this.hasPurchaseTab = hasPurchaseTab;
    }

    public BottomTabItem getPurchaseTabItem() {
        return purchaseTabItem;
    }

    public void setPurchaseTabItem(BottomTabItem purchaseTabItem) {
        this.purchaseTabItem = purchaseTabItem;
    }

    public int getPurchaseTabIndex() {
        return purchaseTabIndex;
    }

    public void setPurchaseTabIndex(int purchaseTabIndex) {
        this.purchaseTabIndex = purchaseTabIndex;
    }


    /**
     * Must be set before init, since setupTabs is the only place the listener is called.
     */
    public void setPurchaseTabListener(PurchaseTabListener purchaseTabListener) {
        this.purchaseTabListener = purchaseTabListener;
    }
}
