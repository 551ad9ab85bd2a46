/*
 * Restores the guider shown on the guide screen and confirms that guider with the server. Both
 * methods read JSON saved in the account prefs. restoreGuiderInfo passes the guider from the saved
 * login data to the view, and uploadWxUserInfo sends the saved WeChat profile together with that
 * guider's sign and user id. Only restoreGuiderInfo registers this presenter as the WxModel
 * callback, so it has to run first for results to arrive here. Results then follow the same path
 * as in InvitePresenter: status 0 loads settings and opens home, while an upload failure clears
 * the login and restarts LoginActivity.
 */
package com.calravo.chuchubang.account.login2;

import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.core.json.JsonUtil;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.account.activity.LoginActivity;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.chuchubang.account.domain.LoginData;
import com.calravo.chuchubang.account.domain.LoginResponse;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.main.presenter.SettingsPresenter;
import com.calravo.chuchubang.wxapi.domain.AccessToken;
import com.calravo.chuchubang.wxapi.domain.WXUserInfo;
import com.calravo.chuchubang.wxapi.model.WxModel;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 引导页面推荐人
 */
public class RecommendPresenter extends BaseResponsePresenter<RecommendView, WxModel, LoginResponse>
        implements SettingsPresenter.SettingsCallback, WxModel.ResponseCallBack {

    private SettingsPresenter settingsLoader;
    private static final String TAG = "a";

    public void restoreGuiderInfo() {
        // The registration happens here and not in uploadWxUserInfo, so upload results reach this
        // presenter only after this method has run.
        model.setCallBackListener(this);
        LoginData loginData = JsonUtil.fromJson(AccountManager.getInstance()
                .getPrefs().getString("user_info_key", ""), LoginData.class);
        // If the login data is missing, or it has no guider info, the view stays unchanged.
        if (loginData == null || loginData.getGuider_info() == null) {
            return;
        }
        view.showGuiderInfo(loginData.getGuider_info());

    }

    /**
     * 上传微信用户信息
     */
    public void uploadWxUserInfo() {
        // The saved login data is read again instead of being kept from restoreGuiderInfo, so it
        // matches the prefs as they are at upload time.
        LoginData loginData = JsonUtil.fromJson(AccountManager.getInstance()
                .getPrefs().getString("user_info_key", ""), LoginData.class);
        WXUserInfo wxUserInfo = JsonUtil.fromJson(AccountManager.getInstance()
                .getPrefs().getString("WX_USER_INFO_KEY", ""), WXUserInfo.class);

        // All three are required. Without the profile, the login data or its guider, nothing is
        // sent and the model is never called.
        if (wxUserInfo == null || loginData == null || loginData.getGuider_info() == null) {
            return;
        }

        // Sends "0" where InvitePresenter sends "1", leaves the invite code slot empty, and fills
        // the last two slots with the guider's sign and user id.
        model.uploadWxInfo(wxUserInfo,
                false,
                "0",
                "",
                loginData.getGuider_info().getGuider_sign(),
                loginData.getGuider_info().getUser_id());
    }

    @Override
    public void onUploadUserInfoFailed(boolean isUpload, String inviteType) {
        // The failure is logged before the view check, so it is recorded even when the screen is
        // already gone.
        Logger.d(TAG, "confirm recommend person failed --isUpload:" + isUpload + "|| inviteType:" + inviteType);
        if (view == null || view.getActivity() == null || view.getActivity().getApplicationContext() == null) {
            return;
        }
        // Clears the stored login state and starts LoginActivity in a new task from the
        // application context.
        UserSession.clearLoginData();
        LoginActivity.startNewTask(view.getActivity().getApplicationContext());
    }

    @Override
    public void onUploadUserInfoSuccess(LoginResponse data, boolean isUpload, String inviteType) {
        // This is the same three-way split as in InvitePresenter: status 0 continues, other
        // statuses show the server message, and no data is only logged.
        if (data.hasData()) {
            Logger.i(TAG, "confirm recommend person success -- isUpload:" + isUpload + "|| inviteType:" + inviteType);
            if (data.getStatus() == 0) {
                loadSettings();
                UserSession.setUserBound(true);
            } else {
                ToastUtils.show(getActivity(), data.getMessage());
            }
        } else {
            Logger.d(TAG, "confirm recommend person failed -- isUpload:"
                    + isUpload + "|| inviteType:" + inviteType +
                    "|| data.getStatus():" + data.getStatus());
        }

    }

    private void loadSettings() {
        settingsLoader = new SettingsPresenter(this);
        settingsLoader.load();
    }

    @Override
    public void onDestroy() {
        // Stops a pending settings load from calling back after the guide screen has been
        // destroyed.
        if (settingsLoader != null) settingsLoader.dispose();
        super.onDestroy();
    }

    /**
     * The WeChat token and profile callbacks are empty, because only the upload results matter
     * here.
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
        // The guide screen closes once home has been opened.
        getActivity().finish();
    }

    @Override public void onError(Throwable e) {
        // A failed settings load only shows a toast, and the upload is not repeated.
        showToast("setting 请求失败，重试");
    }
}
