/*
 * Shared steps for the product screen tests: a token is put into account storage, and a product is
 * reached either by tapping a row in the app's second bottom tab or by routing
 * /microshop/product_detail with a query JSON. Both paths end in startNext, which pops the
 * application's last started intent, builds that activity through setup and settles its requests.
 * The helpers page, click and texts then read the resulting screens.
 */
package com.priletor.microshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.featured.view.FeaturedFragment;
import com.priletor.core.widget.bottombar.BottomBarView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers of the product screens: opening a product from the started app the way the
 * featured tab does (route /microshop/product_detail with the product key JSON), and starting the
 * activity the app asked for.
 */
public final class ShopRun {
    private ShopRun() {
    }

    /** Signs the stand-in's user in (the token the user-layer request sends). */
    public static void signIn() {
        // Only the token is written, so tests call this before they open a product.
        AccountManager.getInstance().getDataStorage().putString("token", "token-1");
    }

    /** Starts the app and taps the product of the 发现 tab's row at position. */
    public static ActivityController<? extends Activity> tapFeaturedProduct(int position) throws Exception {
        Activity main = AppRun.launch().get();
        ((BottomBarView) main.findViewById(com.calravo.chuchubang.R.id.bottom_bar_view)).getChildAt(1).performClick();
        AppRun.settle();
        RecyclerView list = page(main, FeaturedFragment.class).getListView();
        // The RecyclerView gets no window size under Robolectric, so it is measured and laid out
        // at 1080x1920 by hand; without a layout it creates no view holders, and only rows that
        // fit in that height can be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.calravo.chuchubang.R.id.rl_product).performClick();
        AppRun.settle();
        // The row's click only records the start, so startNext builds the product activity.
        return startNext();
    }

    /** Starts the app, then opens the product as the featured tab's product tap does. */
    public static ActivityController<? extends Activity> openProduct(String productId, String adId, String skipTo, String couponId) throws Exception {
        // The route's navigation() below is called without a context, so only the app start
        // matters here and its result is not kept.
        AppRun.launch();
        Bundle bundle = new Bundle();
        // A null adId becomes a JSON null and any other value a quoted string, while productId,
        // skipTo and couponId are always quoted; openProduct("2001", null, "0", "0") gives
        // "adId":null,"productId":"2001","skipTo":"0",...,"couponId":"0". The values are not
        // escaped, so they must contain no quotes. trackId is always t-1, which the poster tests
        // read back.
        bundle.putString("query", "{\"trackId\":\"t-1\",\"adId\":" + (adId == null ? "null" : "\"" + adId + "\"")
                + ",\"productId\":\"" + productId + "\",\"skipTo\":\"" + skipTo + "\",\"staticsId\":0,\"couponId\":\"" + couponId + "\"}");
        bundle.putString("template", "CHUCHUITEM");
        ARouter.getInstance().build("/microshop/product_detail").with(bundle).navigation();
        AppRun.settle();
        return startNext();
    }

    /** The page of type cls the activity shows. */
    public static <T extends Fragment> T page(Activity activity, Class<T> cls) {
        // Searches only the fragments attached directly to the support manager, in its order, and
        // returns the first instance of cls; tests use the null result to prove that a tab is
        // absent.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the first view under the activity's content showing text. */
    public static void click(Activity activity, String text) {
        // Depth-first from android.R.id.content, so the first match in child order wins and views
        // outside the content are never searched.
        View view = find(activity.findViewById(android.R.id.content), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Matches the exact text on any TextView subclass, buttons included; visibility is not
        // checked here, so a hidden view can match.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown views under view (also those scrolled off screen), in layout order. */
    public static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // List.toString gives the "[a, b]" form the tests compare against.
        return texts.toString();
    }

    private static void collectTexts(View view, List<String> into) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole, while views merely scrolled out of a parent stay visible and are kept.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so blank labels never appear as entries.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            into.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Starts the activity the app asked for last and lets its requests answer. */
    public static ActivityController<? extends Activity> startNext() throws Exception {
        // Reads the application's record, which catches starts from any of its activities, and
        // removes the intent so the next call sees the one after it; with nothing started, intent
        // is null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create through resume, so fragments are attached when callers look them up.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        AppRun.settle();
        return controller;
    }
}
