/*
 * Wires a retry action into every business fragment. Once the view is created, an EmptyView found
 * under R.id.emptyview forwards its taps to onRetry. onRetry does nothing here; a subclass
 * overrides it to reload the page.
 */
package com.priletor.basebusiness.mvp;

import android.os.Bundle;
import android.view.View;

import com.priletor.basebusiness.R;
import com.priletor.basebusiness.view.emptyview.EmptyView;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter;
import com.priletor.core.mvp.v.fragment.BaseMvpFragment;

/**
 * Base of the business fragments (tab pages): an MVP fragment with the app's data storage. A tap
 * on the page's EmptyView (id emptyview) asks for onRetry().
 */
public abstract class BaseFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    /**
     * Package-private so BaseBusinessFragment_MembersInjector can assign it; it is null until that
     * injection has run.
     */
    DataStorage dataStorage;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View emptyView = view.findViewById(R.id.emptyview);
        // The instanceof check also covers a missing view (null) and an id used by some other view
        // type; in either case no retry is wired up.
        if (emptyView instanceof EmptyView) {
            ((EmptyView) emptyView).setOnRetryListener(new EmptyView.OnRetryListener() {
                @Override
                public void onRetry() {
                    BaseFragment.this.onRetry();
                }
            });
        }
    }

    /**
     * Called when the user asks to load the page again after a failure.
     */
    public void onRetry() {
    }
}
