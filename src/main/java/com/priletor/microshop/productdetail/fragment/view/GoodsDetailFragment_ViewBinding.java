/*
 * Binds the views of the goods detail layout to fields of GoodsDetailFragment, and later clears
 * those fields. The constructor finds each view by id inside the given source view, casts it to
 * the field's type and stores it on the target. unbind() sets the same fields back to null and
 * drops the held target. The constructor must run first, and unbind works only once: the target
 * reference doubles as the "still bound" flag, so a second call throws IllegalStateException.
 */
package com.priletor.microshop.productdetail.fragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletor.microshop.R;
import com.priletor.microshop.customView.CouponView;
import com.priletor.microshop.customView.ProductMainSlideTabView;
import com.priletor.microshop.customView.ProductOpBottomBtn;
import com.priletor.microshop.productdetail.view.MaterialPromotionView;
import com.priletor.microshop.productdetail.view.ProductBrightSpotView;
import com.priletor.microshop.productdetail.view.ProductLimitShopView;
import com.priletor.microshop.productdetail.view.ProductOverseaFlowView;
import com.priletor.microshop.productdetail.view.ProductOverseaInfoView;
import com.priletor.microshop.productdetail.view.ProductPriceWithAttentionView;
import com.priletor.microshop.view.ProductStandardView;
import com.priletor.microshop.view.ProductSubsidiaryTagView;
import com.priletor.microshop.view.ScrollableLayout;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.tabindicator.magicIndicator.MagicIndicator;

public class GoodsDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and held until unbind(). A null value means the bindings were already
     * cleared.
     */
    private GoodsDetailFragment target;

    @UiThread
    public GoodsDetailFragment_ViewBinding(GoodsDetailFragment target, View source) {
        this.target = target;

        // Field names and layout ids do not always match (pd_service_view, limit_time,
        // coupon_price_original, good_name), so renaming an id in the layout means updating the
        // matching line here.
        target.productSubsidiaryTagView = Utils.findRequiredViewAsType(source, R.id.pd_service_view, "field 'productSubsidiaryTagView'", ProductSubsidiaryTagView.class);
        target.mProductDetailSlideView = Utils.findRequiredViewAsType(source, R.id.product_main_slide_view, "field 'mProductDetailSlideView'", ProductMainSlideTabView.class);
        target.productLimitShopView = Utils.findRequiredViewAsType(source, R.id.limit_time, "field 'productLimitShopView'", ProductLimitShopView.class);
        target.mMaterialPromotionView = Utils.findRequiredViewAsType(source, R.id.pd_material_promotion, "field 'mMaterialPromotionView'", MaterialPromotionView.class);
        target.product_oversea_flow_view = Utils.findRequiredViewAsType(source, R.id.product_oversea_flow_view, "field 'product_oversea_flow_view'", ProductOverseaFlowView.class);
        target.mGoodPrice = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'mGoodPrice'", CustomTextView.class);
        target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price_original, "field 'mOriginalPrice'", CustomTextView.class);
        target.product_bright_spot_view = Utils.findRequiredViewAsType(source, R.id.product_bright_spot_view, "field 'product_bright_spot_view'", ProductBrightSpotView.class);
        target.mCouponView = Utils.findRequiredViewAsType(source, R.id.coupon_view, "field 'mCouponView'", CouponView.class);
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'mProductName'", CustomTextView.class);
        target.good_price_with_discount = Utils.findRequiredViewAsType(source, R.id.good_price_with_discount, "field 'good_price_with_discount'", RelativeLayout.class);
        target.good_price_origin = Utils.findRequiredViewAsType(source, R.id.good_price_origin, "field 'good_price_origin'", CustomTextView.class);
        target.product_info_ll = Utils.findRequiredViewAsType(source, R.id.product_info_ll, "field 'product_info_ll'", LinearLayout.class);
        target.mProductInfo1 = Utils.findRequiredViewAsType(source, R.id.product_info1, "field 'mProductInfo1'", CustomTextView.class);
        target.mProductInfo2 = Utils.findRequiredViewAsType(source, R.id.product_info2, "field 'mProductInfo2'", CustomTextView.class);
        target.mProductInfo3 = Utils.findRequiredViewAsType(source, R.id.product_info3, "field 'mProductInfo3'", CustomTextView.class);
        // The element with id product_oversea_info_ll must be a ProductOverseaInfoView in the
        // layout, whatever its id suggests.
        target.product_oversea_info_ll = Utils.findRequiredViewAsType(source, R.id.product_oversea_info_ll, "field 'product_oversea_info_ll'", ProductOverseaInfoView.class);
        target.productBottomBtn = Utils.findRequiredViewAsType(source, R.id.product_bottom_btn, "field 'productBottomBtn'", ProductOpBottomBtn.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scrollLayout, "field 'scrollLayout'", ScrollableLayout.class);
        target.productStandardView = Utils.findRequiredViewAsType(source, R.id.pd_standard_view, "field 'productStandardView'", ProductStandardView.class);
        target.product_price_attention = Utils.findRequiredViewAsType(source, R.id.product_price_attention, "field 'product_price_attention'", ProductPriceWithAttentionView.class);
        target.productShare = Utils.findRequiredViewAsType(source, R.id.product_share, "field 'productShare'", ImageView.class);
    }

    /**
     * Nulls every field the constructor assigned, so the fragment does not keep views from a
     * destroyed layout. The list below must stay in step with the constructor.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any repeated call stops at the guard
        // above.
        this.target = null;

        target.productSubsidiaryTagView = null;
        target.mProductDetailSlideView = null;
        target.productLimitShopView = null;
        target.mMaterialPromotionView = null;
        target.product_oversea_flow_view = null;
        target.mGoodPrice = null;
        target.mOriginalPrice = null;
        target.product_bright_spot_view = null;
        target.mCouponView = null;
        target.mProductName = null;
        target.good_price_with_discount = null;
        target.good_price_origin = null;
        target.product_info_ll = null;
        target.mProductInfo1 = null;
        target.mProductInfo2 = null;
        target.mProductInfo3 = null;
        target.product_oversea_info_ll = null;
        target.productBottomBtn = null;
        target.magicIndicator = null;
        target.viewpager = null;
        target.scrollLayout = null;
        target.productStandardView = null;
        target.product_price_attention = null;
        target.productShare = null;
    }
}
