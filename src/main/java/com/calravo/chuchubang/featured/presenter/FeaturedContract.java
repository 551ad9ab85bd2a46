/*
 * Declares the callbacks for the featured list: a view that can show QR data as well as errors and
 * loading state, and a data callback that also receives the featured data object.
 */
package com.calravo.chuchubang.featured.presenter;

import com.priletor.basebusiness.baserv.model.DataCallback;
import com.priletor.basebusiness.baserv.view.LoadingView;
import com.priletor.basebusiness.mvp.MvpContract;
import com.priletor.microshop.productdetail.activity.domain.QRData;
import com.calravo.chuchubang.featured.bean.FeaturedData;
import com.calravo.chuchubang.featured.bean.FeaturedResponse;

public interface FeaturedContract extends MvpContract {

    interface FeaturedView extends MvpContract.ErrorView,LoadingView {

        void showQr(QRData data);

    }



    interface FeaturedDataCallback extends DataCallback<FeaturedResponse> {

        void onDataLoaded(FeaturedData data);
    }

}
