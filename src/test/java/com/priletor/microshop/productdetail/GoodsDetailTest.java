/*
 * Checks the goods tab of the product detail screen, opened through ShopRun.openProduct, against
 * the data the server serves for products 2001 to 2004. Each test reads the GoodsDetailFragment's
 * root view, asserts its texts, visibility and colours, then clicks parts of it. It checks what
 * follows: clipboard content, toasts, started intents, activity results, calendar rows from the
 * content resolver, or the server's own JSON. Some tests edit server.getData() before opening a
 * product so that the next response differs.
 */
package com.priletor.microshop.productdetail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.AppRun;
import com.priletor.basebusiness.photobrow.view.PhotoBrowserActivity;
import com.priletor.core.player.view.PlayerView;
import com.priletor.core.util.ScreenConfig;
import com.priletor.microshop.R;
import com.priletor.microshop.ShopRun;
import com.priletor.microshop.customView.ProductMainSlideTabView;
import com.priletor.microshop.productdetail.activity.view.ProductDetailActivity;
import com.priletor.microshop.productdetail.fragment.view.GoodsDetailFragment;
import com.priletor.microshop.sku.view.SkuContainerActivity;
import com.priletor.microshop.view.ScrollableLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Collections;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    /**
     * The tests edit this server's getData() before reopening a product to change what the next
     * request gets back.
     */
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

    private static View goods(Activity activity) {
        // The fragment is looked up anew on every call, so after a product is reopened the new
        // activity's tab is read.
        return ShopRun.page(activity, GoodsDetailFragment.class).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JSONObject product(String id) {
        // Returns the row object held in the server data, so put on it changes what the server
        // answers with; null if no row has that product_id.
        for (Object row : server.getData().getJSONArray("shop_products")) {
            if (id.equals(((JSONObject) row).getString("product_id"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    @Test
    public void theGoodsTabShowsTheProductAndItsDetailPages() throws Exception {
        // skipTo "0" opens on the goods tab; couponId "9001" is the value that shows a coupon in
        // theCouponIsShownAndTakenOnce.
        Activity activity = ShopRun.openProduct("2001", null, "0", "0").get();
        View goods = goods(activity);

        assertEquals("碎花连衣裙", text(goods, R.id.good_name));
        assertEquals("59.00", text(goods, R.id.biz_tv_good_price));
        assertEquals("包邮", text(goods, R.id.product_info1));
        assertEquals("320人购买", text(goods, R.id.product_info2));
        assertEquals("48小时内发货", text(goods, R.id.product_info3));
        // The service tags are read together from their container, each with its check mark
        // prefix.
        assertEquals("[✓ 七天无理由退货, ✓ 正品保证]", ShopRun.texts(goods.findViewById(R.id.pd_service_view)));
        assertEquals("颜色 尺码", text(goods, R.id.biz_standard_value));
        // The goods tab holds two detail pages: a WebView loading the product's detail URL and a
        // list of size and delivery rows.
        assertEquals("[商品详情, 常见问题]", ShopRun.texts(goods.findViewById(R.id.magicIndicator)));
        ViewPager details = goods.findViewById(R.id.viewpager);
        // Only the load request is checked, since Robolectric's WebView records the URL without
        // rendering it.
        assertEquals("https://m.shop.example/item/2001/detail.html", shadowOf((WebView) details.getChildAt(0)).getLastLoadedUrl());
        assertEquals("[尺码, 标准码, 发货, 48小时内]", ShopRun.texts(details.getChildAt(1)));

        goods.findViewById(R.id.product_bright_spot_view).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking the selling points copies each point followed by a newline, the last one
        // included, and confirms with a toast.
        assertEquals("面料柔软透气\n显瘦收腰设计\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGalleryOpensThePhotoBrowserAndTheVideoPlaysOnScroll() throws Exception {
        Activity activity = ShopRun.openProduct("2001", null, "0", "0").get();
        View goods = goods(activity);
        ProductMainSlideTabView gallery = goods.findViewById(R.id.product_main_slide_view);
        PlayerView player = gallery.getPlayerView();
        ShadowVideoView video = shadowOf((VideoView) player.getChildAt(0));
        assertEquals("https://video.shop.example/p/2001.mp4", video.getVideoURIString());
        // The video has its URI set on open but is not started.
        assertTrue(video.getCurrentVideoState() != ShadowVideoView.START);

        ((ScrollableLayout) goods.findViewById(R.id.scrollLayout)).scrollTo(0, ScreenConfig.getBaseOffset() + 60);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        ViewPager pages = gallery.findViewById(R.id.biz_slide_pager);
        // Moves to the third gallery item and settles, then clicks the last child the pager holds,
        // which starts PhotoBrowserActivity.
        pages.setCurrentItem(2);
        AppRun.settle();
        pages.getChildAt(pages.getChildCount() - 1).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), browser.getComponent().getClassName());
    }

    @Test
    public void anOverseaProductShowsItsBrandPostageAndDeliveryFlow() throws Exception {
        // Product 2003 shows the oversea info row in place of the regular one.
        View goods = goods(ShopRun.openProduct("2003", null, "0", "0").get());

        assertEquals(View.VISIBLE, goods.findViewById(R.id.product_oversea_info_ll).getVisibility());
        assertEquals(View.GONE, goods.findViewById(R.id.product_info_ll).getVisibility());
        assertEquals("w 日本品牌", text(goods, R.id.biz_product_brand));
        assertEquals("包邮包税", text(goods, R.id.biz_product_postage));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.product_oversea_flow_view).getVisibility());
        assertEquals("w保湿面霜", text(goods, R.id.good_name));
        // The first bottom button takes the oversea buy colour.
        assertEquals(goods.getResources().getColor(R.color.biz_bottom_oversea_buy),
                ((TextView) goods.findViewById(R.id.biz_first_right_text)).getCurrentTextColor());
    }

    @Test
    public void theSkuPageChoiceComesBackToTheGoodsTab() throws Exception {
        ProductDetailActivity activity = (ProductDetailActivity) ShopRun.openProduct("2001", null, "0", "0").get();
        goods(activity).findViewById(R.id.pd_standard_view).performClick();
        // peek leaves the intent queued for startNext, while skuIntent is kept as the request to
        // pass back with the result later.
        Intent skuIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        SkuContainerActivity sku = (SkuContainerActivity) ShopRun.startNext().get();

        sku.findViewById(R.id.biz_sku_confirm).performClick();
        // Confirming with nothing chosen is refused with a toast that names the colour spec.
        assertEquals("请选择 颜色", ShadowToast.getTextOfLatestToast());
        ShopRun.click(sku, "红色");
        ShopRun.click(sku, "M");
        // One plus tap makes the quantity 2, the number read back from the result.
        sku.findViewById(R.id.biz_sku_plus).performClick();
        sku.findViewById(R.id.biz_sku_confirm).performClick();

        assertTrue(sku.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sku).getResultCode());
        Intent result = shadowOf(sku).getResultIntent();
        assertEquals(2, result.getIntExtra("mSelectedBuyNum", 0));
        // Robolectric does not hand a finished activity's result back by itself, so receiveResult
        // delivers it to the product activity with the original request intent.
        shadowOf(activity).receiveResult(skuIntent, Activity.RESULT_OK, result);
        // The label turns to chosen, and the value shows the colour then the size.
        assertEquals("已选", text(goods(activity), R.id.biz_standard_label));
        assertEquals("红色 M", text(goods(activity), R.id.biz_standard_value));
    }

    @Test
    public void theBottomButtonsFollowTheProductsState() throws Exception {
        View goods = goods(ShopRun.openProduct("2001", null, "0", "0").get());
        assertEquals("加入购物车", text(goods, R.id.biz_first_right_text));
        assertEquals("立即购买", text(goods, R.id.biz_second_right_text));
        goods.findViewById(R.id.biz_add_to_cart_layout).performClick();
        // The cart button starts an activity whose msFlag extra is 1.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("msFlag", -1));

        // Turning off cartBtn in the server data makes the next open show buy and promote, with
        // the commission under promote.
        product("2001").getJSONObject("btnCtrlShow").put("cartBtn", false);
        goods = goods(ShopRun.openProduct("2001", null, "0", "0").get());
        assertEquals("购买", text(goods, R.id.biz_first_right_text));
        assertEquals("推广", text(goods, R.id.biz_second_right_text));
        assertEquals("赚12.50", text(goods, R.id.biz_second_right_commission));

        // Product 2004 is sold out: the first button says so and the second is hidden.
        goods = goods(ShopRun.openProduct("2004", null, "0", "0").get());
        assertEquals("已售罄", text(goods, R.id.biz_first_right_text));
        assertEquals(View.GONE, goods.findViewById(R.id.biz_jump_to_buy_layout).getVisibility());
    }

    @Test
    public void beforeTheSaleTheReminderIsSetAndCancelledInTheCalendar() throws Exception {
        server.getData().getJSONArray("shop_levels").getJSONObject(0).put("buttons", new com.alibaba.fastjson.JSONArray());
        // The calendar provider holds one calendar, id 7, which the CALENDAR_ID assertion below
        // expects on the inserted event.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        // Product 2002 is not yet on sale, so the limit time bar shows and its text ends with the
        // start-selling suffix.
        Activity activity = ShopRun.openProduct("2002", null, "0", "0").get();
        View goods = goods(activity);
        assertEquals(View.VISIBLE, goods.findViewById(R.id.limit_time).getVisibility());
        assertTrue(text(goods, R.id.time_desc), text(goods, R.id.time_desc).endsWith(" 开卖"));
        assertEquals("开抢提醒", text(goods, R.id.biz_second_right_text));

        goods.findViewById(R.id.biz_jump_to_buy_layout).performClick();
        // Setting the reminder toasts its three-minute lead and flips the button to cancel.
        assertEquals("设置提醒成功，开抢前3分钟提醒您", ShadowToast.getTextOfLatestToast());
        assertEquals("取消提醒", text(goods, R.id.biz_second_right_text));
        ShadowContentResolver calendar = shadowOf(activity.getContentResolver());
        // The first insert is the event and the second its reminder, in that order.
        ShadowContentResolver.InsertStatement event = calendar.getInsertStatements().get(0);
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getUri());
        assertEquals("开抢提醒：小白鞋", event.getContentValues().getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) event.getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(CalendarContract.Reminders.CONTENT_URI, calendar.getInsertStatements().get(1).getUri());

        // A second click on the same button cancels, deleting from the events table.
        goods.findViewById(R.id.biz_jump_to_buy_layout).performClick();
        assertEquals("已取消提醒", ShadowToast.getTextOfLatestToast());
        assertEquals("开抢提醒", text(goods, R.id.biz_second_right_text));
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getDeleteStatements().get(0).getUri());
    }

    @Test
    public void theCouponIsShownAndTakenOnce() throws Exception {
        // Opening with coupon 9001 shows the coupon row with its amount and spending condition.
        View goods = goods(ShopRun.openProduct("2001", null, "0", "9001").get());
        assertEquals(View.VISIBLE, goods.findViewById(R.id.coupon_view).getVisibility());
        assertEquals("¥10 优惠券", text(goods, R.id.biz_coupon_price));
        assertEquals("满50可用", text(goods, R.id.biz_coupon_condition));

        // The take request answers only after the settle; a second take is told the coupon was
        // already taken.
        goods.findViewById(R.id.biz_coupon_take).performClick();
        AppRun.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        goods.findViewById(R.id.biz_coupon_take).performClick();
        AppRun.settle();
        assertEquals("已经领取过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followTogglesAndTheSellersPriceIsShown() throws Exception {
        View goods = goods(ShopRun.openProduct("2001", null, "0", "0").get());
        assertEquals("关注", text(goods, R.id.biz_tv_attention));
        // The profit label shows 12.50, the same figure the promote button and the share dialog
        // show.
        assertEquals("赚 12.50", text(goods, R.id.biz_tv_good_profit));

        goods.findViewById(R.id.biz_tv_attention).performClick();
        AppRun.settle();
        assertEquals("已关注", text(goods, R.id.biz_tv_attention));
        // The follow is stored in the server's shop_collected list, and a second click turns the
        // label back.
        assertTrue(server.getData().getJSONArray("shop_collected").contains("2001"));

        goods.findViewById(R.id.biz_tv_attention).performClick();
        AppRun.settle();
        assertEquals("关注", text(goods, R.id.biz_tv_attention));
    }

    @Test
    public void theMaterialStripOpensTheMaterialTabAndTheLimitSaleCountsDown() throws Exception {
        Activity activity = ShopRun.openProduct("2001", null, "0", "0").get();
        View goods = goods(activity);
        assertEquals(View.VISIBLE, goods.findViewById(R.id.promotion_layout_all).getVisibility());
        assertEquals("2条素材，快速推广", text(goods, R.id.material_promotion));
        // The strip's count text and its list's adapter size are asserted separately.
        assertEquals(3, ((android.support.v7.widget.RecyclerView) goods.findViewById(R.id.material_promotion_recycleview)).getAdapter().getItemCount());
        assertEquals(" | 倒计时 ", text(goods, R.id.time_desc));
        // The countdown starts at two hours; the pattern accepts 02:00:00 or any second past
        // 01:59, so a tick between opening and reading still passes.
        assertTrue(text(goods, R.id.limit_time_tv), text(goods, R.id.limit_time_tv).matches("01:59:[0-9]{2}|02:00:00"));

        goods.findViewById(R.id.promotion_layout_all).performClick();
        // activity.findViewById returns the first view with this id, which is the outer tab pager
        // here even though the goods tab holds its own viewpager; index 1 is the material tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
