/*
 * Runs sign-in through WeChat and decides where the user goes once signed in. loginWithWx sends a
 * WeChat auth request when WeChat is installed. onLoginSuccess then saves the token and either
 * follows a redirect route set by the caller or branches on the guider lock status held in
 * UserSession. Status 2 uploads the WeChat profile and status 1 goes straight to the level check,
 * and both continue through the ContactUploadView callbacks into onUserLevelLoaded, which may
 * start a SettingsPresenter that opens home when it finishes. The caller sets redirectPath,
 * routeArguments and skipNavigation before onLoginSuccess runs.
 */
package com.calravo.chuchubang.account.login2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.core.data.storage.DataStorage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.account.activity.PhoneLoginActivity;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.chuchubang.account.login.ContactUploadPresenter;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.main.presenter.SettingsPresenter;
import com.calravo.chuchubang.thirdpart.ThirdPartConfig;
import com.calravo.chuchubang.utils.SessionUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 登录Presenter
 */
public class LoginPresenter extends BaseResponsePresenter<LoginView, ContactUploadPresenter, BlankResponse>
        implements ContactUploadPresenter.ContactUploadView, SettingsPresenter.SettingsCallback {


    /**
     * Created only when the level check passes, and onDestroy disposes it if it was set.
     */
    private SettingsPresenter settingsLoader;
    private String redirectPath;
    private Bundle routeArguments;
    private boolean skipNavigation;
    /**
     * Package-private so that LoginPresenterMembersInjector can assign it directly. While it is
     * null, onLoginSuccess does not save the token.
     */
    DataStorage dataStorage;

    /**
     * 微信登录，未安装微信时提示
     */
    public void loginWithWx() {
        if (ThirdPartConfig.isWxInstalled(getContext())) {
            sendWxAuthRequest();
        } else {
            ToastUtils.show(getActivity(), R.string.wx_not_install);
        }
    }

    public void sendWxAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "chuchutui_do_login";

        // A new client is built for each request from the view's activity and the configured app
        // id.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(view.getActivity(), ThirdPartConfig.getWxAppId(), true);
        wxapi.sendReq(req);
    }

    public void onLoginSuccess() {
        //login Success
        StatisticManager.getInstance().onEvent("login", "successfully");
        // The token is copied only when both the activity and the injected storage exist.
        if (getActivity() != null && dataStorage != null) {
            SessionUtils.saveToken(getActivity(), dataStorage.getString("token", ""));
        }
        // When skipNavigation is set, no route is opened and the screen simply closes.
        if (!skipNavigation) {
            if (TextUtils.isEmpty(redirectPath)) {
                // For example, status 0 opens home and then closes the screen. Statuses 1 and 2
                // return early, which leaves the screen open for a later callback. Any other value
                // opens nothing and only closes the screen.
                switch (UserSession.getGuiderLockStatus()) {
                    case 0:
                        ARouter.getInstance().build("/home/").navigation();
                        break;
                    case 1:
                        refreshLoginState();
                        return;
                    case 2:
                        uploadWxUserInfo();
                        return;
                }
            } else {
                // A caller's route takes priority over the guider status. routeArguments is passed
                // as it stands, which is null unless setRouteArguments was called.
                ARouter.getInstance().build(redirectPath).with(routeArguments).navigation(getActivity());
            }
        }
        view.getActivity().finish();
    }

    public void setRedirectPath(String redirectPath) {
        this.redirectPath = redirectPath;
    }

    public void setRouteArguments(Bundle routeArguments) {
        this.routeArguments = routeArguments;
    }

    public void setSkipNavigation(boolean skipNavigation) {
        this.skipNavigation = skipNavigation;
    }

    public void uploadWxUserInfo() {
        model.uploadWxUserInfo();
    }

    public void refreshLoginState() {
        model.loadUserLevel();
    }

    /**
     * A successful profile upload leads straight into the same level check that status 1 starts.
     */
    @Override public void onWxInfoUploaded(Object o) {
        model.loadUserLevel();
    }

    /**
     * The level check cannot follow a failed upload, so the user is told to sign in again.
     */
    @Override public void onWxInfoError(Throwable e) {
        showToast(R.string.wx_login_failed);
    }

    @Override public void onUserLevelLoaded(String level, int levelStatus) {
        // For example, "-5" sends the user to phone login, "3" with levelStatus 1 loads settings,
        // and "3" with levelStatus 0 or "0" with any status shows the toast. None of these
        // branches closes the login screen.
        long levelInfo = Long.valueOf(level);
        if (levelInfo < 0) {
            Intent intent = new Intent(getActivity(), PhoneLoginActivity.class);
            getActivity().startActivity(intent);
        } else if (levelInfo > 0 && levelStatus == 1) {
            settingsLoader = new SettingsPresenter(this);
            settingsLoader.load();
        } else {
            ToastUtils.show(getActivity(), "请先入驻");
        }
    }

    @Override public void onUserLevelError(Throwable e) {
        // The login cannot go on without the level, so the user is told to sign in again.
        showToast(R.string.wx_login_failed);
    }

    @Override public void onSettingsLoaded(SettingsData settings) {
        //系统设置信息下载完毕
        AccountManager.getInstance().getPrefs().putBoolean("is_user_bind", true);
        ARouter.getInstance().build("/home/").navigation();
        getActivity().finish();
    }

    @Override public void onDestroy() {
        if (settingsLoader != null) settingsLoader.dispose();

        // Releases the model's work along with the settings load before the base teardown.
        if (model != null) {
            model.disposeAll();
        }

        super.onDestroy();
    }

    @Override public void onError(Throwable e) {
        // A settings failure shows the same login-failed toast as the upload and level errors.
        showToast(R.string.wx_login_failed);
    }
}
