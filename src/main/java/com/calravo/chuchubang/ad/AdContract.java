package com.calravo.chuchubang.ad;

import com.priletor.basebusiness.mvp.Contracts;

public interface AdContract {
    interface View2 extends Contracts.BaseContract {
        /**
         * AdActivity implements this by finishing with no transition animation.
         */
        void closeAd();
    }
}
