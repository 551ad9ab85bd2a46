package com.priletor.microshop.productdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.AppRun;
import com.priletor.microshop.R;
import com.priletor.microshop.ShopRun;
import com.priletor.microshop.productdetail.activity.view.ProductDetailActivity;
import com.priletor.microshop.productdetail.activity.view.QrPromoteActivity;
import com.priletor.microshop.productdetail.fragment.view.GoodsDetailFragment;
import com.priletor.microshop.productdetail.fragment.view.MaterialFragmentNew;
import com.priletor.microshop.productdetail.fragment.view.ProductCommentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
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

    private static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.viewpager);
    }

    @Test
    public void aProductOpensWithItsThreeTabsAndBackCloses() throws Exception {
        ProductDetailActivity activity = (ProductDetailActivity) ShopRun.openProduct("2001", null, "0", "0").get();

        assertEquals("[商品, 素材, 评价]", ShopRun.texts(activity.findViewById(R.id.magicIndicator)));
        assertNotNull(ShopRun.page(activity, GoodsDetailFragment.class));
        assertNotNull(ShopRun.page(activity, MaterialFragmentNew.class));
        assertNotNull(ShopRun.page(activity, ProductCommentFragment.class));
        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyview).getVisibility());

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSkipToTabIsShownAndASmallSellerHasNoMaterialTab() throws Exception {
        assertEquals(2, pager(ShopRun.openProduct("2001", null, "2", "0").get()).getCurrentItem());

        JSONObject level = server.getData().getJSONArray("shop_levels").getJSONObject(0);
        level.put("type", "0");
        Activity activity = ShopRun.openProduct("2001", null, "1", "0").get();
        assertEquals("[商品, 评价]", ShopRun.texts(activity.findViewById(R.id.magicIndicator)));
        assertNull(ShopRun.page(activity, MaterialFragmentNew.class));
        assertEquals(0, pager(activity).getCurrentItem());
    }

    @Test
    public void anUnknownProductShowsTheErrorViewAndReloadLoadsIt() throws Exception {
        JSONObject product = server.getData().getJSONArray("shop_products").getJSONObject(0);
        product.put("product_id", "2999");
        ProductDetailActivity activity = (ProductDetailActivity) ShopRun.openProduct("2001", null, "0", "0").get();
        View emptyView = activity.findViewById(R.id.emptyview);
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        product.put("product_id", "2001");
        emptyView.performClick();
        AppRun.settle();

        assertEquals(View.GONE, emptyView.getVisibility());
        assertNotNull(ShopRun.page(activity, GoodsDetailFragment.class));
    }

    @Test
    public void shareShowsTheQrDialogWhoseQrOpensThePoster() throws Exception {
        ProductDetailActivity activity = (ProductDetailActivity) ShopRun.openProduct("2001", null, "0", "0").get();

        activity.findViewById(R.id.top_bar_share).performClick();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("赚12.50元", ((TextView) dialog.findViewById(R.id.tv_share_content)).getText().toString());
        assertEquals("只要你的好友通过你的链接购买此商品，\n你就能得到至少12.50元的利润哦~",
                ((TextView) dialog.findViewById(R.id.tv_share_info)).getText().toString());

        dialog.findViewById(R.id.qr_container).performClick();
        assertTrue(!dialog.isShowing());
        Intent poster = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(QrPromoteActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("2001", poster.getStringExtra("product_id"));
        assertEquals("t-1", poster.getStringExtra("track_id"));
    }

    @Test
    public void thePosterScreenShowsTheProductsQrPoster() throws Exception {
        ShopRun.openProduct("2001", null, "0", "0").get().findViewById(R.id.top_bar_share).performClick();
        AppRun.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.qr_container).performClick();

        QrPromoteActivity poster = (QrPromoteActivity) ShopRun.startNext().get();

        SimpleDraweeView image = poster.findViewById(R.id.iv_promote_content);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(image.getController().toString(),
                image.getController().toString().contains("https://img.share.example/qr/poster.png?pId=2001&trackId=t-1"));
    }
}
