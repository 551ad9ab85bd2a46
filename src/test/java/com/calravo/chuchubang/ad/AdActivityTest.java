/*
 * Tests the ad screen the app opens over its main screen at start. open() launches the app and
 * checks that the intent kept in launchAd targets AdActivity. It then builds that screen from the
 * same intent, so the screen sees the same extras. The image, the duration and whether there is an
 * ad at all come from the server's ads list.
 */
package com.calravo.chuchubang.ad;

import android.view.KeyEvent;

import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // There is no launch here: each test calls open() itself, after changing server data where
        // needed.
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app: the ad screen it opens over the main screen. */
    private static AdActivity open() throws Exception {
        AppRun.launch();
        assertEquals(AdActivity.class.getName(), AppRun.launchAd.getComponent().getClassName());
        // Built from launchAd rather than a new intent, so the extras the launch put in are kept.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, AppRun.launchAd).setup().get();
        AppRun.settle();
        return activity;
    }

    @Test
    public void showsTheAdIgnoresBackAndClosesOnTap() throws Exception {
        AdActivity activity = open();

        // The image view's controller string includes the image URI, which is how the test reads
        // what was loaded.
        String image = activity.img_full_view.getController().toString();
        assertTrue(image, image.contains("https://img.shop.example/ad/summer_sale.jpg"));
        // Both halves of a back press are sent, and the screen must stay open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // A tap on the root layout closes the ad.
        activity.findViewById(R.id.activity_ad).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesAfterItsDurationOrAtOnceWithoutAnAd() throws Exception {
        AdActivity activity = open();
        // The screen is still open after 2 s and closed after one more second, so the ad's
        // duration ends after 2 s and by 3 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());

        // With the ads list emptied, the next launch's ad screen finishes at once. That launch
        // also overwrites launchAd.
        server.getData().getJSONArray("ads").clear();
        assertTrue(open().isFinishing());
    }
}
