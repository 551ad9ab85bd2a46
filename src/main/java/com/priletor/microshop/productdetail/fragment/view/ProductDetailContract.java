/*
 * Declares the product detail screen's MVP contract as two nested interfaces. ProductDetailView
 * receives the loaded ProductDetailBean through RequestCallback, along with coupon, collection and
 * price answers. GoodsDetailView, a BaseView, holds the display calls for the goods tab: tabs,
 * coupons, materials, button states, attention and the limited-sale strip.
 */
package com.priletor.microshop.productdetail.fragment.view;

import com.priletor.basebusiness.mvp.BaseContract.RequestCallback;
import com.priletor.basebusiness.mvp.view.BaseView;
import com.priletor.microshop.model.ProductBean;
import com.priletor.microshop.model.ProductDetailBean;
import com.priletor.microshop.model.ProductStatusResponse;
import com.priletor.microshop.model.ProductTabItemBean;
import com.priletor.microshop.productdetail.fragment.domain.CouponData;
import com.priletor.microshop.productdetail.fragment.domain.CouponResponse;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialItemBean;
import com.priletor.microshop.view.ProductStandardView;
import com.priletor.microshop.view.ProductStyle;

import java.util.List;
import java.util.Map;

public interface ProductDetailContract {

    /**
     * The model's callback (the presenter): the request callbacks, plus the coupon, follow and
     * price answers.
     */
    interface ProductDetailView extends RequestCallback<ProductDetailBean> {

        void onCouponLoaded(CouponResponse couponResponse);

        /**
         * Both coupon-obtain callbacks receive the coupon id as a String. Only the success one
         * also carries a CouponResponse.
         */
        void onObtainCouponResult(CouponResponse couponResponse,String couponId);

        void onObtainCouponError(String couponId);

        void onCollectionAdded();

        void onCollectionRemoved();

        /**
         * The collection status arrives as a String, while GoodsDetailView.setAttention takes a
         * boolean.
         */
        void onCollectionStatus(String status);

        void onPriceLoaded(String cckPrice);
    }


    /**
     * The goods tab's view: it extends BaseView, and every member is a display or view-creation
     * call.
     */
    interface GoodsDetailView extends BaseView {
        ProductStyle getStyle();

        void onTabsLoaded(List<ProductTabItemBean> items);

        void showCoupon(CouponData.CouponBean coupon);

        void showCouponResult();

        void showToast(String msg);

        void showMaterials(List<MaterialItemBean> materials);

        void showSoldOut();

        void showNormalButtons(ProductBean product);

        void showBuyOptions(ProductBean product);

        void showPromoteOptions(ProductBean product);

        void showRemindButtons(ProductBean product);

        void setAddToCartReminder(ProductBean product);

        void resetBottomButtons();

        /**
         * Takes a String-to-String spec map and an item count. Only this member and getStyle
         * return a value; every other member of GoodsDetailView is void.
         */
        ProductStandardView openStandardView(Map<String, String> specs, int itemCount);

        void showProduct(ProductBean product);

        void onAttentionAdded();

        void onAttentionRemoved();

        void setAttention(boolean isAttention);

        void updateAttentionPrice(String attentionPrice);

        void showLimitShop(ProductStatusResponse.ProductStatusData data);
    }
}
