/*
 * Sends an invite code typed by the user to the server, along with the WeChat profile saved at
 * sign-in, and then acts on the result. uploadInviteCode first registers this presenter as the
 * WxModel callback, so the answer comes back through onUploadUserInfoSuccess or
 * onUploadUserInfoFailed. A zero status starts a SettingsPresenter, and its onSettingsLoaded opens
 * the home route and closes the screen. A failed upload clears the login and restarts
 * LoginActivity. settingsLoader is kept so that onDestroy can dispose a load that is still
 * running.
 */
package com.calravo.chuchubang.account.login2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.core.json.JsonUtil;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.account.activity.LoginActivity;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.chuchubang.account.domain.LoginResponse;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.main.presenter.SettingsPresenter;
import com.calravo.chuchubang.wxapi.domain.AccessToken;
import com.calravo.chuchubang.wxapi.domain.WXUserInfo;
import com.calravo.chuchubang.wxapi.model.WxModel;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;

/**
 * @Description 填写邀请码
 */
public class InvitePresenter extends BaseResponsePresenter<RecommendView, WxModel, LoginResponse>
        implements SettingsPresenter.SettingsCallback, WxModel.ResponseCallBack {

    /**
     * Only loadSettings sets this, and it stays null until an upload succeeds, which is why
     * onDestroy checks it.
     */
    private SettingsPresenter settingsLoader;

    public void uploadInviteCode(String inviteCode) {
        // This has to run before the upload, or the result callbacks below are not reached for
        // this request.
        model.setCallBackListener(this);

        WXUserInfo wxUserInfo = JsonUtil.fromJson(AccountManager.getInstance()
                .getPrefs().getString("WX_USER_INFO_KEY", ""), WXUserInfo.class);

        // If the stored profile does not yield an object, nothing is uploaded and the user gets no
        // message.
        if (wxUserInfo == null) {
            return;
        }

        // Sends "1" as the third argument and the invite code as the fourth, with empty strings in
        // the last two slots, where RecommendPresenter sends guider data.
        model.uploadWxInfo(wxUserInfo,
                false,
                "1",
                inviteCode,
                "",
                "");
    }

    @Override
    public void onUploadUserInfoFailed(boolean isUpload, String inviteType) {
        // The restart needs an application context, so a failure that arrives after the view or
        // activity is gone does nothing.
        if (view == null || view.getActivity() == null
                || view.getActivity().getApplicationContext() == null) {
            return;
        }
        // Stored login data is cleared before LoginActivity opens in a new task, so the user
        // starts sign-in again from the beginning.
        UserSession.clearLoginData();
        LoginActivity.startNewTask(view.getActivity().getApplicationContext());
    }

    @Override
    public void onUploadUserInfoSuccess(LoginResponse data, boolean isUpload, String inviteType) {
        // There are three outcomes: data with status 0 goes on to settings, data with any other
        // status shows the server message, and no data is only logged.
        if (data.hasData()) {
            Logger.i(tag, "confirm recommend person success -- isUpload:" + isUpload + "|| inviteType:" + inviteType);
            if (data.getStatus() == 0) {
                loadSettings();
                UserSession.setUserBound(true);
            } else {
                ToastUtils.show(getActivity(), data.getMessage());
            }
        } else {
            Logger.d(tag, "confirm recommend person failed -- isUpload:"
                    + isUpload + "|| inviteType:" + inviteType +
                    "|| data.getStatus():" + data.getStatus());
        }

    }

    private String tag = InvitePresenter.class.getSimpleName();

    private void loadSettings() {
        settingsLoader = new SettingsPresenter(this);
        settingsLoader.load();
    }

    @Override
    public void onDestroy() {
        // Disposing here keeps a settings load from calling onSettingsLoaded after the screen has
        // been destroyed.
        if (settingsLoader != null) settingsLoader.dispose();
        super.onDestroy();
    }

    /**
     * The four WeChat token and profile callbacks do nothing here, because this presenter acts
     * only on upload results.
     */
    @Override public void onAccessSuccess(AccessToken accessToken) {

    }

    @Override public void onAccessFailed() {

    }

    @Override public void onUserInfoSuccess(WXUserInfo user) {

    }

    @Override public void onUserInfoFailed() {

    }

    @Override public void onSettingsLoaded(SettingsData settings) {
        //系统设置信息下载完毕
        ARouter.getInstance().build("/home/").navigation();
        // The invite screen is closed once the home route has been started.
        getActivity().finish();
    }

    @Override public void onError(Throwable e) {
        // A failed settings load only shows this toast and leaves the user on the invite screen,
        // and nothing is retried automatically.
        showToast("setting 请求失败，重试");
    }
}
