/*
 * A two-call contract for a progress indicator: show it, then dismiss it.
 */
package com.priletor.core.mvp.v.loading;

/**
 * The progress indicator a view shows while its presenter works.
 */
public interface LoadingView {

    void show();

    void dismiss();
}
