/*
 * Ties together the home fragment, its presenter and HomeModel. The model reports the tab request
 * to Presenter, which fills HomeFragmentView with tabs, their pages or an empty state.
 */
package com.calravo.chuchubang.home.view;

import android.support.v4.app.Fragment;

import com.calravo.chuchubang.home.model.HomeResponse;
import com.calravo.chuchubang.home.model.TabItem;
import com.priletor.basebusiness.mvp.BaseContract;
import com.priletor.core.mvp.v.BaseView;

import java.util.List;

public interface HomeFragmentContract {

    interface HomeFragmentView extends BaseView {
        void showTabs(List<TabItem> tabItems);

        void showFragments(List<Fragment> fragments);

        void showEmptyContent();
    }

    /**
     * What the home model reports to: the tab list, a failed request, or (as any request
     * callback) an answer with a failure status.
     */
    interface Presenter extends BaseContract.RequestCallback<HomeResponse> {
        /**
         * HomeModel also calls this with null when the answer itself is null.
         */
        void onResponse(HomeResponse response);

        void onRequestError();
    }
}
