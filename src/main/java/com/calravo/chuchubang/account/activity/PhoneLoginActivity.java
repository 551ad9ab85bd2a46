/*
 * Phone-number and SMS-code login screen backed by BindPresenter. The SMS button checks the
 * number, sets isSending, restyles itself and starts a 30-second countdown before asking the
 * presenter to send a code. The countdown's onFinish clears the flag and restores the button's
 * style. The login button passes the trimmed number and code to presenter.bindPhone. The timer is
 * created in initView and cancelled in onDestroy.
 */
package com.calravo.chuchubang.account.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priletor.basebusiness.mvp.BaseActivity;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.account.login2.bind.BindPresenter;
import com.calravo.chuchubang.account.login2.bind.contract.BindContract;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.core.fonts.CustomEditText;
import com.calravo.core.utils.toast.ToastUtils;

public class PhoneLoginActivity extends BaseActivity<BindPresenter> implements BindContract.Presenter {
    @BindView(R.id.login_phone_num)
    CustomEditText login_phone_num;
    @BindView(R.id.sms_vertify_text)
    CustomEditText sms_vertify_text;
    @BindView(R.id.sms_vertify_btn)
    TextView sms_vertify_btn;
    @BindView(R.id.phone_login)
    TextView phone_login;
    @BindView(R.id.iv_back_phone)
    ImageView backView;
    @BindView(R.id.tv_statement)
    TextView tv_statement;

    private CountDownTimer countDownTimer;

    /**
     * Guards against re-sending while a countdown runs. It is set only in onSmsButtomClick and
     * cleared only in the timer's onFinish, which also runs from cancelCountdown.
     */
    boolean isSending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initParams(Bundle arguments, boolean isFirst) {
        super.initParams(arguments, isFirst);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is null if initView never ran, and cancelCountdown would then throw.
        if (countDownTimer != null) {
            cancelCountdown();
        }
    }

    @Override
    public int getLayoutId() {
        setStatusBarColorRes(R.color.transparent);
        return R.layout.activity_phone_login;
    }

    @Override
    public void loadData() {

    }

    /*登录*/

    @OnClick(R.id.phone_login)
    void onLoginButtonClick() {
        // Only checks that both trimmed fields are non-empty. A number of the wrong length or a
        // short code still reaches bindPhone.
        if (login_phone_num.getText().toString().trim().length() > 0 && sms_vertify_text.getText().toString().trim().length() > 0)
            presenter.bindPhone(login_phone_num.getText().toString().trim(), sms_vertify_text.getText().toString().trim());
        else {
            ToastUtils.showToast(this, "手机号或验证码有误");
        }
    }

    /*发送验证码*/

    @OnClick(R.id.sms_vertify_btn)
    void onSmsButtomClick() {

        // Taps during a running countdown are ignored until onFinish clears the flag.
        if (isSending)
            return;
        // Accepts exactly 11 characters after trimming; the characters are not checked to be
        // digits.
        if (login_phone_num.getText().toString().trim().length() != 11) {
            ToastUtils.showToast(this, "手机号有误");
            return;
        }

        isSending = true;
        updateSmsButton(isSending);

        // The countdown starts before the request is sent, so the button stays locked for 30 s
        // whatever the presenter does.
        startCountdown();
        if (presenter != null)
            presenter.sendSmsCode(login_phone_num.getText().toString().trim());
    }

    /*退出*/

    @OnClick(R.id.iv_back_phone)
    void onFinishClick() {
        // Clears stored login data before closing.
        UserSession.clearLoginData();
        finish();
    }

    /**
     * true gives the gray "sent" look; false restores the red get-code look and its text.
     */
    private void updateSmsButton(boolean isSending) {
        if (isSending) {
            sms_vertify_btn.setBackgroundResource(R.drawable.shape_rect_corner_gray);
            sms_vertify_btn.setText(R.string.deafult_resent_sms_code);
            sms_vertify_btn.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            sms_vertify_btn.setBackgroundResource(R.drawable.shape_rect_corner_red);
            sms_vertify_btn.setTextColor(getResources().getColor(R.color.biz_color_e8450c));
            sms_vertify_btn.setText(R.string.get_sms_code);
        }
    }

    @Override
    public void initView() {
        createCountdownTimer();
    }

    @Override
    public void initListener() {
    }

    private void createCountdownTimer() {
        // Runs for 30000 ms with a tick every 1000 ms. onTick shows whole seconds by integer
        // division, so 29996 ms left shows as 29.
        countDownTimer = new CountDownTimer(30 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sms_vertify_btn.setText(millisUntilFinished / 1000 + "s后重新发送");
            }

            @Override
            public void onFinish() {
                isSending = false;
                updateSmsButton(isSending);
            }
        };
    }

    public void startCountdown() {
        countDownTimer.start();
    }

    public void cancelCountdown() {
        // cancel does not call onFinish, so onFinish is called directly to reset isSending and the
        // button style.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

}
