package com.priletor.core.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.priletor.core.mvp.model.BaseModel;
import com.priletor.core.mvp.v.BaseView;
import com.calravo.core.utils.toast.ToastUtils;

/**
 * Base of the presenters: holds the view (V), the model (M) and the application context, all
 * injected, and the arguments its view was opened with.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    protected V view;

    protected M model;

    protected Context context;

    private Bundle arguments;

    private boolean userVisible;

    public BasePresenter() {
    }

    /**
     * Called by the view once it is injected: keeps the view and its arguments (an activity's
     * intent extras, a fragment's arguments) and makes this presenter the model's callback.
     */
    public void attachView(V view, Bundle arguments) {
        this.view = view;
        this.arguments = arguments;
        if (model != null) {
            model.setModelCallback(this);
        }
    }

    /**
     * Called by the view after attachView, with the view's saved state (null on a first start).
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Called by a view that loads its data through the presenter, with its arguments; isLoadMore
     * asks for the next page.
     */
    public void loadData(Bundle args, boolean isLoadMore) {
    }

    /**
     * Called by a view that tells its presenter when it comes to the front (onResume) and leaves
     * it (onPause).
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Called when the view is destroyed: running requests are cancelled and the view is let go.
     */
    public void onDestroy() {
        if (model != null) {
            model.disposeAll();
        }
        view = null;
    }

    public FragmentActivity getActivity() {
        return view == null ? null : view.getActivity();
    }

    /**
     * The injected application context, or the view's activity when none was injected.
     */
    public Context getContext() {
        return context != null ? context : getActivity();
    }

    public Bundle getArguments() {
        return arguments;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    /**
     * Told by the view when it becomes visible to the user or stops being so.
     */
    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    public void showToast(int resId) {
        Context toastContext = getContext();
        if (toastContext != null) {
            ToastUtils.show(toastContext, resId);
        }
    }

    public void showToast(String message) {
        Context toastContext = getContext();
        if (toastContext != null) {
            ToastUtils.show(toastContext, message);
        }
    }
}
