/*
 * View contract for the ad screen: BaseView plus a closeAd callback that the presenter uses to
 * dismiss the ad.
 */
package com.calravo.chuchubang.ad;

import com.priletor.core.mvp.v.BaseView;

public interface AdContract {
    interface View extends BaseView {
        void closeAd();
    }
}
