package com.priletor.microshop.productdetail;

import android.support.v4.view.ViewPager;

import com.calravo.chuchubang.AppRun;
import com.priletor.basebusiness.view.emptyview.EmptyView;
import com.priletor.microshop.R;
import com.priletor.microshop.ShopRun;
import com.priletor.microshop.productdetail.activity.view.ProductDetailActivity;
import com.priletor.microshop.productdetail.fragment.view.GoodsDetailFragment;
import com.priletor.microshop.productdetail.fragment.view.MaterialFragmentNew;
import com.priletor.microshop.productdetail.fragment.view.ProductCommentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    private static List<String> tabs(ProductDetailActivity activity) {
        List<String> titles = new ArrayList<>();
        AppRun.texts(activity.findViewById(R.id.magicIndicator), titles);
        return titles;
    }

    @Test
    public void aProductOpensWithItsThreeTabs() throws Exception {
        ProductDetailActivity activity = (ProductDetailActivity) ShopRun.openProduct("2001", null, "0", "0").get();

        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("[商品, 素材, 评价]", tabs(activity).toString());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof GoodsDetailFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof MaterialFragmentNew);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof ProductCommentFragment);
        assertEquals(0, pager.getCurrentItem());
    }
}
