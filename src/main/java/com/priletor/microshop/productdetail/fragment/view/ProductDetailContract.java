package com.priletor.microshop.productdetail.fragment.view;

import com.priletor.basebusiness.mvp.base.BaseView;
import com.priletor.basebusiness.mvp.base.RequestCallback;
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

/**
 * Groups the view-side contracts of the product detail screen.
 */
public interface ProductDetailContract {

    /**
     * Receives the detail request result through RequestCallback, plus loading, error, empty and
     * coupon display calls.
     */
    interface ProductDetailView extends RequestCallback<ProductDetailBean> {

        void showError(String errorMsg);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showNotice(String notice);

        void showCoupon(CouponResponse couponResponse);

        /**
         * couponId identifies which coupon the result applies to.
         */
        void showCouponResult(CouponResponse couponResponse,String couponId);

        void showToast(String msg);
    }


    /**
     * Despite the name, this extends BaseView, and every member is a display or view-creation
     * call.
     */
    interface ProductDetailPresenter2 extends BaseView {
        ProductStyle getStyle();

        void showHint(String msg);

        void setRefreshing(boolean refreshing);

        void showBadgeText(String badgeText);

        void showSkeleton();

        void hideSkeleton();

        void showRetry();

        void hideContent();

        void showContent();

        void showProductInfo(ProductBean mProduct);

        void showTabs(List<ProductTabItemBean> items);

        void showCoupon(CouponData.CouponBean coupon);

        void showMaterials(List<MaterialItemBean> materials);

        void showSoldOut(ProductBean product);

        void showBrand(ProductBean product);

        void showPostage(ProductBean product);

        /**
         * itemCount is passed alongside the spec map so the view is built from both values.
         */
        ProductStandardView createSkuView(Map<String, String> specs, int itemCount);

        void showProduct(ProductBean product);

        void showPrice(ProductBean product);

        void showStatus(ProductStatusResponse.ProductStatusData data);
    }
}
