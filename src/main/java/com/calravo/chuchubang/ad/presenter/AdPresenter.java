/*
 * Drives the launch-ad screen: loadAd keeps the image view and starts the model's request. Each
 * request callback either shows the ad and schedules its close, or closes the screen at once. One
 * main-thread Handler and one closeTask carry the timed close. closeAd always removes a pending
 * task before asking the view to close, so a tap, a failure or destroy leaves no later close
 * queued. The ad field is set only after a usable response, which lets clickAd ignore taps that
 * come early.
 */
package com.calravo.chuchubang.ad.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.chuchubang.ad.AdContract;
import com.calravo.chuchubang.ad.model.AdModel;
import com.calravo.chuchubang.ad.model.AdResponse;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.widget.CustomImageView;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.basebusiness.route.RouteUtil;

/**
 * Shows the launch ad for its duration, then closes the screen. A tap opens the ad's page and
 * closes the screen; without an ad the screen closes at once.
 */
public class AdPresenter extends BaseResponsePresenter<AdContract.View, AdModel, AdResponse> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            closeAd();
        }
    };

    private CustomImageView adView;
    private AdResponse.AdData ad;

    /**
     * Must run before the response arrives, because onRequestSuccess displays the image into the
     * adView stored here.
     */
    public void loadAd(CustomImageView adView) {
        this.adView = adView;
        model.requestData();
    }

    public void clickAd() {
        // Taps before the ad is shown do nothing.
        if (ad == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("template", ad.getTemplate());
        bundle.putString("query", ad.getQuery());
        // The path comes from the ad's template with "/home/" passed to RouteUtil.buildPath. The
        // template and query also travel in the bundle to the page that opens.
        ARouter.getInstance().build(RouteUtil.buildPath(ad.getTemplate(), "/home/")).with(bundle).navigation(getActivity());
        closeAd();
    }

    @Override
    public void onRequestSuccess(AdResponse response) {
        super.onRequestSuccess(response);
        if (!response.hasData() || StringUtils.isEmpty(response.getData().getImage_url())) {
            closeAd();
            return;
        }
        ad = response.getData();
        ImageLoader.getInstance().display(adView, ad.getImage_url());
        // The int seconds are widened by 1000L before multiplying, so the product is a long; a
        // duration of 5 posts the close after 5000 ms.
        handler.postDelayed(closeTask, ad.getDuration() * 1000L);
    }

    @Override
    public void onRequestFailed(Throwable t) {
        super.onRequestFailed(t);
        closeAd();
    }

    @Override
    public void onNoResponse() {
        super.onNoResponse();
        closeAd();
    }

    @Override
    public void onRequestAbnormal(int bid, int status, String message) {
        super.onRequestAbnormal(bid, status, message);
        closeAd();
    }

    @Override
    public void onDestroy() {
        // Drops any pending close so closeTask cannot call into the screen after it is destroyed.
        handler.removeCallbacks(closeTask);
        super.onDestroy();
    }

    private void closeAd() {
        handler.removeCallbacks(closeTask);
        if (view != null) {
            view.closeAd();
        }
    }
}
