/*
 * Drives the product page's materials tab against a local test server and asserts on what its list
 * shows. setUp starts the server and signs in before each test, and tearDown stops it, so every
 * test begins from the server's seeded data. Each test opens product 2001 and finds the tab's
 * fragment. It then calls list or texts to lay the rows out before reading them. Changes to the
 * server's data only show after the tab reloads, which the tests trigger with a pull to refresh or
 * with a pause and resume.
 */
package com.priletor.microshop.productdetail.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.webview.activity.WebViewActivity;
import com.priletor.microshop.R;
import com.priletor.microshop.ShopRun;
import com.priletor.microshop.productdetail.fragment.view.MaterialFragmentNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaterialFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        ShopRun.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Adds a post of the signed-in user (cck_uid 10001) to product 2001 on the server. */
    private void addOwnPost(long createdAt, String feedback) {
        JSONArray materials = server.getData().getJSONArray("shop_products").getJSONObject(0).getJSONArray("materials");
        materials.add(new JSONObject().fluentPut("created_at", createdAt).fluentPut("nick_name", "我")
                .fluentPut("user_avatar", "").fluentPut("feedback", feedback)
                .fluentPut("images", new JSONArray()).fluentPut("cck_uid", "10001"));
    }

    private static MaterialFragmentNew materialTab(Activity activity) {
        return ShopRun.page(activity, MaterialFragmentNew.class);
    }

    /** The list's rows, laid out. */
    private static RecyclerView list(MaterialFragmentNew page) {
        // Robolectric does not measure or lay out views on its own. The list is laid out 1080 wide
        // and 20000 tall so that every row becomes a child, and getChildAt(i) then means row i.
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String texts(MaterialFragmentNew page) {
        // The list is laid out first, since otherwise the RecyclerView has no row views whose
        // texts could be collected.
        list(page);
        return ShopRun.texts(page.getView().findViewById(R.id.rv_list));
    }

    @Test
    public void theOfficialMaterialsShowWithTheQrPostAndSaveTheirImages() throws Exception {
        // Granted before the page opens, so saving images does not wait on a runtime permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MaterialFragmentNew page = materialTab(ShopRun.openProduct("2001", null, "1", "0").get());

        assertEquals("[楚楚小编, 2025-12-06 05:46, 春季新款，上身显瘦, 保存素材, 楚楚小编, 2025-12-06 06:46, 碎花元素今年大热, 保存素材,"
                + " 楚楚小编, 碎花连衣裙，好物推荐, 保存素材]", texts(page));

        // Child 1 is the second row. The assertions below expect its three images in the app's
        // folder under the public Pictures directory, and its feedback text on the clipboard.
        list(page).getChildAt(1).findViewById(R.id.tv_op_save_imgs).performClick();
        // The save is only finished, and the toast only shown, once settle has run the pending
        // work.
        AppRun.settle();
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "chuchubang").listFiles();
        assertEquals(3, saved.length);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("碎花元素今年大热", clipboard.getText().toString());

        JSONArray materials = server.getData().getJSONArray("shop_products").getJSONObject(0).getJSONArray("materials");
        // The first material is copied through a JSON round trip, so the new entry is a separate
        // object with only its feedback changed. Adding the same object twice would make both
        // entries share later edits.
        materials.add(JSON.parseObject(materials.getJSONObject(0).toJSONString()).fluentPut("feedback", "新到官方素材"));
        pullToRefresh(page);
        AppRun.settle();
        // Four rows means the three rows shown at first plus the copy added just above.
        assertEquals(4, list(page).getChildCount());
        assertTrue(texts(page).contains("新到官方素材"));
    }

    /** What the list's pull gesture does: the refresh layout tells its listener. */
    private static void pullToRefresh(MaterialFragmentNew page) throws Exception {
        SwipeRefreshLayout layout = page.getView().findViewById(R.id.rv_refresh);
        // The listener is read from the support library's private mListener field. If that field
        // is renamed, this helper fails with NoSuchFieldException. Calling onRefresh directly
        // skips the gesture and the spinner but runs the fragment's reload.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void myMaterialsAreAddedOnTheUploadPageAndDeletedAfterConfirming() throws Exception {
        ActivityController<? extends Activity> controller = ShopRun.openProduct("2001", null, "1", "0");
        MaterialFragmentNew page = materialTab(controller.get());
        page.getView().findViewById(R.id.tv_mine).performClick();
        AppRun.settle();
        TextView empty = page.getView().findViewById(R.id.rv_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("您还没有上传素材，请您上传~", empty.getText().toString());

        page.getView().findViewById(R.id.tv_add_material).performClick();
        AppRun.settle();
        // Taking the next started activity also removes it from the shadow's queue.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), upload.getComponent().getClassName());
        // The page URL is not a direct extra. It sits inside the JSON text of the "query" extra.
        assertEquals("https://user.helper.example/details/materialUpload.html?product_id=2001&fromNativeDetail=1&web_cache=load_no_cache",
                JSON.parseObject(upload.getStringExtra("query")).getString("url"));
        addOwnPost(1765007200, "我的新素材");
        // Pausing and resuming stands for the return from the upload page. The row only appears if
        // the tab reloads on resume.
        controller.pause().resume();
        AppRun.settle();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("[我, 2025-12-06 07:46, 我的新素材, 保存素材, 删除]", texts(page));

        list(page).getChildAt(0).findViewById(R.id.tv_op_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除该条素材,\n删除后将无法恢复?", shadowOf(dialog).getMessage().toString());
        // The delete reaches the server only after the positive button of the confirm dialog is
        // clicked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals(View.VISIBLE, empty.getVisibility());
        // This holds only when two entries are left in the server's materials list, so the delete
        // changed the server data and not just the screen.
        assertEquals(0, server.getData().getJSONArray("shop_products").getJSONObject(0).getJSONArray("materials").size() - 2);
    }
}
