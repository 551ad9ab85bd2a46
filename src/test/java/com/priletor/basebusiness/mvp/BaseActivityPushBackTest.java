/*
 * Robolectric tests of how a WebViewActivity, through its BaseActivity behaviour, returns to
 * MainActivity in two cases. In one, the page was opened with push extras that carry a back route.
 * In the other, the task the page runs in has a base activity from another package. Each test
 * builds the page with a fixed web_url plus its own extras. It then calls AppRun.settle() so that
 * posted work runs before any started intent is read.
 */
package com.priletor.basebusiness.mvp;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.main.MainActivity;
import com.calravo.chuchubang.webview.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaseActivity's ways back to the main screen: from a page a push opened, and from a page whose
 * task another app began.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityPushBackTest {

    @Before
    public void setUp() {
        // Every test starts with the "token" entry present in the account storage, so the page is
        // built under the same stored state each time.
        AccountManager.getInstance().getStorage().put("token", "token-1");
    }

    /**
     * Merges the caller's extras into an explicit WebViewActivity intent, adds a fixed web_url,
     * and drives the activity through setup(), so it is created, started and resumed before the
     * test acts on it.
     */
    private static WebViewActivity page(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtras(extras);
        intent.putExtra("web_url", "https://www.shop.example/app/news.html");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void backFromAPageAPushOpenedGoesToItsBackRoute() throws Exception {
        // The three push extras form the back route; the assertions below expect back_template and
        // back_query to reappear as "template" and "query" on the MainActivity intent.
        WebViewActivity page = page(new Intent().putExtra("is_from_push", true)
                .putExtra("back_template", "HOME").putExtra("back_query", "{\"module\":[\"MY\"]}"));

        page.onBackPressed();
        // The redirect is read only after queued work has run, so the started intent is looked for
        // after this settle and not straight after the back press.
        AppRun.settle();

        assertTrue(page.isFinishing());
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("HOME", back.getStringExtra("template"));
        assertEquals("{\"module\":[\"MY\"]}", back.getStringExtra("query"));
    }

    @Test
    public void onlyAPageInATaskBegunByAnotherAppIsRedirectedHome() throws Exception {
        WebViewActivity page = page(new Intent());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The shadow ActivityManager reports this single task object; the test later changes its
        // baseActivity in place, so both redirect calls see the same list.
        shadowOf((ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // Base activity from this app's own package: the page is not redirected, so the
        // application records no started activity.
        task.baseActivity = new ComponentName(page, MainActivity.class);
        page.redirectToHomeIfForeign();
        AppRun.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Base activity from another package: MainActivity is started, and it is recorded on the
        // application's shadow rather than on the page's.
        task.baseActivity = new ComponentName("com.other.app", "com.other.app.MainActivity");
        page.redirectToHomeIfForeign();
        AppRun.settle();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
