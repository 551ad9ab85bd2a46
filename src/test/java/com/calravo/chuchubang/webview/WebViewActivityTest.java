/*
 * Opens WebViewActivity through its ARouter route the way product screens do. The route only
 * records a started intent on the application. The test takes that intent and builds the activity
 * from it, then reads the title view and the URL the inner MainWebViewFragment loaded. A token is
 * stored before each test.
 */
package com.calravo.chuchubang.webview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.webview.activity.WebViewActivity;
import com.calravo.chuchubang.webview.webviewFragment.MainWebViewFragment;
import com.priletor.basebusiness.route.RouteUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The /web/ page (WebViewActivity), opened through its route as the product screens open it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        // Stored under "token" before each test, so every page opens with a token present.
        AccountManager.getInstance().getStorage().put("token", "token-1");
    }

    /** Navigates to /web/ with these extras and opens the page the route starts. */
    private static WebViewActivity open(Bundle extras) throws Exception {
        // The path comes from RouteUtil.buildPath with the WEB template and "/web/". With no
        // context given, the start is recorded on the application, which is where the next line
        // looks for it.
        ARouter.getInstance().build(RouteUtil.buildPath("WEB", "/web/")).with(extras).navigation();
        AppRun.settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not launch the recorded intent, so the activity is built from it and
        // set up by hand.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String url(WebViewActivity page) {
        // The page's WebView lives in a MainWebViewFragment held in web_container.
        MainWebViewFragment web = (MainWebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.web_container);
        return shadowOf(web.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void theWebRouteShowsThePageAndTitleOfItsQuery() throws Exception {
        Bundle extras = new Bundle();
        // The query is a JSON string that gives both the title text and the URL.
        extras.putString("query", "{\"title\":\"购物车\",\"url\":\"https://www.shop.example/app/cart.html\"}");

        WebViewActivity page = open(extras);

        assertEquals("购物车", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        assertEquals("https://www.shop.example/app/cart.html", url(page));
    }

    @Test
    public void aWebUrlExtraIsThePageShown() throws Exception {
        Bundle extras = new Bundle();
        // With web_url set and no query, that URL is the one the page loads.
        extras.putString("web_url", "https://www.shop.example/app/news.html");

        assertEquals("https://www.shop.example/app/news.html", url(open(extras)));
    }
}
