package com.priletor.basebusiness.mvp;

import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter;
import com.priletor.core.mvp.v.fragment.BaseMvpFragment;

/**
 * Base of the business fragments (tab pages): an MVP fragment with the app's data storage.
 */
public abstract class BaseFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    DataStorage dataStorage;

    /**
     * Called when the user asks to load the page again after a failure.
     */
    public void onRetry() {
    }
}
