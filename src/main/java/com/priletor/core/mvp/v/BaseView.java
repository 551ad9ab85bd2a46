package com.priletor.core.mvp.v;

import android.support.v4.app.FragmentActivity;

/**
 * What every presenter can ask of its view.
 */
public interface BaseView {

    FragmentActivity getActivity();

    void showProgress();

    void hideProgress();
}
