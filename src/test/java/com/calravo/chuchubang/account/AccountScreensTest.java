/*
 * Covers the screens after a WeChat sign-in, reusing AccountFlowTest's static helpers for
 * navigation, the WeChat answer, the account row and cleanup. Each test starts its own
 * StandInServer and launch, and sets user 10001's row on the server where the flow depends on it.
 * It then drives the screen through type and tap and checks toasts, the server's rows and
 * UserSession. assertWentHome is the common end: the next started screen is MainActivity, and the
 * current one is finishing.
 */
package com.calravo.chuchubang.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.account.activity.ConfirmRecPersonActivity;
import com.calravo.chuchubang.account.activity.LoginActivity;
import com.calravo.chuchubang.account.activity.PhoneLoginActivity;
import com.calravo.chuchubang.account.activity.UpdateRecPersonActivity;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.chuchubang.main.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInServer;

import static com.calravo.chuchubang.account.AccountFlowTest.account;
import static com.calravo.chuchubang.account.AccountFlowTest.closeAll;
import static com.calravo.chuchubang.account.AccountFlowTest.navigate;
import static com.calravo.chuchubang.account.AccountFlowTest.nextStarted;
import static com.calravo.chuchubang.account.AccountFlowTest.open;
import static com.calravo.chuchubang.account.AccountFlowTest.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens after the WeChat sign-in: phone binding, recommender confirmation and invite code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        AppRun.launch();
    }

    @After
    public void tearDown() {
        // closeAll empties the OPENED list shared with AccountFlowTest, so screens opened here do
        // not outlive the test.
        closeAll();
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events. No settle follows, since typing alone sends
     * nothing.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Every tap settles, so answers to the requests it sends arrive before the next assertion.
     */
    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AppRun.settle();
    }

    /**
     * This consumes the next started intent, so call it only once per change of screen.
     */
    private static void assertWentHome(Activity from) {
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void phoneBindChecksTheNumberCountsDownAndBindsWithTheSentCode() throws Exception {
        // Level -1 sends the signed-in user to phone binding, so the next started screen is
        // PhoneLoginActivity.
        account(server).put("level", "-1");
        navigate("/user/login", LoginActivity.class);
        weChatAnswers("wx-code-1", BaseResp.ErrCode.ERR_OK);
        PhoneLoginActivity phone = open(PhoneLoginActivity.class, nextStarted());

        // A 7-digit number is refused with a toast, and the countdown does not start.
        type(phone, R.id.login_phone_num, "1380013");
        tap(phone, R.id.sms_vertify_btn);
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast());

        type(phone, R.id.login_phone_num, "13800138000");
        tap(phone, R.id.sms_vertify_btn);
        // A valid 11-digit number brings the sent-code toast, and the button turns into a
        // countdown.
        assertEquals("验证码已发送至13800138000", ShadowToast.getTextOfLatestToast());
        assertTrue(text(phone, R.id.sms_vertify_btn).endsWith("s后重新发送"));
        // Advancing the main looper's clock by 31 s is enough for the countdown to end, which
        // restores the get-code label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(phone.getString(R.string.get_sms_code), text(phone, R.id.sms_vertify_btn));

        type(phone, R.id.sms_vertify_text, "wrong");
        tap(phone, R.id.phone_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The code is read from what the server recorded for this number, so the test never
        // hard-codes it.
        type(phone, R.id.sms_vertify_text, server.getData().getJSONObject("sms_codes").getString("13800138000"));
        tap(phone, R.id.phone_login);
        // The binding is checked on the server row and in the session before the change of screen.
        assertEquals("13800138000", account(server).getString("phone"));
        assertTrue(UserSession.isUserBound());
        assertWentHome(phone);
    }

    @Test
    public void backFromPhoneBindSignsOut() throws Exception {
        // Signs in without opening the login screen, because weChatAnswers starts WXEntryActivity
        // directly.
        weChatAnswers("wx-code-1", BaseResp.ErrCode.ERR_OK);
        // The app registered for push at its start: the signed-in user's id is the push alias.
        assertEquals("[10001]", MiPushClient.getAllAlias(RuntimeEnvironment.getApplication()).toString());
        PhoneLoginActivity phone = open(PhoneLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class));

        // Back signs the user out and removes the push alias, so the alias list ends up empty.
        tap(phone, R.id.iv_back_phone);

        assertFalse(UserSession.isLoggedIn());
        assertTrue(MiPushClient.getAllAlias(RuntimeEnvironment.getApplication()).isEmpty());
        assertTrue(phone.isFinishing());
    }

    @Test
    public void confirmingTheRecommenderTiesTheUserAndGoesHome() throws Exception {
        // With lock_status_new at 0, the recommender screen has something to confirm. The confirm
        // tap must set the value to 1 on the server.
        account(server).put("lock_status_new", 0);
        weChatAnswers("wx-code-1", BaseResp.ErrCode.ERR_OK);
        ConfirmRecPersonActivity confirm = navigate("/user/recommend", ConfirmRecPersonActivity.class);
        // The nickname shown is the one the server sends for the user's recommender.
        assertEquals("导购小美", text(confirm, R.id.tv_nick_name));

        tap(confirm, R.id.tv_confirm);

        assertEquals(1, account(server).getIntValue("lock_status_new"));
        assertTrue(UserSession.isUserBound());
        assertWentHome(confirm);
    }

    @Test
    public void inviteCodeScreenChecksTheCodeTogglesTheRulesAndTiesOrSkips() throws Exception {
        weChatAnswers("wx-code-1", BaseResp.ErrCode.ERR_OK);
        ConfirmRecPersonActivity confirm = navigate("/user/recommend", ConfirmRecPersonActivity.class);
        tap(confirm, R.id.tv_modification);
        UpdateRecPersonActivity edit = open(UpdateRecPersonActivity.class, nextStarted());

        // An empty code is refused with the no-empty toast.
        tap(edit, R.id.tv_next);
        assertEquals(edit.getString(R.string.no_empty_rec_code), ShadowToast.getTextOfLatestToast());
        // The rules row toggles its detail: the first tap shows it and the second hides it again.
        tap(edit, R.id.ll_rec_rules_detail);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_rec_rule_detail).getVisibility());
        tap(edit, R.id.ll_rec_rules_detail);
        assertEquals(View.GONE, edit.findViewById(R.id.tv_rec_rule_detail).getVisibility());
        type(edit, R.id.et_rec_code, "NOPE");
        tap(edit, R.id.tv_next);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());

        // A code the server knows ties the user to that recommender, so the row's guider_user_id
        // becomes 20002.
        type(edit, R.id.et_rec_code, "CCB20002");
        tap(edit, R.id.tv_next);
        assertEquals("20002", account(server).getString("guider_user_id"));
        assertWentHome(edit);

        // A fresh screen, opened with a bare intent, checks the skip path, which also ends at the
        // main screen.
        UpdateRecPersonActivity skip = open(UpdateRecPersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateRecPersonActivity.class));
        tap(skip, R.id.tv_skip);
        assertFalse(account(server).containsKey("guider_user_id"));
        assertWentHome(skip);
    }
}
