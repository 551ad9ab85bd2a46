/*
 * Robolectric tests of the IM login and of train dialogs and sign-in. LoginHelper.login turns an
 * app uid such as "10001" into the IM identifier "ccb_10001". The first login fetches a sig from
 * the server. A later login succeeds while the server is stopped, and with an empty uid the login
 * user stays empty. The train tests log in, launch the app and read the texts of the latest
 * dialog. The last test drives TrainSignStatusModel and TrainSignModel against the server's
 * "trainings" data. Callbacks append to the shared results list, so each assertion checks both the
 * outcomes and their order.
 */
package com.priletor.imgroupchat;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.priletor.imgroupchat.conversation.model.ConversationHelper;
import com.priletor.imgroupchat.login.LoginHelper;
import com.priletor.imgroupchat.train.callback.SignInCallback;
import com.priletor.imgroupchat.train.model.TrainSignModel;
import com.priletor.imgroupchat.train.model.TrainSignStatusModel;
import com.priletor.imgroupchat.train.model.TrainSignStatusModelFactory;
import com.priletor.imgroupchat.train.model.TrainSignStatusModelMembersInjector;
import com.priletor.imgroupchat.train.model.TrainSignStatusResponse;
import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import dagger.internal.InstanceFactory;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each test gets a new server and a reset IMStandInServer singleton, so group, user and login
 * state never carries over from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLoginAndTrainTest {
    private StandInServer server;
    private IMStandInServer im;
    /**
     * Filled in callback order by recording() and by the sign listeners; assertions compare its
     * toString(), so both order and wording matter.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        im = IMStandInServer.getInstance();
        // The IM server is a process-wide singleton, so it is reset before every test.
        im.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each callback appends "<name> ok" or "<name> error <code>", so one list can show which login
     * finished and how.
     */
    private TIMCallBack recording(final String name) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                results.add(name + " error " + code);
            }

            @Override
            public void onSuccess() {
                results.add(name + " ok");
            }
        };
    }

    /**
     * Walks the view tree depth first and collects only non-empty TextView texts, so the dialog
     * assertions can check for words without knowing the layout.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void theImLoginFetchesTheSigOfTheUidOnceThenUsesTheStoredOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // The first login needs the server for the sig of uid 10001; the identifier then reads
        // "ccb_10001" both in TIMManager and in ConversationHelper.
        LoginHelper.login(context, "10001", AccountManager.getInstance().getApiClient(), recording("first"));
        AppRun.settle();
        assertEquals("ccb_10001", TIMManager.getInstance().getLoginUser());
        assertEquals("ccb_10001", ConversationHelper.getInstance().getIdentifier(context));

        // Logged out of the IM, with the server gone: the stored sig logs in again.
        im.reset();
        // The IM state is reset and the server is stopped, so "again ok" can only come from a sig
        // that was kept after the first login.
        server.stop();
        LoginHelper.login(context, "10001", AccountManager.getInstance().getApiClient(), recording("again"));
        AppRun.settle();
        assertEquals("[first ok, again ok]", results.toString());
        assertEquals("ccb_10001", TIMManager.getInstance().getLoginUser());

        // Signed out of the app (the IM login data cleared) with no uid: the server refuses the sig.
        server = AppRun.startServer();
        im.reset();
        // An empty current user id together with an empty uid leaves nothing to log in with, so
        // the IM login user stays the empty string.
        ConversationHelper.getInstance().setCurrentUserId(context, "");
        LoginHelper.login(context, "", AccountManager.getInstance().getApiClient(), recording("no uid"));
        AppRun.settle();
        // Only the login user is checked here; the "no uid" callback outcome is not part of the
        // results assertion above.
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void theNextTrainOfMyGroupsIsShownOnStart() throws Exception {
        // A group tied to ccb_10001 is put on the IM server before login, so the train lookup at
        // start has a group of the user to match.
        im.putGroup("group-1", "新品交流群", "Public", "ccb_10001");
        LoginHelper.login(RuntimeEnvironment.getApplication(), "10001", AccountManager.getInstance().getApiClient(), recording("login"));
        AppRun.settle();

        // The launch comes after the IM login has settled, so the train dialog is shown as part of
        // starting the app.
        AppRun.launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> shown = texts(dialog.getWindow().getDecorView(), new ArrayList<String>());
        // The collected texts are the failure message, so a missing title, name or status shows
        // what the dialog did contain.
        assertTrue(shown.toString(), shown.contains("新品培训") && shown.contains("本周新品讲解") && shown.contains("未开始"));
    }

    @Test
    public void aTrainCountedOnAnEarlierDayIsShownAgain() throws Exception {
        // Seconds, not milliseconds: for example 1,700,000,000 now gives 1,699,913,600, which is
        // 86,400 seconds earlier.
        long yesterday = System.currentTimeMillis() / 1000 - 24 * 60 * 60;
        // The first training is marked with status 1 and a start time of yesterday, matching the
        // stored entry below.
        server.getData().getJSONArray("trainings").getJSONObject(0).fluentPut("status", 1).put("trainStart", yesterday);
        // Shown twice on the day it started, the most a started train is shown.
        AccountManager.getInstance().getDataStorage().putString("im_next_train",
                "[{\"trainId\":501,\"showTime\":2,\"startTime\":" + yesterday + "}]");
        // Same group and login as the previous test, so only the stored show count and start day
        // differ.
        im.putGroup("group-1", "新品交流群", "Public", "ccb_10001");
        LoginHelper.login(RuntimeEnvironment.getApplication(), "10001", AccountManager.getInstance().getApiClient(), recording("login"));
        AppRun.settle();

        AppRun.launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The null check comes first, so a missing dialog fails the assertion and does not throw.
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView(), new ArrayList<String>()).contains("新品培训"));
    }

    @Test
    public void aTrainCanBeSignedOnceStarted() throws Exception {
        LoginHelper.login(RuntimeEnvironment.getApplication(), "10001", AccountManager.getInstance().getApiClient(), recording("login"));
        AppRun.settle();
        // The status model is built through its Dagger factory by hand, with the account's API
        // client wrapped as an instance provider.
        TrainSignStatusModel status = TrainSignStatusModelFactory.create(TrainSignStatusModelMembersInjector.create(
                InstanceFactory.create(AccountManager.getInstance().getApiClient()))).get();
        TrainSignModel sign = new TrainSignModel();
        sign.setSignerId(TIMManager.getInstance().getLoginUser());
        sign.setTrainId("501");
        sign.setNetworkClient(AccountManager.getInstance().getApiClient());
        sign.setCallback(new SignInCallback() {
            @Override
            public void onSignSuccess(TrainSignStatusResponse response) {
                results.add("signed, days " + response.getData().getCurrentMonthCount());
            }

            @Override
            public void onSignFailure(Throwable throwable) {
                results.add("sign failed");
            }
        });
        TrainSignStatusModel.SignStatusListener listener = new TrainSignStatusModel.SignStatusListener() {
            @Override
            public void onError() {
                results.add("status error");
            }

            @Override
            public void onSigned() {
                results.add("status signed");
            }

            @Override
            public void onUnsigned() {
                results.add("status unsigned");
            }
        };

        // First request: the training is not started and not signed, so "status unsigned" is
        // recorded.
        status.requestSignStatus("501", listener);
        AppRun.settle();
        // The sign attempt before the training is started records "sign failed".
        sign.sign();
        AppRun.settle();
        // Status 1 on the first training lets the next sign succeed; the response reports 1 day
        // this month.
        server.getData().getJSONArray("trainings").getJSONObject(0).put("status", 1);
        sign.sign();
        AppRun.settle();
        status.requestSignStatus("501", listener);
        AppRun.settle();
        // Train id 999 is not in the server's data, so the listener's onError runs and not
        // unsigned.
        status.requestSignStatus("999", listener);
        AppRun.settle();

        // The order shows the whole flow: login, unsigned, a refused sign, a sign with a count of
        // 1, signed, then the error for the unknown id.
        assertEquals("[login ok, status unsigned, sign failed, signed, days 1, status signed, status error]", results.toString());
    }
}
