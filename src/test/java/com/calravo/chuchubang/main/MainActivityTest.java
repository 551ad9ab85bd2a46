/*
 * Robolectric tests of how MainActivity starts up. Each test gets a StandInServer from
 * AppRun.startServer before it runs and stops it afterwards, then launches the activity through
 * AppRun.launch. The small helpers below then read the bottom bar titles, the pager's pages and
 * the URLs those pages loaded. Tests that seed AccountManager, such as the stored settings or the
 * cart count, do so before launching, because the activity reads that state while it starts.
 */
package com.calravo.chuchubang.main;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.featured.view.FeaturedFragment;
import com.calravo.chuchubang.home.HomeNewFragment;
import com.calravo.chuchubang.im.chuchuim.RichImageNumberView;
import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterFragment;
import com.calravo.chuchubang.main.domain.SettingsData;
import com.calravo.chuchubang.webview.webviewFragment.MainWebViewFragment;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.core.widget.bottombar.BottomBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set in setUp and stopped in tearDown around every test, so each test talks to its own
     * started server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainActivity main(ActivityController<?> controller) {
        // The controller is typed with a wildcard, so this cast is where a launch that did not
        // start MainActivity fails, with a ClassCastException.
        return (MainActivity) controller.get();
    }

    private static List<String> tabTitles(MainActivity activity) {
        // The list is handed to AppRun.texts to fill from the bottom bar's views. The tests
        // compare its toString, so the order of the texts matters.
        List<String> titles = new ArrayList<>();
        AppRun.texts(activity.findViewById(R.id.bottom_bar_view), titles);
        return titles;
    }

    /** The page the pager shows at position, and the web URL it was given when it is a web page. */
    private static Fragment page(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Asks the adapter, not the FragmentManager, for the page. The isAdded assertions in the
        // first test only pass if getItem hands back the instance the pager actually attached.
        return ((MainPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static String url(MainWebViewFragment page) {
        // Reads the shadow WebView's last loaded URL, so it reports what loadUrl was given, not
        // where a page might navigate later.
        return shadowOf(page.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void startShowsTheSevenBuiltInTabsAndTheirPages() throws Exception {
        MainActivity activity = main(AppRun.launch());

        // Nothing is stored in the settings holder in this test, and the bar shows these seven
        // titles. The page positions checked below follow the same order.
        assertEquals("[选品, 发现, 购物车, 店铺, 我的, 铺货, 精选]", tabTitles(activity).toString());
        assertTrue(page(activity, 0) instanceof HomeNewFragment);
        assertTrue(page(activity, 1) instanceof FeaturedFragment);
        assertTrue(page(activity, 3) instanceof MessageCenterFragment);
        // Positions 2, 4, 5 and 6 are the web tabs. isAdded shows that each was attached to the
        // activity, not merely built by the adapter.
        for (int web : new int[]{2, 4, 5, 6}) {
            assertTrue(page(activity, web) instanceof MainWebViewFragment);
            assertTrue(page(activity, web).isAdded());
        }
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void startShowsTheServerTabsStoredAsTabConfig() throws Exception {
        // The server's settings object is stored in the settings holder before launch, so the
        // activity builds its tabs from it: four titles instead of the seven built-in ones.
        SettingsData settings = server.getData().getJSONObject("settings").toJavaObject(SettingsData.class);
        AccountManager.getInstance().getSettingsHolder().setSettings(settings);

        MainActivity activity = main(AppRun.launch());

        assertEquals("[首页, 发现, 消息, 我的]", tabTitles(activity).toString());
        assertTrue(page(activity, 2) instanceof MessageCenterFragment);
        // The 我的 page at index 3 loads exactly this URL, query parameters included.
        assertEquals("https://www.shop.example/app/static/user/userCenter.html?goback=0&isTab=1",
                url((MainWebViewFragment) page(activity, 3)));
    }

    @Test
    public void tappingATabShowsItsPageAndCountsIt() throws Exception {
        MainActivity activity = main(AppRun.launch());
        // The count is read before the click and the check is before + 1, so counts left by the
        // launch or by other tests do not matter.
        int before = StatisticManager.getInstance().getEventCount("tab", "2");

        ((BottomBarView) activity.findViewById(R.id.bottom_bar_view)).getChildAt(2).performClick();

        // Clicking the bar's child at index 2 must move the pager to page 2, record one "tab"/"2"
        // event and set the status bar to the status_bar_color resource.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(before + 1, StatisticManager.getInstance().getEventCount("tab", "2"));
        assertEquals(activity.getResources().getColor(R.color.status_bar_color), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void theSwipedToTabIsRestoredOnRecreation() throws Exception {
        ActivityController<?> controller = AppRun.launch();
        ((ViewPager) main(controller).findViewById(R.id.viewpager)).setCurrentItem(4);

        // recreate() destroys the activity and builds a new one from its saved state. That is why
        // main(controller) is called again afterwards instead of reusing the earlier reference.
        controller.recreate();
        AppRun.settle();

        // The launch ad opened at the start only, not again on recreation.
        assertNull(shadowOf(main(controller)).getNextStartedActivity());

        ViewPager pager = main(controller).findViewById(R.id.viewpager);
        // Both the pager and the bar's item 4 must show the restored tab, so the two stay in step
        // after recreation.
        assertEquals(4, pager.getCurrentItem());
        assertTrue(((BottomBarView) main(controller).findViewById(R.id.bottom_bar_view)).getItem(4).isChecked());
    }

    @Test
    public void backTwiceExitsAndOnceAsksAgain() throws Exception {
        MainActivity activity = main(AppRun.launch());

        // The first back press only shows the toast and keeps the activity open. The second press,
        // made straight after, finishes it.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHomeTabShowsItsWebPageAndTheStoredCartCount() throws Exception {
        // Stored before launch; the home page shows this value in its cart badge as "3".
        AccountManager.getInstance().getDataStorage().putLong("goodscartNum", 3L);

        MainActivity activity = main(AppRun.launch());

        HomeNewFragment home = (HomeNewFragment) page(activity, 0);
        // The home page holds its web page as a child fragment tagged "HomeNewFragment", so it is
        // looked up in the child FragmentManager rather than through the pager.
        MainWebViewFragment web = (MainWebViewFragment) home.getChildFragmentManager().findFragmentByTag("HomeNewFragment");
        assertEquals("https://www.shop.example/app/index.html?isTab=1", url(web));
        RichImageNumberView cart = home.getView().findViewById(R.id.iv_shopcart_num);
        List<String> badge = new ArrayList<>();
        AppRun.texts(cart, badge);
        assertEquals("[3]", badge.toString());
    }

    @Test
    public void aWebTabLoadsItsPage() throws Exception {
        // Index 2 is 购物车 among the seven built-in tabs. It has loaded its URL even though the
        // pager still shows page 0.
        MainActivity activity = main(AppRun.launch());

        assertEquals("https://www.shop.example/app/static/vipShoppingGuide/vip_router.html?isTab=1&gobak=0",
                url((MainWebViewFragment) page(activity, 2)));
    }
}
