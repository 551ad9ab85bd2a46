/*
 * Login screen. Each static launcher clears stored login data, then opens the login screen,
 * optionally with a destination path and bundle. initParams passes these to the presenter so it
 * can route onward after login. Tapping login records two statistics events and calls the
 * presenter's loginWithWx. Success comes back as an AccountEvent on EventBus, which is registered
 * in onCreate, unregistered in onDestroy, and forwarded to presenter.onLoginSuccess. Five quick
 * taps on the image open network diagnostics.
 */
package com.calravo.chuchubang.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.priletor.basebusiness.mvp.BaseActivity;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.statistic.agent.StatisticsAgent;
import com.priletor.basebusiness.util.ViewUtils;
import com.calravo.chuchubang.FeatureFlags;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.account.login2.LoginView;
import com.calravo.chuchubang.account.login2.LoginPresenter;
import com.calravo.chuchubang.account.event.AccountEvent;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.chuchubang.networkdiagnose.NetworkDiagnoseActivity;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.log.Logger;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.login)
    RelativeLayout loginBt;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.tv_part_des)
    CustomTextView tvPartDes;

    /**
     * Holds the last five tap times, oldest at index 0. It starts all zeros, so the first four
     * taps cannot pass the 800 ms window unless uptime itself is under 800 ms.
     */
    private long[] clickTimes = new long[5];
    private String TAG = LoginActivity.class.getSimpleName();

    @Override
    public void initParams(Bundle arguments, boolean isFirst) {
        super.initParams(arguments, isFirst);
        // The keys match those that startWithPath writes. startWithPath never puts
        // DEST_PAGE_FINISH, so getBoolean falls back to false for that launch.
        if (arguments != null && presenter != null) {
            presenter.setRedirectPath(arguments.getString("DEST_PAGE_PATH"));
            presenter.setRouteArguments(arguments.getBundle("DEST_PAGE_BUNDLE"));
            presenter.setSkipNavigation(arguments.getBoolean("DEST_PAGE_FINISH"));
        }
    }

    @Override
    public int getLayoutId() {
        setStatusBarColorRes(R.color.transparent);
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration needs the matching unregister in onDestroy. Without it the default bus
        // keeps the activity referenced and delivers events to it after it is gone.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        StatisticManager.getInstance().onEvent("login", "show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The flag only changes how tvPartDes and mImageView are shown. The tap listener on
        // mImageView is set in initListener either way.
        if (FeatureFlags.isEnabled()) {
            ViewUtils.setGone(tvPartDes, false);
            ViewUtils.setGone(mImageView, false);
        } else {
            ViewUtils.setInvisible(tvPartDes, true);
            mImageView.setImageResource(R.drawable.bg_btn_trans);
        }
    }

    @Override
    public void initListener() {
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDiagnoseTrigger();
            }
        });
    }

    // Opens the network diagnosis after five taps within 800 ms
    private void checkDiagnoseTrigger() {
        // Shifts every time one slot left, dropping the oldest, then stores the new tap at the
        // end. Example: taps at 1000, 1150, 1300, 1450 and 1600 ms leave clickTimes[0] at 1000,
        // and 1000 >= 1600 - 800 opens diagnostics. Had the first tap been at 700, the check would
        // fail. The array is not reset after a trigger, so a sixth tap inside the window opens
        // diagnostics again.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();

        if (clickTimes[0] >= (SystemClock.uptimeMillis() - 800)) {
            NetworkDiagnoseActivity.start(this);
        }
    }

    /*点击登录*/

    @OnClick(R.id.login)
    void loginClick() {
        // Logs the tap to both statistics systems before login starts, so every tap is counted
        // even if login later fails.
        StatisticManager.getInstance().onEvent("login", "click");
        StatisticsAgent.onEvent(getApplicationContext(), "login_login");
        presenter.loginWithWx();
    }

    public static void startWithPath(String path, Bundle arguments) {
        // Every launcher clears stored login data before navigating, so opening the login screen
        // logs the user out locally.
        UserSession.clearLoginData();
        Bundle bundle = new Bundle();
        bundle.putString("DEST_PAGE_PATH", path);
        bundle.putBundle("DEST_PAGE_BUNDLE", arguments);

        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login")
                .with(bundle)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    public static void start(Context context) {
        UserSession.clearLoginData();
        // Unlike the other launchers, this one keeps the current back stack.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").navigation(context);
    }

    public static void startNewTask(Context context) {
        UserSession.clearLoginData();
        // A null context still clears the login data before returning, so the user is logged out
        // even though no screen opens.
        if (context == null)
            return;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "requestCode:" + requestCode + "||resultCode:" + resultCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        switch (event) {
            // Only LOGIN_SUCCESS is acted on; other AccountEvent values are ignored.
            // ThreadMode.MAIN delivers the event on the UI thread.
            case LOGIN_SUCCESS:
                presenter.onLoginSuccess();
                break;
        }
    }

}
