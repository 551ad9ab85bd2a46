package com.priletor.core.mvp.presenter;

import android.os.Bundle;

/**
 * The lifecycle a presenter follows with its screen.
 */
public interface IPresenter {

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();
}
