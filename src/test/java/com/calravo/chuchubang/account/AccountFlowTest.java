/*
 * Drives the sign-in flow against a StandInServer and a launch started fresh for each test.
 * navigate follows an ARouter path and opens the screen it started, and weChatAnswers plays the
 * WeChat app by starting WXEntryActivity with a SendAuth response. Tests edit the server's row for
 * user 10001 to steer the login branches, then check toasts, UserSession and the next started
 * intent. Screens opened through open are kept in the static OPENED list until closeAll destroys
 * them; AccountScreensTest uses these same helpers through static imports.
 */
package com.calravo.chuchubang.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.account.activity.LoginActivity;
import com.calravo.chuchubang.account.activity.PhoneLoginActivity;
import com.calravo.chuchubang.account.event.AccountEvent;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.chuchubang.main.MainActivity;
import com.calravo.chuchubang.networkdiagnose.NetworkDiagnoseActivity;
import com.calravo.chuchubang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in flow from the app's start: login screen, the WeChat app's answer, the login
 * presenter's branches, the login interceptor and the network diagnosis.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    /**
     * This field is reassigned when a test stops the server and starts another, so tearDown always
     * stops the current one.
     */
    private StandInServer server;
    /** The WeChat app's signing certificate, which the WeChat SDK checks before it sends a request. */
    private static final String WECHAT_CERT = ""
            + "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355"
            + "04061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a6865"
            + "6e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d"
            + "70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573"
            + "656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e6365"
            + "6e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b3009060355"
            + "04061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a6865"
            + "6e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d"
            + "70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573"
            + "656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e6365"
            + "6e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfb"
            + "e7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e32"
            + "54c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101"
            + "050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd"
            + "8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6a"
            + "ce57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b"
            + "891499";

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server and launch, so edits to the server's rows are not meant to
        // carry over to the next test.
        server = AppRun.startServer();
        AppRun.launch();
    }

    @After
    public void tearDown() {
        // closeAll is shared with AccountScreensTest. Skipping it would leave this test's screens
        // open, and still subscribed, during the next test.
        closeAll();
        server.stop();
    }

    /**
     * Static so the static helpers, also called from AccountScreensTest, can record screens. Each
     * closeAll empties it.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Destroys the screens a test opened (a login screen stays subscribed to EventBus until then). */
    static void closeAll() {
        // Idles first so messages already posted for the open screens run before they are torn
        // down.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : OPENED) {
            // Calls pause, stop and destroy in the order the framework would use.
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // call yields the next one. It returns null when nothing further was started.
        return shadowOf(app).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        // setup() runs create, start, postCreate, resume and visible in one call. The settle that
        // follows lets the screen's first requests be answered before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(controller);
        AppRun.settle();
        return controller.get();
    }

    /** The route the user follows, opened the way ARouter starts it. */
    static <T extends Activity> T navigate(String path, Class<T> cls) throws Exception {
        // navigation() starts the activity through the application instead of building it, so the
        // intent is taken from the started queue. Settling first lets an interceptor such as the
        // login check finish.
        ARouter.getInstance().build(path).navigation();
        AppRun.settle();
        Intent intent = nextStarted();
        // Fails here if the user was sent elsewhere, for example to LoginActivity when the login
        // interceptor redirected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Plays the WeChat app: answers the SendAuth request by starting WXEntryActivity as WeChat does. */
    static void weChatAnswers(String code, int errCode) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // Must equal the state LoginActivity puts in its request, which the first test asserts as
        // chuchutui_do_login.
        resp.state = "chuchutui_do_login";
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response into the bundle, which becomes the intent's extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=";
        // The same sdkVersion goes into the extra and into the call whose result fills
        // _mmessage_checksum, together with content and the package name. The call's arguments
        // must match the extras they sit beside.
        int sdkVersion = 0x26000000;
        // The _mmessage_ extras give the sender's content, SDK version and package.
        // _wxapi_command_type marks the intent as a SendAuth answer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
        // open() settles after setup, so the requests the entry screen triggers have been answered
        // when this returns.
        open(WXEntryActivity.class, intent);
    }

    /** The server's account row of the user signed in as wx-open-1. */
    static JSONObject account(StandInServer server) {
        // Tests change the returned row in place with put and expect the server's next answers to
        // follow it. Returns null when no row has user_id 10001.
        for (Object row : server.getData().getJSONArray("accounts")) {
            if ("10001".equals(((JSONObject) row).getString("user_id"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    private JSONObject account() {
        return account(server);
    }

    private static String text(Activity activity, int id) {
        // A wrong id fails here with ClassCastException, or with NullPointerException if the view
        // is absent.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginTapSendsTheWeChatAuthRequestOrAsksToInstallWeChat() throws Exception {
        LoginActivity login = navigate("/user/login", LoginActivity.class);

        // With no WeChat package installed, the tap only shows the not-installed toast and starts
        // nothing.
        login.findViewById(R.id.login).performClick();
        AppRun.settle();
        assertEquals(login.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Installs a package named com.tencent.mm signed with WECHAT_CERT, so the SDK's checks
        // pass and the second tap sends the request.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        login.findViewById(R.id.login).performClick();

        // No settle is needed here, because the request intent is already in the queue after the
        // click. It targets the WeChat package with the SendAuth command, the userinfo scope and
        // the state that weChatAnswers echoes back.
        Intent request = nextStarted();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, request.getIntExtra("_wxapi_command_type", 0));
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("chuchutui_do_login", request.getStringExtra("_wxapi_sendauth_req_state"));
    }

    @Test
    public void weChatAnswerSignsInGoesHomeAndTheNextStartShowsTheServerTabs() throws Exception {
        LoginActivity login = navigate("/user/login", LoginActivity.class);

        // The server exchanges the code wx-code-1 for token-1 and openid wx-open-1, as the next
        // assertions check.
        weChatAnswers("wx-code-1", BaseResp.ErrCode.ERR_OK);

        assertEquals("token-1", UserSession.getToken());
        assertEquals("wx-open-1", JSONObject.parseObject(AccountManager.getInstance().getStorage()
                .get("WX_USER_INFO_KEY", "")).getString("openid"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A second launch acts as the next app start. The tab labels are collected in child order,
        // so the tab order is checked as well.
        MainActivity main = (MainActivity) AppRun.launch().get();
        List<String> tabs = new ArrayList<>();
        AppRun.texts(main.findViewById(R.id.bottom_bar_view), tabs);
        assertEquals("[首页, 发现, 消息, 我的]", tabs.toString());
    }

    @Test
    public void loginPresenterBranchesOnGuiderLockAndUserLevel() throws Exception {
        // level below 0: the phone has to be bound first
        account().put("level", "-1");
        navigate("/user/login", LoginActivity.class);
        weChatAnswers("wx-code-1", BaseResp.ErrCode.ERR_OK);
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Destroying the login screen between cases leaves only the next one to react to the next
        // answer.
        closeAll();

        // level 0: not settled in yet
        account().put("level", "0");
        navigate("/user/login", LoginActivity.class);
        weChatAnswers("wx-code-1", BaseResp.ErrCode.ERR_OK);
        assertEquals("请先入驻", ShadowToast.getTextOfLatestToast());
        // Nothing is started, so the user stays on the login screen.
        assertNull(nextStarted());
        closeAll();

        // a guider not yet final: the WeChat user is uploaded, which makes it final, then home
        account().put("level", "3");
        account().put("lock_status_new", 0);
        navigate("/user/login", LoginActivity.class);
        weChatAnswers("wx-code-1", BaseResp.ErrCode.ERR_OK);
        // This is read back from the server's row, which proves the upload request reached the
        // server before the screen went home.
        assertEquals(1, account().getIntValue("lock_status_new"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Stops the server when the sign-in is announced, before the login screen acts on it. */
    public static class ConnectionDrop {
        private final StandInServer server;

        ConnectionDrop(StandInServer server) {
            this.server = server;
        }

        /**
         * EventBus delivers higher priorities first within a thread mode. Priority 1 therefore
         * runs ahead of default-priority subscribers, so the server stops before the login screen
         * handles the same event.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
        public void onEvent(AccountEvent event) {
            server.stop();
        }
    }

    @Test
    public void aLevelCheckThatFailsAfterSignInTellsTheUser() throws Exception {
        LoginActivity login = navigate("/user/login", LoginActivity.class);
        // The connection drops once the sign-in (guider lock 1) is answered, before the level check.
        ConnectionDrop connectionDrops = new ConnectionDrop(server);
        // Registered only around this one answer, so no later event stops a server.
        EventBus.getDefault().register(connectionDrops);
        weChatAnswers("wx-code-1", BaseResp.ErrCode.ERR_OK);
        EventBus.getDefault().unregister(connectionDrops);
        // A new server lets tearDown stop a running one, and the system property points at it
        // again.
        server = AppRun.startServer();

        // The token stays set although the level check failed. The user sees only the failure
        // toast, and the login screen stays open.
        assertEquals("token-1", UserSession.getToken());
        assertEquals(login.getString(R.string.wx_login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void refusedOrUnknownWeChatAnswersLeaveTheUserSignedOut() throws Exception {
        LoginActivity login = navigate("/user/login", LoginActivity.class);

        // A cancelled answer shows the failure toast. The second answer is ERR_OK but carries the
        // code not-a-code, and neither answer signs the user in.
        weChatAnswers("wx-code-1", BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(login.getString(R.string.wx_login_failed), ShadowToast.getTextOfLatestToast());
        weChatAnswers("not-a-code", BaseResp.ErrCode.ERR_OK);

        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void navigationWithoutLoginGoesToLoginAndThenToTheAskedPath() throws Exception {
        // With no session the login interceptor redirects. The asked path travels in
        // DEST_PAGE_PATH, and after sign-in the extras of the original request (template WEB)
        // reach the main screen.
        ARouter.getInstance().build("/home/").withString("template", "WEB").navigation();
        AppRun.settle();
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/home/", intent.getStringExtra("DEST_PAGE_PATH"));
        // The redirect intent is opened as is, so LoginActivity receives DEST_PAGE_PATH.
        LoginActivity login = open(LoginActivity.class, intent);

        weChatAnswers("wx-code-1", BaseResp.ErrCode.ERR_OK);

        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("WEB", home.getStringExtra("template"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void fiveQuickTapsOnTheLogoOpenTheNetworkDiagnosis() throws Exception {
        LoginActivity login = navigate("/user/login", LoginActivity.class);

        // Robolectric's clock does not move between these clicks, so they count as five quick
        // taps.
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.image_view).performClick();
        }

        // open() settles, which gives the diagnosis checks the settle window to finish.
        NetworkDiagnoseActivity diagnose = open(NetworkDiagnoseActivity.class, nextStarted());
        String result = text(diagnose, R.id.tv_diagnose_result);
        // The first line must report the address as reachable with status 404, so an HTTP answer
        // with an error status still counts. Neither the pending text nor the unreachable text may
        // remain.
        assertTrue(result, result.startsWith("https://settings.portal.example/\n可以连接 (HTTP 404)"));
        assertFalse(result, result.contains("检测中") || result.contains("无法连接"));
    }
}
