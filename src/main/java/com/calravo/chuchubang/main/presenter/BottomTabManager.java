/*
 * Holds the bottom navigation tabs: a built-in table of seven tabs keyed by alias, the tab
 * settings read from cached JSON, and lists derived from those settings. The constructor fills the
 * table. getSettings parses the "tab_config" entry of the data storage, or builds settings from
 * the table when that entry yields no bottom tabs. getTabConfigs and getCurrentTabIndex each build
 * their lists from those settings on first use, so the storage field must be set before either is
 * called.
 */
package com.calravo.chuchubang.main.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.priletor.core.json.JsonUtil;
import com.priletor.core.data.storage.DataStorage;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.account.domain.TabConfig;
import com.calravo.chuchubang.main.domain.BottomTabResBean;
import com.calravo.chuchubang.main.domain.SettingsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BottomTabManager {
    private static final String TAG = "a";
    /**
     * Set by the members injector, not by the constructor.
     */
    Context context;
    DataStorage cache;
    /**
     * Loaded lazily by getSettings and then kept for the life of this object, even if the stored
     * JSON later changes.
     */
    private SettingsData settings;
    private List<TabConfig> tabConfigs;
    /**
     * Empty until the first getCurrentTabIndex call fills it.
     */
    private List<String> moduleNames = new ArrayList<>();


    // 所有标签的别名
    protected static class TabAlias {
        public static final String HOME = "HOME";
        public static final String CART = "CART";
        public static final String MY = "MY";
        public static final String SELECT = "SELECT";
        public static final String STORES = "STORES";
        public static final String NATIVE_FEATURED = "NATIVE_FEATURED";
        public static final String DISTRIBUTION_FEARURE = "DISTRIBUTION";
    }

    //KEY对应tabAlias中的常量
    protected LinkedHashMap<String, BottomTabResBean> tabResources = new LinkedHashMap<>();

    /**
     * Entries go into the resource map in this array's order, which fixes the order and ids of the
     * fallback tabs; index 3 is the alias that getCurrentTabIndex looks for.
     */
    protected String[] tabKeys = new String[]{
            TabAlias.HOME,
            TabAlias.NATIVE_FEATURED,
            TabAlias.CART,
            TabAlias.STORES,
            TabAlias.MY,
            TabAlias.DISTRIBUTION_FEARURE,
            TabAlias.SELECT};

    public BottomTabManager() {


        initTabs();
    }

    protected void initTabs() {
        // Clearing first means a repeat call or a subclass rebuild leaves only the entries put
        // below, in this order.
        tabResources.clear();
        tabResources.put(tabKeys[0], new BottomTabResBean(tabKeys[0],
                "CCT_HOME_BUYING", R.drawable.icon_home_checked, R.drawable.icon_home_normal, "选品", "http://staging.shop.example/app/index.html?isTab=1", "https://www.shop.example/app/index.html?isTab=1"));
        // The native tabs carry empty strings for both URLs, so a fallback query built from them
        // holds an empty url.
        tabResources.put(tabKeys[1], new BottomTabResBean(tabKeys[1],
                "NATIVE_FEATURED", R.drawable.icon_category_checked, R.drawable.icon_category_normal, "发现", "", ""));
        tabResources.put(tabKeys[2], new BottomTabResBean(tabKeys[2],
                "WEB", R.drawable.icon_vip_checked, R.drawable.icon_vip_normal, "购物车", "http://staging.shop.example/app/static/vipShoppingGuide/vip_router.html?isTab=1&gobak=0", "https://www.shop.example/app/static/vipShoppingGuide/vip_router.html?isTab=1&gobak=0"));
        tabResources.put(tabKeys[3], new BottomTabResBean(tabKeys[3],
                "NATIVE_CONVERSATION", R.drawable.icon_message_selected, R.drawable.icon_message_unselected, "店铺", "", ""));
        tabResources.put(tabKeys[4], new BottomTabResBean(tabKeys[4],
                "WEB", R.drawable.icon_personal_checked, R.drawable.icon_personal_normal, "我的", "http://test.mall.example/app/static/userCenter.html?goback=0&isTab=1", "https://www.shop.example/app/static/user/userCenter.html?goback=0&isTab=1"));
        tabResources.put(tabKeys[5], new BottomTabResBean(tabKeys[5],
                "WEB", R.drawable.icon_medic_checked, R.drawable.icon_medic_normal, "铺货", "http://test.mall.example/app/static/userCenter.html?goback=0&isTab=1", "https://www.shop.example/app/static/user/userCenter.html?goback=0&isTab=1"));
        tabResources.put(tabKeys[6], new BottomTabResBean(tabKeys[6],
                "WEB", R.drawable.icon_select_checked, R.drawable.icon_select_normal, "精选", "http://test.mall.example/app/static/userCenter.html?goback=0&isTab=1", "https://www.shop.example/app/static/user/userCenter.html?goback=0&isTab=1"));
    }

    public List<String> getModuleNames() {
        return moduleNames;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers reach getSettings if it
     * has not yet built its settings.
     */
    public HashMap<String, BottomTabResBean> getTabResources() {
        return tabResources;
    }

    public List<TabConfig> getTabConfigs() {
        if (tabConfigs == null) {
            tabConfigs = new ArrayList<>();
        }
        // Built only while the list is empty; once the settings hold at least one bottom tab,
        // later calls return the same list. Each entry's position is its index in the bottom tab
        // list, and its subtitle repeats the title.
        if (tabConfigs.size() <= 0) {
            List<SettingsData.TabInfo.TabItem> bottomTab = getSettings().getTab_info().getBottom_tab();
            for (int i = 0; i < bottomTab.size(); i++) {
                SettingsData.TabInfo.TabItem tempTabItem = bottomTab.get(i);
                TabConfig tabConfig = new TabConfig();
                tabConfig.setTemplate(tempTabItem.getTemplate());
                tabConfig.setQuery(tempTabItem.getQuery());
                tabConfig.setPosition(i);
                tabConfig.setTitle(tempTabItem.getTitle());
                tabConfig.setSubTitle(tempTabItem.getTitle());
                tabConfig.setModule(tempTabItem.getModule());
                tabConfig.setIcon_name(tempTabItem.getIcon_name());
                tabConfig.setChecked_icon_name(tempTabItem.getChecked_icon_name());
                tabConfigs.add(tabConfig);
            }
        }
        return tabConfigs;
    }


    public SettingsData getSettings() {
        if (settings != null) {
            return settings;
        }
        String oldSettingDataString = cache.getString("tab_config", "");
        settings = JsonUtil.fromJson(oldSettingDataString, SettingsData.class);

        // Fallback: one tab item per resource entry in map order, with ids counting from 0, so
        // with the built-in table HOME gets id 0 and SELECT gets id 6. Each query is a JSON object
        // holding only the release url. The result stays in memory only; nothing is written back
        // to storage.
        if (settings == null || settings.getTab_info() == null || settings.getTab_info().getBottom_tab() == null || settings.getTab_info().getBottom_tab().size() == 0) {
            settings = new SettingsData();
            int id = 0;
            List<SettingsData.TabInfo.TabItem> bottom_tab = new ArrayList<>();
            for (String item : tabResources.keySet()) {
                BottomTabResBean bottomTabResBean = tabResources.get(item);
                SettingsData.TabInfo.TabItem tabItem = new SettingsData.TabInfo.TabItem();
                tabItem.setId(id);
                JSONObject queryJsonObject = new JSONObject();
                tabItem.setTemplate(bottomTabResBean.getTemplate());
                queryJsonObject.put("url", bottomTabResBean.getTabReleaseUrl());
                tabItem.setQuery(queryJsonObject.toJSONString());
                tabItem.setTitle(bottomTabResBean.getTabName());
                tabItem.setModule(bottomTabResBean.getModuleName());
                bottom_tab.add(tabItem);
                id++;
            }
            SettingsData.TabInfo tabInfo = new SettingsData.TabInfo();
            tabInfo.setBottom_tab(bottom_tab);
            settings.setTab_info(tabInfo);
        }
        return settings;
    }


    /**
     * 获取当前选中tab index
     */
    public int getCurrentTabIndex() {
        // Builds the module list once, then returns the index of the first module equal to the
        // STORES alias. For example, modules HOME, CART, STORES give 2, and a list without STORES
        // falls back to defaultTabIndex.
        if (moduleNames.size() == 0) {
            List<SettingsData.TabInfo.TabItem> bottomTab = getSettings().getTab_info().getBottom_tab();
            for (SettingsData.TabInfo.TabItem item : bottomTab) {
                moduleNames.add(item.getModule());
            }
        }
        for (int moduleIndex = 0; moduleIndex < moduleNames.size(); moduleIndex++) {
            String module = moduleNames.get(moduleIndex);
            if (tabKeys[3].equals(module)) {// 取第一个 "STORES" 标签
                return moduleIndex;
            }
        }
        return defaultTabIndex();
    }

    /**
     * Subclasses may override this to choose another tab when no STORES module is present.
     */
    protected int defaultTabIndex() {
        return 0;
    }

    /**
     * Both colors are returned as hex RGB strings.
     */
    public String getNormalColor() {
        return "#555555";
    }

    public String getSelectedColor() {
        return "#f83f3f";
    }

}
