/*
 * Drives the featured tab of a launched MainActivity under Robolectric, against a server that
 * setUp starts and tearDown stops for every test. Tests first edit the server's JSON data, then
 * open the tab with openFeatured, lay out a row with row and read its visible texts with texts.
 * They tap a control and call AppRun.settle so requests and main-thread work finish before
 * asserting. Results are checked through the adapter's item count, started intents, toasts, the
 * clipboard, the latest dialog and files on external storage, which served lets a test compare
 * byte for byte with expected files.
 */
package com.calravo.chuchubang.featured;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.featured.view.FeaturedFragment;
import com.calravo.chuchubang.main.MainActivity;
import com.calravo.chuchubang.utils.FileUtils;
import com.priletor.basebusiness.photobrow.view.PhotoBrowserActivity;
import com.priletor.core.widget.bottombar.BottomBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 发现 tab: the featured list from the server stand-in, its rows, save materials, promote and
 * the generated QR item.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturedTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test means data edited by one test never reaches the next, and the
        // @After method stops it even when the test fails.
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launches the app and taps the 发现 tab. */
    private FeaturedFragment openFeatured() throws Exception {
        MainActivity activity = (MainActivity) AppRun.launch().get();
        ((BottomBarView) activity.findViewById(R.id.bottom_bar_view)).getChildAt(1).performClick();
        // Bottom bar child 1 is the tab tapped above; settle lets the fragment attach and its
        // first page load before the fragment list is searched.
        AppRun.settle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof FeaturedFragment) {
                return (FeaturedFragment) page;
            }
        }
        // Reached only when no attached fragment is a FeaturedFragment, which fails the calling
        // test at once.
        throw new AssertionError("no featured page");
    }

    private static int rowCount(FeaturedFragment page) {
        // Counts items in the adapter, including rows that have never been laid out.
        return page.getListView().getAdapter().getItemCount();
    }

    private static View row(FeaturedFragment page, int position) {
        RecyclerView list = page.getListView();
        // scrollToPosition only requests a layout; the explicit measure and layout at a fixed 1080
        // by 1920 size make the RecyclerView bind a holder for position, without which
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the shown TextViews under view (rows may lie outside the window). */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        // Only the view's own visibility is checked, not its ancestors', and a gone or invisible
        // view drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the list holds only non-empty labels in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static byte[] served(String file) throws Exception {
        // The path is relative, so it resolves against the test process's working directory.
        return Files.readAllBytes(Paths.get("stubs/server/files", file));
    }

    private void addRows(int count) {
        // Appends count copies of the first featured row to the server's list, each with id 100 +
        // i and feedback 素材 followed by i; for example addRows(22) on top of three rows gives 25,
        // and copy 21 lands at position 24.
        JSONArray rows = server.getData().getJSONArray("featured");
        JSONObject first = rows.getJSONObject(0);
        for (int i = 0; i < count; i++) {
            JSONObject copy = (JSONObject) first.clone();
            copy.put("id", 100 + i);
            copy.put("feedback", "素材" + i);
            rows.add(copy);
        }
    }

    @Test
    public void theListLoadsPagesRefreshesAndStopsAtTheLastPage() throws Exception {
        addRows(22);
        FeaturedFragment page = openFeatured();
        // The first answer holds 20 of the 25 rows.
        assertEquals(20, rowCount(page));

        // Scrolling far past the end loads the next page, which brings the remaining 5 rows.
        page.getListView().scrollBy(0, 100000);
        AppRun.settle();
        assertEquals(25, rowCount(page));
        assertTrue(texts(row(page, 24)).contains("素材21"));

        // A further scroll at the last page adds nothing, so no page is appended twice.
        page.getListView().scrollBy(0, 100000);
        AppRun.settle();
        assertEquals(25, rowCount(page));

        // With the first row removed on the server, a refresh replaces the list with a fresh first
        // page of 20 whose row 0 is the former second row.
        server.getData().getJSONArray("featured").remove(0);
        pullToRefresh(page);
        assertEquals(20, rowCount(page));
        assertTrue(texts(row(page, 0)).contains("百搭小白鞋，轻便透气"));
    }

    /** Ends a pull on the list: what SwipeRefreshLayout does then is call its refresh listener. */
    private static void pullToRefresh(FeaturedFragment page) throws Exception {
        SwipeRefreshLayout layout = page.getView().findViewById(com.priletor.basebusiness.R.id.rv_refresh);
        // mListener is the private field SwipeRefreshLayout keeps its OnRefreshListener in; it is
        // read by reflection because no pull gesture is simulated.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first makes the final assertion meaningful: it passes only if the
        // refresh handling turns it off again.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        AppRun.settle();
        assertTrue(!layout.isRefreshing());
    }

    @Test
    public void aRowShowsTheItemAndItsImageOpensThePhotoBrowser() throws Exception {
        FeaturedFragment page = openFeatured();
        View row = row(page, 0);

        List<String> texts = texts(row);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("楚楚小编", "春季新款连衣裙，面料柔软",
                "碎花连衣裙", "12.50", "保存素材", "推广")));
        ViewGroup grid = row.findViewById(R.id.img_grid_view);
        // The first item has two images in its grid.
        assertEquals(2, grid.getChildCount());

        // Tapping the second image must open the photo browser with the whole image list and index
        // 1, not only that image.
        grid.getChildAt(1).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("https://img.store.example/featured/1.png", "https://img.store.example/featured/2.png"),
                started.getSerializableExtra("images"));
        assertEquals(1, started.getIntExtra("index", -1));
    }

    @Test
    public void theProductAreaOfARowWithoutProductOpensTheDetail() throws Exception {
        // With the row's product object removed, the product area must still lead to the detail
        // for product 2001; the check looks for the id inside the query JSON string.
        server.getData().getJSONArray("featured").getJSONObject(0).remove("product");
        FeaturedFragment page = openFeatured();
        // ShopRun.signIn is called after the page has loaded and before the tap.
        com.priletor.microshop.ShopRun.signIn();

        row(page, 0).findViewById(R.id.rl_product).performClick();
        AppRun.settle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.priletor.microshop.productdetail.activity.view.ProductDetailActivity", started.getComponent().getClassName());
        assertTrue(started.getStringExtra("query").contains("\"productId\":\"2001\""));
    }

    @Test
    public void saveDownloadsTheImagesAndTheQrPosterAndCopiesTheText() throws Exception {
        FeaturedFragment page = openFeatured();

        // One save tap shows a toast, copies the row's feedback to the clipboard and writes three
        // files into Pictures/chuchubang.
        row(page, 0).findViewById(R.id.tv_op_save_imgs).performClick();
        AppRun.settle();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("春季新款连衣裙，面料柔软", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "chuchubang").listFiles();
        // listFiles returns no fixed order, so sorting by path gives the order the byte
        // comparisons below expect: the two images, then the QR poster.
        Arrays.sort(saved);
        assertEquals(3, saved.length);
        assertArrayEquals(served("featured/1.png"), Files.readAllBytes(saved[0].toPath()));
        assertArrayEquals(served("featured/2.png"), Files.readAllBytes(saved[1].toPath()));
        assertArrayEquals(served("qr/poster.png"), Files.readAllBytes(saved[2].toPath()));
    }

    @Test
    public void promoteShowsTheShareDialogAndWeChatEndsInNotInstalled() throws Exception {
        // Write permission is granted before the page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeaturedFragment page = openFeatured();

        // Row 1's promote opens a dialog whose first text is the amount, the second the
        // explanation, followed by the share targets.
        row(page, 1).findViewById(R.id.tv_op_promote).performClick();
        AppRun.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertEquals("赚8.00元", texts.get(0));
        assertTrue(texts.get(1).startsWith("只要你的好友通过你的链接购买此商品"));
        assertTrue(texts.containsAll(Arrays.asList("微信好友", "朋友圈", "二维码", "取消")));

        // With no WeChat app present the tap closes the dialog and ends in a toast, yet the
        // thumbnail has already been written to the cache.
        dialog.findViewById(R.id.wechat_container).performClick();
        AppRun.settle();

        assertTrue(!dialog.isShowing());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // The link's thumbnail, the product's head image, was fetched for the WeChat request.
        File thumb = new File(FileUtils.getCacheDirectory(RuntimeEnvironment.getApplication()), "wxshare.jpg");
        assertArrayEquals(served("featured/3.png"), Files.readAllBytes(thumb.toPath()));
    }

    @Test
    public void promoteTappedWhileARefreshIsAnsweredStillShowsTheShareDialog() throws Exception {
        FeaturedFragment page = openFeatured();
        SwipeRefreshLayout layout = page.getView().findViewById(com.priletor.basebusiness.R.id.rv_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The same reflective refresh as pullToRefresh, but without settling, so the refresh
        // answer is still pending on the main thread when promote is tapped.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // The refreshed page is answered (and waits on the main thread) before the promote tap.
        Thread.sleep(1000);

        // The promote tap and the pending refresh are processed in one settle, and the dialog must
        // still show row 1's amount.
        row(page, 1).findViewById(R.id.tv_op_promote).performClick();
        AppRun.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("赚8.00元", texts(dialog.getWindow().getDecorView()).get(0));
    }

    @Test
    public void theQrItemIsAppendedOnceAfterASave() throws Exception {
        FeaturedFragment page = openFeatured();
        // A save alone leaves the three rows; the QR item only appears after the next refresh.
        row(page, 0).findViewById(R.id.tv_op_save_imgs).performClick();
        AppRun.settle();
        assertEquals(3, rowCount(page));

        pullToRefresh(page);
        // A second settle after the refresh must not add the QR item again, so the count stays at
        // 4.
        AppRun.settle();

        assertEquals(4, rowCount(page));
        View qr = row(page, 3);
        // The QR row joins the source row's feedback with 扫码购买 and holds a single image.
        assertTrue(texts(qr).contains("春季新款连衣裙，面料柔软扫码购买"));
        ViewGroup grid = qr.findViewById(R.id.img_grid_view);
        assertEquals(1, grid.getChildCount());

        // The QR item carries the product of the row it was made from: price and product tap.
        assertTrue(texts(qr).contains("12.50"));
        com.priletor.microshop.ShopRun.signIn();
        qr.findViewById(R.id.rl_product).performClick();
        AppRun.settle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.priletor.microshop.productdetail.activity.view.ProductDetailActivity", started.getComponent().getClassName());
        assertTrue(started.getStringExtra("query").contains("\"productId\":\"2001\""));
    }
}
