/*
 * Completes a WeChat sign-in as a chain of model callbacks: onResp asks for an access token,
 * onAccessSuccess asks for the user info, onUserInfoSuccess uploads it, and
 * onUploadUserInfoSuccess saves the session. Every failure callback funnels into loginFailed, so
 * each sign-in attempt ends with exactly one of LOGIN_SUCCESS or LOGIN_FAILED, and the screen
 * finishes either way. wxApi and model are created in onCreate, and every callback relies on them.
 */
package com.calravo.chuchubang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.account.domain.LoginResponse;
import com.calravo.chuchubang.account.event.AccountEvent;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.chuchubang.thirdpart.ThirdPartConfig;
import com.calravo.chuchubang.wxapi.domain.AccessToken;
import com.calravo.chuchubang.wxapi.domain.WXUserInfo;
import com.calravo.chuchubang.wxapi.model.WxModel;
import com.calravo.core.utils.toast.ToastUtils;
import com.priletor.core.json.JsonUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Started by the WeChat app with its answers (the WeChat SDK's convention:
 * &lt;package&gt;.wxapi.WXEntryActivity). A sign-in answer (SendAuth, state
 * "chuchutui_do_login") is completed here: the code is exchanged, the WeChat user read and stored
 * under WX_USER_INFO_KEY, the user signed in on the app's server, the session saved and
 * AccountEvent.LOGIN_SUCCESS posted (LOGIN_FAILED on any failure). Other answers just close it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, WxModel.ResponseCallBack {

    /**
     * Must equal the state sent with the sign-in request; answers carrying another state are not
     * treated as sign-ins.
     */
    private static final String LOGIN_STATE = "chuchutui_do_login";

    private IWXAPI wxApi;
    private WxModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new WxModel();
        // Every model result comes back to this activity through the ResponseCallBack methods
        // below.
        model.setCallBackListener(this);
        wxApi = WXAPIFactory.createWXAPI(this, ThirdPartConfig.getWxAppId(), true);
        // An intent WeChat cannot handle closes the screen at once rather than leaving an empty
        // one.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent, which is the one just handled.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // disposeAll runs before super.onDestroy, while the model is still in place.
        model.disposeAll();
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not served; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // An answer that is not a sign-in, or one with another state, closes the screen without
        // posting any account event.
        if (!(resp instanceof SendAuth.Resp) || !LOGIN_STATE.equals(((SendAuth.Resp) resp).state)) {
            finish();
            return;
        }
        // Any code other than ERR_OK, including the user cancelling, counts as a failed sign-in.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            loginFailed();
            return;
        }
        model.getAccessToken(((SendAuth.Resp) resp).code);
    }

    @Override
    public void onAccessSuccess(AccessToken accessToken) {
        model.getUserInfo(accessToken);
    }

    @Override
    public void onAccessFailed() {
        loginFailed();
    }

    @Override
    public void onUserInfoSuccess(WXUserInfo user) {
        // The WeChat user is stored as JSON under WX_USER_INFO_KEY before the upload, so it is
        // kept even if the server step fails.
        AccountManager.getInstance().getStorage().put("WX_USER_INFO_KEY", JsonUtil.toJson(user));
        model.uploadWxInfo(user, true, "", "", "", "");
    }

    @Override
    public void onUserInfoFailed() {
        loginFailed();
    }

    @Override
    public void onUploadUserInfoFailed(boolean isUpload, String inviteType) {
        loginFailed();
    }

    @Override
    public void onUploadUserInfoSuccess(LoginResponse data, boolean isUpload, String inviteType) {
        // The server must report success and also include data; otherwise it counts as a failure.
        if (!data.isSuccess() || !data.hasData()) {
            loginFailed();
            return;
        }
        UserSession.saveLoginData(data.getData());
        EventBus.getDefault().post(AccountEvent.LOGIN_SUCCESS);
        finish();
    }

    /**
     * Shows the failure toast, posts LOGIN_FAILED and closes, the same for every step that can
     * fail.
     */
    private void loginFailed() {
        ToastUtils.show(this, R.string.wx_login_failed);
        EventBus.getDefault().post(AccountEvent.LOGIN_FAILED);
        finish();
    }
}
