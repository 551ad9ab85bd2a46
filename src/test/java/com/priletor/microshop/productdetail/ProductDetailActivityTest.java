/*
 * Checks the product detail activity as a whole: its tabs and which one opens, the error view and
 * reload, and the share dialog with its QR poster and share targets. It also covers the cart and
 * service buttons of the goods tab. Products come from the server started in setUp, reached by
 * tapping the first featured row or through ShopRun.openProduct. Each activity the screen asks for
 * is checked through its recorded intent or built with ShopRun.startNext. Some tests change
 * server.getData() or grant storage permission first, and saved files are compared byte for byte
 * with the files under stubs/server/files.
 */
package com.priletor.microshop.productdetail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.im.chuchuim.ChuChuBangChatActivity;
import com.calravo.chuchubang.utils.FileUtils;
import com.calravo.chuchubang.webview.activity.WebViewActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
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
        // The outer tab pager; its current item is the open tab.
        return activity.findViewById(R.id.viewpager);
    }

    @Test
    public void aProductOpensWithItsThreeTabsAndBackCloses() throws Exception {
        // Row 0 of the featured list opens product 2001, whose goods tab shows the dress name.
        ProductDetailActivity activity = (ProductDetailActivity) ShopRun.tapFeaturedProduct(0).get();

        assertEquals("[商品, 素材, 评价]", ShopRun.texts(activity.findViewById(R.id.magicIndicator)));
        assertEquals("碎花连衣裙", ((TextView) ShopRun.page(activity, GoodsDetailFragment.class).getView()
                .findViewById(R.id.good_name)).getText().toString());
        assertNotNull(ShopRun.page(activity, MaterialFragmentNew.class));
        assertNotNull(ShopRun.page(activity, ProductCommentFragment.class));
        assertEquals(0, pager(activity).getCurrentItem());
        // The error view stays hidden once the product has loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.emptyview).getVisibility());

        activity.findViewById(R.id.img_back).performClick();
        // finish() makes isFinishing true at once; Robolectric does not destroy the activity until
        // its lifecycle is driven.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSkipToTabIsShownAndASmallSellerHasNoMaterialTab() throws Exception {
        // skipTo "2" opens on the third tab.
        assertEquals(2, pager(ShopRun.openProduct("2001", null, "2", "0").get()).getCurrentItem());

        JSONObject level = server.getData().getJSONArray("shop_levels").getJSONObject(0);
        // Level type "0" removes the material tab, and with only two tabs skipTo "1" still opens
        // on tab 0.
        level.put("type", "0");
        Activity activity = ShopRun.openProduct("2001", null, "1", "0").get();
        assertEquals("[商品, 评价]", ShopRun.texts(activity.findViewById(R.id.magicIndicator)));
        assertNull(ShopRun.page(activity, MaterialFragmentNew.class));
        assertEquals(0, pager(activity).getCurrentItem());
    }

    @Test
    public void anUnknownProductShowsTheErrorViewAndReloadLoadsIt() throws Exception {
        JSONObject product = server.getData().getJSONArray("shop_products").getJSONObject(0);
        // The first row holds 2001, so renaming it makes 2001 unknown and the load fails; putting
        // the id back before the click lets the reload succeed on the same activity.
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
    public void aRouteWithoutAProductKeyLoadsNothingAndItsShareDoesNothing() throws Exception {
        // Routes with the template but no query, so the screen gets no product key.
        AppRun.launch();
        Bundle bundle = new Bundle();
        bundle.putString("template", "CHUCHUITEM");
        ARouter.getInstance().build("/microshop/product_detail").with(bundle).navigation();
        AppRun.settle();
        ProductDetailActivity activity = (ProductDetailActivity) ShopRun.startNext().get();
        // Clears the dialogs recorded so far, so a null latest dialog proves that share opened
        // nothing.
        ShadowDialog.reset();

        activity.findViewById(R.id.top_bar_share).performClick();
        AppRun.settle();
        assertNull(ShadowDialog.getLatestDialog());
        // Even without a key the activity stays open.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void shareShowsTheQrDialogWhoseQrOpensThePoster() throws Exception {
        ProductDetailActivity activity = (ProductDetailActivity) ShopRun.openProduct("2001", null, "0", "0").get();

        activity.findViewById(R.id.top_bar_share).performClick();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the same 12.50 profit as the goods tab.
        assertEquals("赚12.50元", ((TextView) dialog.findViewById(R.id.tv_share_content)).getText().toString());
        assertEquals("只要你的好友通过你的链接购买此商品，\n你就能得到至少12.50元的利润哦~",
                ((TextView) dialog.findViewById(R.id.tv_share_info)).getText().toString());

        // Tapping the QR dismisses the dialog and starts QrPromoteActivity with the product id and
        // the route's trackId t-1.
        dialog.findViewById(R.id.qr_container).performClick();
        AppRun.settle();
        assertTrue(!dialog.isShowing());
        // peek leaves the intent queued, unlike getNextStartedActivity.
        Intent poster = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(QrPromoteActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("2001", poster.getStringExtra("product_id"));
        assertEquals("t-1", poster.getStringExtra("track_id"));
    }

    @Test
    public void theShareDialogSharesToWeChatAndMoments() throws Exception {
        // Both share targets are tried with the write permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProductDetailActivity activity = (ProductDetailActivity) ShopRun.openProduct("2001", null, "0", "0").get();
        // Each round clicks share again for a new dialog and clears the toasts, so each round's
        // assertion sees only its own toast.
        for (int target : new int[]{R.id.wechat_container, R.id.moment_container}) {
            ShadowToast.reset();
            activity.findViewById(R.id.top_bar_share).performClick();
            AppRun.settle();
            ShadowDialog.getLatestDialog().findViewById(target).performClick();
            AppRun.settle();

            // No WeChat app is installed under Robolectric, so both targets end with this toast.
            assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
            // The link's thumbnail, the product's head image, was fetched for the WeChat request.
            File thumb = new File(FileUtils.getCacheDirectory(RuntimeEnvironment.getApplication()), "wxshare.jpg");
            // The thumbnail file name is fixed, so the second round overwrites the first; the byte
            // comparison shows that the served image was saved unchanged.
            assertArrayEquals(served("featured/1.png"), Files.readAllBytes(thumb.toPath()));
        }
    }

    @Test
    public void thePosterScreenShowsTheQrPosterAndSavesAndSharesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShopRun.openProduct("2001", null, "0", "0").get().findViewById(R.id.top_bar_share).performClick();
        AppRun.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.qr_container).performClick();
        AppRun.settle();

        // The QR tap only recorded the start, so startNext builds the poster activity.
        QrPromoteActivity poster = (QrPromoteActivity) ShopRun.startNext().get();
        SimpleDraweeView image = poster.findViewById(R.id.iv_promote_content);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The controller's string is searched for the poster URL built from the product id and
        // trackId, and the assertion message prints it on failure.
        assertTrue(image.getController().toString(),
                image.getController().toString().contains("https://img.share.example/qr/poster.png?pId=2001&trackId=t-1"));

        poster.findViewById(R.id.tv_download).performClick();
        AppRun.settle();
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast());
        // The save leaves exactly one file, in a chuchubang folder under the public pictures
        // directory, holding the served poster's bytes.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "chuchubang").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(served("qr/poster.png"), Files.readAllBytes(saved[0].toPath()));

        ShadowToast.reset();
        poster.findViewById(R.id.tv_weichat).performClick();
        AppRun.settle();
        // showedToast looks through every toast since the reset, so both the launching toast and
        // the not-installed toast must have shown.
        assertTrue(ShadowToast.showedToast("正在调起微信"));
        assertTrue(ShadowToast.showedToast("未安装微信"));
    }

    @Test
    public void theCartOpensTheCartPageAndServiceOpensTheChatWithTheOrder() throws Exception {
        GoodsDetailFragment goods = ShopRun.page(ShopRun.openProduct("2001", null, "0", "0").get(), GoodsDetailFragment.class);
        goods.getView().findViewById(R.id.shop_cart_btn).performClick();
        AppRun.settle();
        Intent cart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), cart.getComponent().getClassName());
        // The cart opens in WebViewActivity with its URL inside the query extra's JSON; for 2001
        // it is the details cart with from_detail=1.
        assertEquals("https://user.helper.example/details/shopcar.html?ccj_client_type=2&from_detail=1",
                JSON.parseObject(cart.getStringExtra("query")).getString("url"));

        goods.getView().findViewById(R.id.customer_btn).performClick();
        AppRun.settle();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChuChuBangChatActivity.class.getName(), chat.getComponent().getClassName());
        // For 2001 the chat carries an order message, targeting im-301 with the order number and
        // the shop id 301.
        assertEquals("im-301", JSON.parseObject(chat.getStringExtra("query")).getString("targetId"));
        assertEquals("order", chat.getStringExtra("message_type"));
        assertEquals("SN20261101001", chat.getStringExtra("order_sn"));
        assertEquals("301", chat.getStringExtra("shopId"));

        // Product 2002 gets the other cart URL and a product message with its price, its target
        // being the plain shop id 302.
        goods = ShopRun.page(ShopRun.openProduct("2002", null, "0", "0").get(), GoodsDetailFragment.class);
        goods.getView().findViewById(R.id.shop_cart_btn).performClick();
        AppRun.settle();
        assertEquals("https://user.helper.example/youxian/shopcar.html",
                JSON.parseObject(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("query")).getString("url"));
        goods.getView().findViewById(R.id.customer_btn).performClick();
        AppRun.settle();
        chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("product", chat.getStringExtra("message_type"));
        assertEquals("302", JSON.parseObject(chat.getStringExtra("query")).getString("targetId"));
        assertEquals("39.00", chat.getStringExtra("good_prices"));
    }

    private static byte[] served(String file) throws Exception {
        // The path is relative to the working directory of the test run.
        return Files.readAllBytes(Paths.get("stubs/server/files", file));
    }
}
