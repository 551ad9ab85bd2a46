/*
 * Robolectric tests of what MainActivity does after it has started. Each test starts a
 * StandInServer and may edit its settings or AccountManager storage. It then launches MainActivity
 * from the package's launcher intent with chosen extras. Finally it drives EventBus posts, clicks
 * or new intents and checks tabs, icons, dialogs and storage. The controller kept in a field lets
 * tearDown destroy the activity, and resetting the IM server's shared instance keeps groups put
 * there by one test out of the next.
 */
package com.calravo.chuchubang.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterFragment;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.main.skin.FreshEvent;
import com.calravo.chuchubang.main.skin.SkinEvent;
import com.calravo.chuchubang.update.AppUpdateEvent;
import com.calravo.core.utils.file.DirUtil;
import com.priletor.core.widget.bottombar.BottomBarView;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's jobs after its start: tabs opened by intents, the purchase tab's icon, the
 * training notice, the cart count, skins and app updates.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private StandInServer server;
    /**
     * Null until launch runs; tearDown destroys the activity only when a test launched one.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        // Reset through its shared instance, because putGroup in a test writes to that same
        // instance.
        IMStandInServer.getInstance().reset();
        server.stop();
    }

    /** Starts the LAUNCHER activity with extras, as a push or another app would. */
    private MainActivity launch(Bundle extras) throws Exception {
        // The launcher intent comes from the package manager, so the activity starts the way the
        // launcher starts it, with the test's extras added on top. getLaunchIntentForPackage
        // returns null when no launcher activity is declared, and the test would then fail at
        // putExtras.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.putExtras(extras);
        // setup() drives the activity through create, start, resume and visible in one call. The
        // controller is kept for newIntent calls and for tearDown.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        AppRun.settle();
        return controller.get();
    }

    private static int currentTab(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
    }

    private static ImageView tabIcon(MainActivity activity, int position) {
        ViewGroup item = ((BottomBarView) activity.findViewById(R.id.bottom_bar_view)).getItem(position);
        // Reaches the icon as the first child of the item's first child group, so this depends on
        // the tab item's layout order.
        return (ImageView) ((ViewGroup) item.getChildAt(0)).getChildAt(0);
    }

    /** The drawable resource the tab's icon was made from; -1 for one read from a file. */
    private static int iconRes(MainActivity activity, int position) {
        // Robolectric records the resource id a drawable was created from. A drawable read from a
        // file has none, which shows here as -1.
        return shadowOf(tabIcon(activity, position).getDrawable()).getCreatedFromResId();
    }

    /** Records the modules of the FreshEvents posted. */
    public static class FreshEvents {
        /**
         * Each event's module array becomes text such as "[MY]", so one event gives "[[MY]]" when
         * the whole list is printed.
         */
        final List<String> modules = new ArrayList<>();

        /**
         * Public and annotated so that EventBus finds it once the instance is registered.
         */
        @Subscribe
        public void onEvent(FreshEvent event) {
            modules.add(Arrays.toString(event.getModuleName()));
        }
    }

    @Test
    public void aLaunchOrNewIntentOpensTheNamedTabAndAsksItToReload() throws Exception {
        FreshEvents events = new FreshEvents();
        // Registered before launch so the FreshEvent posted during start-up is caught. The finally
        // block unregisters it so posts in later tests do not reach it.
        EventBus.getDefault().register(events);
        try {
            Bundle extras = new Bundle();
            // A WEB template whose query names module MY opens tab 4, 我的 among the seven built-in
            // tabs, and posts exactly one FreshEvent for that module.
            extras.putString("template", "WEB");
            extras.putString("query", "{\"module\":[\"MY\"]}");
            MainActivity activity = launch(extras);
            assertEquals(4, currentTab(activity));
            assertEquals("[[MY]]", events.modules.toString());

            Intent push = new Intent();
            push.putExtra("template", "TENCENT_CUSTOMER");
            push.putExtra("query", "{\"targetId\":\"service-1\"}");
            // newIntent delivers the push to the running activity instead of starting a new one.
            // TENCENT_CUSTOMER selects tab 3 and passes its query unchanged into that page's
            // arguments.
            controller.newIntent(push);
            assertEquals(3, currentTab(activity));
            ViewPager pager = activity.findViewById(R.id.viewpager);
            MessageCenterFragment stores = (MessageCenterFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(3);
            assertEquals("{\"targetId\":\"service-1\"}", stores.getArguments().getString("query"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void thePurchaseTabRaisesItsIconOverItsPlaceWhichShowsWhetherTheTabIsSelected() throws Exception {
        // The server's tabs, 铺货 the fifth of five.
        JSONObject settings = server.getData().getJSONObject("settings");
        // Adds a fifth entry to the server's bottom_tab list, after the four it already holds:
        // module DISTRIBUTION titled 铺货.
        settings.getJSONObject("tab_info").getJSONArray("bottom_tab").add(new JSONObject().fluentPut("id", 4)
                .fluentPut("template", "WEB").fluentPut("title", "铺货").fluentPut("module", "DISTRIBUTION")
                .fluentPut("query", "{\"url\":\"https://www.shop.example/app/purchase.html\"}"));
        AccountManager.getInstance().getSettingsHolder().setSettings(settings.toJavaObject(SettingsData.class));
        MainActivity activity = launch(new Bundle());
        // With that tab present, the raised largeIcon and the maskView are shown. The icon's
        // background starts as the normal drawable while the first tab is selected.
        View icon = activity.findViewById(R.id.largeIcon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.maskView).getVisibility());
        assertEquals(R.drawable.icon_medic_normal, shadowOf(icon.getBackground()).getCreatedFromResId());
        BottomBarView bar = activity.findViewById(R.id.bottom_bar_view);
        View place = (View) icon.getParent();
        // This guards against a layout that never ran: there every left would be 0, and the
        // equality checks below would pass anyway.
        assertTrue(place.getLeft() > 0);
        assertEquals(bar.getChildAt(4).getLeft(), place.getLeft());
        assertEquals(bar.getChildAt(4).getWidth(), place.getWidth());

        // Selecting the tab switches the icon's background to the checked drawable, and selecting
        // another tab switches it back.
        bar.getChildAt(4).performClick();
        assertEquals(R.drawable.icon_medic_checked, shadowOf(icon.getBackground()).getCreatedFromResId());
        bar.getChildAt(3).performClick();
        assertEquals(R.drawable.icon_medic_normal, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aComingTrainingOfTheUsersGroupIsShownAndGoOpensTheGroupChat() throws Exception {
        // Puts group-1 on the IM server and logs in as 10001 before launch; the start-up check
        // then shows a training notice for that group.
        IMStandInServer.getInstance().putGroup("group-1", "培训群", "Public", "10001");
        TIMManager.getInstance().login("10001", "sig-10001", null);

        MainActivity activity = launch(new Bundle());

        Dialog dialog = null;
        // ShadowDialog keeps every dialog ever shown, so the loop keeps the one still showing that
        // has the tv_train_go button. If several match, the last one wins.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(com.priletor.imgroupchat.R.id.tv_train_go) != null) {
                dialog = shown;
            }
        }
        assertTrue(dialog != null);
        List<String> texts = new ArrayList<>();
        AppRun.texts(dialog.getWindow().getDecorView(), texts);
        // The text list is passed as the failure message, so a missing entry shows every text the
        // dialog had.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新品培训", "本周新品讲解", "未开始")));
        // Clicking go must start IMChatActivity with the group's id as KEY_CHAT_ID.
        dialog.findViewById(com.priletor.imgroupchat.R.id.tv_train_go).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("group-1", chat.getStringExtra(IMChatActivity.KEY_CHAT_ID));
    }

    @Test
    public void theSignedInUsersCartCountIsStoredAndShownOnTheHomeCartBadge() throws Exception {
        // Only the WeChat user info is stored beforehand; goodscartNum is not. The stored 3 and
        // the badge's "3" therefore come from the launch itself.
        AccountManager.getInstance().getDataStorage().putString("WX_USER_INFO_KEY",
                "{\"openid\":\"wx-open-1\",\"unionid\":\"wx-union-1\"}");

        MainActivity activity = launch(new Bundle());

        assertEquals(3L, AccountManager.getInstance().getDataStorage().getLong("goodscartNum", 0L));
        List<String> badge = new ArrayList<>();
        AppRun.texts(activity.findViewById(R.id.iv_shopcart_num), badge);
        assertEquals("[3]", badge.toString());
    }

    @Test
    public void tabIconsComeFromSkinFilesAndASkinEventAppliesNewOnes() throws Exception {
        JSONObject settings = server.getData().getJSONObject("settings");
        // Gives the first two server tabs icon file names. Only tab0's files exist at launch, so
        // tab 0 reads its icons from the skin folder while tab 1 keeps its resource drawable.
        for (int i = 0; i < 2; i++) {
            settings.getJSONObject("tab_info").getJSONArray("bottom_tab").getJSONObject(i)
                    .fluentPut("icon_name", "tab" + i + ".png").fluentPut("checked_icon_name", "tab" + i + "_on.png");
        }
        AccountManager.getInstance().getSettingsHolder().setSettings(settings.toJavaObject(SettingsData.class));
        // The skin folder under DirUtil's root is where the icon files are looked up by name.
        // mkdirs does nothing if the folder already exists.
        File skin = new File(DirUtil.getRootDir(RuntimeEnvironment.getApplication()), "skin");
        skin.mkdirs();
        // One PNG from the source tree is copied under every file name. What is checked is whether
        // a file of that name exists.
        File png = new File("src/main/res/drawable-xxhdpi/icon_home_normal.png");
        Files.copy(png.toPath(), new File(skin, "tab0.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(png.toPath(), new File(skin, "tab0_on.png").toPath(), StandardCopyOption.REPLACE_EXISTING);

        MainActivity activity = launch(new Bundle());
        assertEquals(-1, iconRes(activity, 0));
        assertEquals(R.drawable.icon_category_normal, iconRes(activity, 1));

        // Once the tab1 files exist, posting SkinEvent makes the running activity apply them, and
        // tab 1's icon now comes from a file too, with no relaunch.
        Files.copy(png.toPath(), new File(skin, "tab1.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(png.toPath(), new File(skin, "tab1_on.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        EventBus.getDefault().post(new SkinEvent());
        assertEquals(-1, iconRes(activity, 1));
    }

    @Test
    public void anAppUpdateClosesTheMainScreen() throws Exception {
        MainActivity activity = launch(new Bundle());

        // isFinishing is checked straight after the post with no settle, so the finish happens
        // while the event is delivered.
        EventBus.getDefault().post(new AppUpdateEvent());

        assertTrue(activity.isFinishing());
    }
}
