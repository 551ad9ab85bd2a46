/*
 * Exercises HomeFragment as the first page of MainActivity's pager, with a server started per
 * test. setUp turns the server's settings JSON into SettingsData, marks the first bottom tab
 * CCT_HOME and stores it and a token in AccountManager before any launch, so the launched activity
 * puts HomeFragment at index 0. Tests compare the sub-tab titles in the magicIndicator strip and
 * the URLs loaded by the MainWebViewFragment pages with the server's home_tabs. They also drive a
 * title tap, a FreshEvent, an older token and a stopped server.
 */
package com.calravo.chuchubang.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.account.activity.LoginActivity;
import com.calravo.chuchubang.main.MainActivity;
import com.calravo.chuchubang.main.MainPagerAdapter;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.main.skin.FreshEvent;
import com.calravo.chuchubang.webview.webviewFragment.MainWebViewFragment;
import com.priletor.basebusiness.view.emptyview.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The CCT_HOME tab (HomeFragment): the server's sub-tabs as a strip over a pager of web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // The server's tabs with a CCT_HOME first tab, kept as the settings load keeps them, and
        // the session the login stored.
        SettingsData settings = server.getData().getJSONObject("settings").toJavaObject(SettingsData.class);
        // Tab 0 becomes CCT_HOME here; home relies on it when it casts item 0 to HomeFragment.
        settings.getTab_info().getBottom_tab().get(0).setTemplate("CCT_HOME");
        AccountManager.getInstance().getSettingsHolder().setSettings(settings);
        // The expired-session test overwrites this token with another value before launching.
        AccountManager.getInstance().getStorage().put("token", "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static HomeFragment home(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return (HomeFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(0);
    }

    private static ViewPager pages(HomeFragment home) {
        return home.getView().findViewById(R.id.web_viewpager);
    }

    private static List<String> strip(HomeFragment home) {
        List<String> titles = new ArrayList<>();
        AppRun.texts(home.getView().findViewById(R.id.magicIndicator), titles);
        return titles;
    }

    @Test
    public void theSubTabsShowAsStripAndWebPagesAndASelectedTabIsCounted() throws Exception {
        HomeFragment home = home((MainActivity) AppRun.launch().get());

        // Two titles in the strip, and the second page loads the beauty sub-tab's URL.
        assertEquals("[推荐, 美妆]", strip(home).toString());
        MainWebViewFragment beauty = (MainWebViewFragment) ((MainPagerAdapter) pages(home).getAdapter()).getItem(1);
        assertEquals("https://www.shop.example/app/home/beauty.html", shadowOf(beauty.getWebView()).getLastLoadedUrl());

        ArrayList<View> titles = new ArrayList<>();
        home.getView().findViewById(R.id.magicIndicator).findViewsWithText(titles, "美妆", View.FIND_VIEWS_WITH_TEXT);
        // Tapping a title selects its page, and the server records the view so its home_tab_views
        // entry for beauty reads 1.
        titles.get(0).performClick();
        AppRun.settle();
        assertEquals(1, pages(home).getCurrentItem());
        assertEquals(1, server.getData().getJSONObject("home_tab_views").getIntValue("beauty"));
    }

    @Test
    public void aSubTabOfAnotherTemplateIsLeftOutSoEachTabShowsItsOwnPage() throws Exception {
        // A LIVE sub-tab placed first is dropped from both strip and pager, so titles and pages
        // stay paired and page 1 is still beauty.
        server.getData().getJSONArray("home_tabs").add(0, new JSONObject().fluentPut("title", "直播").fluentPut("template", "LIVE")
                .fluentPut("query", "{\"url\":\"https://www.shop.example/app/home/live.html\"}"));
        HomeFragment home = home((MainActivity) AppRun.launch().get());

        assertEquals("[推荐, 美妆]", strip(home).toString());
        MainWebViewFragment beauty = (MainWebViewFragment) ((MainPagerAdapter) pages(home).getAdapter()).getItem(1);
        assertEquals("https://www.shop.example/app/home/beauty.html", shadowOf(beauty.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aFreshEventForTheHomeModuleReloadsTheSubTabs() throws Exception {
        HomeFragment home = home((MainActivity) AppRun.launch().get());
        // The change made on the server after launch shows only once a FreshEvent naming HOME is
        // posted; then a single page remains and the strip is gone.
        server.getData().getJSONArray("home_tabs").remove(0);

        EventBus.getDefault().post(new FreshEvent("{\"module\":[\"HOME\"]}"));
        AppRun.settle();

        assertEquals(1, pages(home).getAdapter().getCount());
        assertEquals(View.GONE, home.getView().findViewById(R.id.magicIndicator).getVisibility());
    }

    @Test
    public void anExpiredSessionOpensTheLoginScreenInANewTask() throws Exception {
        AccountManager.getInstance().getStorage().put("token", "token-of-an-old-session");

        MainActivity activity = (MainActivity) AppRun.launch().get();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking with both flags checks that both are set while allowing other flags too.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, login.getFlags() & newTask);
    }

    @Test
    public void aFailedLoadShowsTheEmptyViewAndTappingItLoadsAgain() throws Exception {
        // Stopping before launch makes the first load fail; the new server is assigned to the
        // field so tearDown stops it, and tapping the empty view loads the tabs again.
        server.stop();
        HomeFragment home = home((MainActivity) AppRun.launch().get());
        EmptyView empty = home.getView().findViewById(R.id.emptyview);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无内容", empty.getMessage());

        server = AppRun.startServer();
        empty.performClick();
        AppRun.settle();

        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("[推荐, 美妆]", strip(home).toString());
    }
}
