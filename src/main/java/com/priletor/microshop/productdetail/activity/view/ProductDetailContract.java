package com.priletor.microshop.productdetail.activity.view;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseContract;
import com.priletor.basebusiness.mvp.view.BaseView;
import com.priletor.microshop.model.ProductDetailWrapBean;
import com.priletor.microshop.model.SalesDivisionBean;
import com.priletor.microshop.productdetail.activity.adapter.ProductDetailViewPagerAdapter;
import com.priletor.microshop.productdetail.activity.domain.QRData;

import java.util.List;

/**
 * Description: 商品详情页contract
 */

public interface ProductDetailContract {

    /**
     * The presenter pushes the QR code, pager adapter, tabs, error view and start tab into
     * the view, and reads the coupon id, ad id, track id and query from it.
     */
    interface ProductDetailView extends BaseView{

        void showQrCode(QRData qrData);

        void setPagerAdapter(ProductDetailViewPagerAdapter pagerAdapter);

        String getCouponId();

        void showTabs(List<String> tabTitles);

        void showErrorView();

        String getTrackId();

        void hideErrorView();

        String getAdId();

        String getQuery();

        void showSkipToTab();



    }

    /**
     * Request callback with its result type fixed to BlankResponse; product detail and sales
     * division data each arrive through their own method.
     */
    interface ProductDetailCallback extends BaseContract.RequestCallback<BlankResponse> {

        void showProductDetail(ProductDetailWrapBean productDetailWrapBean);

        void showSalesDivision(SalesDivisionBean salesDivisionBean);

        void showLoadFailed();

        void openProductChat();

        void showProgress();

        void hideProgress();

    }

}
