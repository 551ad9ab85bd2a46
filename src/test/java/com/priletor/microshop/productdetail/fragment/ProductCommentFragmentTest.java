/*
 * Drives the product page's comments tab against a local test server. The tests check its tag
 * headers, paging, the end-of-list tip, filtering by tag and the image browser. setUp starts the
 * server and signs in before each test, and tearDown stops it. The list helpers lay the
 * RecyclerView out at a given height before rows are read or scrolled.
 */
package com.priletor.microshop.productdetail.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.AppRun;
import com.priletor.basebusiness.photobrow.view.PhotoBrowserActivity;
import com.priletor.microshop.R;
import com.priletor.microshop.ShopRun;
import com.priletor.microshop.productdetail.fragment.view.ProductCommentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductCommentFragmentTest {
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

    private static RecyclerView list(ProductCommentFragment page) {
        // At 20000 pixels tall every loaded row is a child view.
        return list(page, 20000);
    }

    /** The list laid out height pixels tall. */
    private static RecyclerView list(ProductCommentFragment page, int height) {
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    @Test
    public void theCommentsShowByTagPageByPageAndTheirImagesOpenTheBrowser() throws Exception {
        JSONArray comments = server.getData().getJSONArray("shop_products").getJSONObject(0).getJSONArray("comments");
        // The server has two seeded comments, and ten more make twelve. The first page is expected
        // to hold ten, so the last two come only with a second load.
        for (int i = 3; i <= 12; i++) {
            comments.add(new JSONObject().fluentPut("head_image_url", "").fluentPut("nick", "买家" + i)
                    .fluentPut("rate_content", "第" + i + "条").fluentPut("rate_date", "2026-11-04").fluentPut("rate_imgs", new JSONArray()));
        }
        ProductCommentFragment page = ShopRun.page(ShopRun.openProduct("2001", null, "2", "0").get(), ProductCommentFragment.class);
        RecyclerView list = list(page);
        String head = "[全部(12), 有图(1), 小美, 2026-11-01, 很好看, ";
        // Only the start of the page's text is compared: the tag headers and the first comment.
        assertEquals(head, ShopRun.texts(page.getView()).substring(0, head.length()));
        assertEquals(10, list.getAdapter().getItemCount());
        TextView tip = page.getView().findViewById(R.id.tv_remain_tip);
        // The tip view may not be in the layout yet, in which case findViewById gives null.
        assertTrue(tip == null || !tip.isShown());

        // At 600 pixels tall, a scroll of 30000 reaches the end of the list and triggers the next
        // page to load. At the 20000 pixel height nothing would scroll.
        list(page, 600).scrollBy(0, 30000);
        AppRun.settle();
        assertEquals(12, list(page).getAdapter().getItemCount());
        // The tip is looked up again, since it may only exist once the last page has loaded.
        tip = page.getView().findViewById(R.id.tv_remain_tip);
        assertTrue(tip.isShown());
        assertEquals("更多评价请到APP查看", tip.getText().toString());

        ShopRun.click(page.getActivity(), "有图(1)");
        AppRun.settle();
        assertEquals(1, list(page).getAdapter().getItemCount());
        assertTrue(!tip.isShown());
        // In the grid's first child, child 1 is the second image. Clicking it should open the
        // browser at index 1 with both image URLs.
        ViewGroup grid = list(page).getChildAt(0).findViewById(R.id.ngv_rate_img_multi);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(Arrays.asList("https://img.shop.example/c/1.png", "https://img.shop.example/c/2.png"),
                browser.getSerializableExtra("images"));
        assertEquals(1, browser.getIntExtra("index", -1));
    }

    @Test
    public void aProductWithoutCommentsShowsTheEmptyView() throws Exception {
        ProductCommentFragment page = ShopRun.page(ShopRun.openProduct("2002", null, "2", "0").get(), ProductCommentFragment.class);
        TextView empty = page.getView().findViewById(R.id.rv_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无评价", empty.getText().toString());
    }
}
