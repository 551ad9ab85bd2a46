/*
 * Loads app settings from a fixed settings host, stores them in the account manager's settings
 * holder, and reports to the callback given at construction. load takes the network client and
 * storage from the AccountManager singleton. It sends the provider code and the session token as
 * parameters and delivers the outcome on the main thread. dispose ends the pending request.
 */
package com.calravo.chuchubang.main.presenter;

import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.network.client.ApiClient;
import com.priletor.core.data.storage.DataStorage;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.chuchubang.business.repository.IApiService;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.main.domain.SettingsResponse;
import com.calravo.core.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SettingsPresenter {
    public interface SettingsCallback {
        void onSettingsLoaded(SettingsData data);

        void onError(Throwable throwable);
    }

    /**
     * May be null; every use of the callback is guarded.
     */
    private SettingsCallback callback;
    private Disposable disposable;
    private ApiClient network;
    /**
     * Both service fields are reassigned from AccountManager on every request rather than
     * injected.
     */
    private DataStorage cache;

    public SettingsPresenter(SettingsCallback callback) {
        this.callback = callback;
    }

    private void initServices() {
        network = AccountManager.getInstance().getApiClient();
        cache = AccountManager.getInstance().getDataStorage();
    }

    private Observable<SettingsResponse> requestSettings() {
        initServices();
        IApiService apiService = network.createService("https://settings.portal.example/", IApiService.class);
        Map<String, String> params = buildParams();
        // The parameter map is passed twice: once encoded by RequestHelper and once as is.
        return apiService.requestSettings(RequestHelper.encodeParams(params), params);
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("provider", "22");
        params.put("access_token", UserSession.getToken());
        return params;
    }

    public void load() {
        // Each load replaces the stored disposable, so dispose only stops the latest request.
        disposable = requestSettings().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SettingsResponse>() {
            @Override
            public void accept(SettingsResponse settingsResponse) throws Exception {
                handleResponse(settingsResponse);
            }

            public void handleResponse(SettingsResponse response)
                    throws Exception {
                // A missing response or missing data counts as an error, and onError then receives
                // null, so callbacks must accept a null throwable.
                if (response == null || response.getData() == null) {
                    if (callback != null) {
                        callback.onError(null);
                    }
                    Logger.info("Settings.", "settings is null,");
                    return;
                }
                SettingsData value = response.getData();
                // The settings are saved to the holder before the callback fires, so a callback
                // that reads the holder sees the new value.
                AccountManager.getInstance().getSettingsHolder().setSettings(value);
                if (callback != null) {
                    callback.onSettingsLoaded(value);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) throws Exception {
                // The callback is told first, and the stack trace is printed afterwards.
                if (callback != null) {
                    callback.onError(throwable);
                }
                throwable.printStackTrace();
            }
        });
    }

    public void dispose() {
        // Does nothing if no request was started or the request has already ended.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
