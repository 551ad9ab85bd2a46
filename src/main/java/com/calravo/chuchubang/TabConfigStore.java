/*
 * Renames BottomTabManager's getters for the main screen: each method calls one inherited getter
 * and returns its value unchanged, so empty or missing configuration behaves as BottomTabManager
 * makes it.
 */
package com.calravo.chuchubang;

import android.content.Context;

import com.calravo.chuchubang.main.domain.BottomTabResBean;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.main.presenter.BottomTabManager;
import com.priletor.core.data.storage.DataStorage;

import java.util.Map;

/**
 * The app's bottom-tab store: BottomTabManager under the names the main screen reads.
 */
public class TabConfigStore extends BottomTabManager {
    Context context;
    DataStorage dataStorage;

    public Map<String, BottomTabResBean> getTabResMap() {
        return getTabResources();
    }

    public String getSelectedTextColor() {
        return getSelectedColor();
    }

    public String getNormalTextColor() {
        return getNormalColor();
    }

    /**
     * Returns getCurrentTabIndex's value, so it follows the current tab rather than a fixed
     * default.
     */
    public int getDefaultTabIndex() {
        return getCurrentTabIndex();
    }

    public SettingsData getSettingsData() {
        return getSettings();
    }
}
