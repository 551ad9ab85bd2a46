/*
 * Runs the phone-binding screen by passing SMS-code and bind requests from the view to the
 * injected model and by answering the model's callbacks. Messages and errors become toasts. Once
 * the phone is bound, it reloads settings through a SettingsPresenter that reports back here. Only
 * after those settings load does it mark the user bound, post a BindSuccessEvent, open the home
 * route and close the activity.
 */
package com.calravo.chuchubang.account.login2.bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.account.domain.BindSuccessEvent;
import com.calravo.chuchubang.account.login.LoginPresenter;
import com.calravo.chuchubang.account.login2.bind.contract.BindContract;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.main.presenter.SettingsPresenter;
import com.calravo.core.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class BindPresenter extends BaseResponsePresenter<BindContract.Presenter, LoginPresenter, BlankResponse> implements BindContract.ModelCallback,SettingsPresenter.SettingsCallback{
    public void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    public void sendSmsCode(String phone) {
        model.sendSmsCode(phone);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(getActivity(),msg);
    }

    public void bindPhone(String phone, String code) {
        model.bindPhone(phone, code);
    }

    @Override
    public void onPhoneBound() {
        // A new SettingsPresenter is built each time binding succeeds, with this presenter as its
        // callback, so navigation waits for onSettingsLoaded.
        settingsPresenter = new SettingsPresenter(this);
        settingsPresenter.load();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void onSmsCodeError(Throwable e) {

    }

    @Override
    public void onFailure(Throwable e) {

    }

    private SettingsPresenter settingsPresenter;
    @Override
    public void onSettingsLoaded(SettingsData response) {
        // This is the same key UserSession.isUserBound reads, so the account counts as bound from
        // here on.
        AccountManager.getInstance().getStorage().put("is_user_bind",true);
        EventBus.getDefault().post(new BindSuccessEvent());
        ARouter.getInstance().build("/home/").navigation();
        // The quick fade replaces the default animation for the home screen just launched, and
        // finish then takes the bind screen off the back stack.
        getActivity().overridePendingTransition(R.anim.fade_in_quick, R.anim.fade_out);
        getActivity().finish();
    }
}
