/*
 * A lazily created singleton whose init builds one DataStorage, ApiClient, ThirdPartyManager and
 * SettingsHolder from a Context; every getter returns null until init has run, so nothing may use
 * them earlier.
 */
package com.calravo.chuchubang;

import android.content.Context;

import com.calravo.chuchubang.main.domain.SettingsData;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.json.JsonUtil;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.thirdparty.ThirdPartyManager;

/**
 * Holds the app-wide services: the storage, the API client, the third-party SDK manager and the
 * settings. init runs once, from AppApplication.onCreate.
 */
public class AccountManager {
    private static AccountManager instance;

    private DataStorage dataStorage;
    private ApiClient apiClient;
    private ThirdPartyManager thirdPartyManager;
    private SettingsHolder settingsHolder;

    /**
     * Synchronized so two threads calling it first at the same time cannot create two instances;
     * later calls return the stored one.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void init(Context context) {
        dataStorage = new DataStorage(context);
        apiClient = new ApiClient();
        thirdPartyManager = new ThirdPartyManager();
        // Built after dataStorage because the holder writes through that same storage object.
        settingsHolder = new SettingsHolder(dataStorage);
    }

    public DataStorage getDataStorage() {
        return dataStorage;
    }

    /**
     * getDataStorage, getStorage and getPrefs return one and the same DataStorage.
     */
    public DataStorage getStorage() {
        return dataStorage;
    }

    public DataStorage getPrefs() {
        return dataStorage;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public ThirdPartyManager getThirdPartyManager() {
        return thirdPartyManager;
    }

    public SettingsHolder getSettingsHolder() {
        return settingsHolder;
    }

    /**
     * Reads the stored "skin_disabled" flag, false when it was never written; a call before init
     * throws NullPointerException.
     */
    public boolean isSkinDisabled() {
        return dataStorage.getBoolean("skin_disabled", false);
    }

    /**
     * Keeps the server settings as JSON under "tab_config", where the bottom tabs are read from.
     */
    public static class SettingsHolder {
        private final DataStorage storage;

        SettingsHolder(DataStorage storage) {
            this.storage = storage;
        }

        /**
         * Each call replaces the earlier stored value whole; nothing is merged with the settings
         * already saved.
         */
        public void setSettings(SettingsData settings) {
            storage.putString("tab_config", JsonUtil.toJson(settings));
        }
    }
}
