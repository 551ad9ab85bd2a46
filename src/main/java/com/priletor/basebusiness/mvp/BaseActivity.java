/*
 * Gives every screen shared behaviour on top of the MVP activity: a loading dialog with a flag
 * that tracks it, page statistics on resume and pause, image-cache trimming under memory pressure,
 * and push-aware back navigation. parseBundle fills fromPush, backTemplate and backQuery, which
 * onBackPressed later reads to open a route before the screen closes. redirectToHomeIfForeign is a
 * separate helper that subclasses can call to send the user home when the task is rooted in
 * another app.
 */
package com.priletor.basebusiness.mvp;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.route.RouteUtil;
import com.priletor.basebusiness.statistic.agent.StatisticsAgent;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.v.activity.BaseMVPActivity;
import com.priletor.core.mvp.v.loading.LoadingView;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.string.StringUtils;

import java.util.List;

/**
 * 所有Activity的父类,提供通用方法扩展
 */
public abstract class BaseActivity<P extends BaseResponsePresenter> extends BaseMVPActivity<P> {

    /**
     * Read from the bundle key is_from_push; while false, back navigation is the plain inherited
     * behaviour.
     */
    private boolean fromPush;
    private String backTemplate;
    private String backQuery;

    DataStorage dataStorage;

    private boolean loading;

    /**
     * With a null bundle the fields keep their defaults (false and null), and a null template
     * counts as empty in onBackPressed.
     */
    @Override public void parseBundle(Bundle savedInstanceState, boolean isRestored) {
        if (savedInstanceState == null) {
            return;
        }
        backTemplate = savedInstanceState.getString("back_template", "");
        backQuery = savedInstanceState.getString("back_query", "");
        fromPush = savedInstanceState.getBoolean("is_from_push");
    }

    @Override protected LoadingView createLoadingView() {
        return new com.priletor.basebusiness.widget.LoadingDialog(this);
    }

    /**
     * Shows the progress indicator (BaseContract.BaseView); isLoading answers true until hideLoading.
     */
    public void showLoading() {
        loading = true;
        showProgress();
    }

    public void hideLoading() {
        loading = false;
        hideProgress();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override public void onBackPressed() {
        if (!fromPush) {
            super.onBackPressed();
            return;
        }

        try {
            // The route is resolved only when at most one fragment entry is on the back stack and
            // a template exists; an empty resolved path opens nothing.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1 && !TextUtils.isEmpty(backTemplate)) {
                String urlTemplate = RouteUtil.getRoutePath(backTemplate);
                if (!TextUtils.isEmpty(urlTemplate)) {
                    ARouter.getInstance().build(urlTemplate).withString("template", backTemplate).withString("query", backQuery).navigation(this);
                }
            }
            // The current screen still closes after the route opens, and the catch below closes it
            // even if routing throws.
            super.onBackPressed();
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The page is named by the runtime subclass, so each screen reports under its own class
        // name.
        StatisticsAgent.onPageStart(this.getClass().getSimpleName());
        StatisticsAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        StatisticsAgent.onPageEnd(this.getClass().getSimpleName());
        StatisticsAgent.onPause(this);
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ImageLoader.getInstance().trimMemory(level);
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.getInstance().clearMemory();
    }

    /**
     * 如果该页面不在自己的应用内，则跳转至首页
     */
    protected void redirectToHomeIfForeign() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for just the top task; its base activity shows which app the task started in.
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
        if (CollectionUtils.isEmpty(taskInfoList)) {
            return;
        }
        ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(0);
        // Sends the user to /home/ when the top task or its base activity is unknown, or when the
        // app's package name is non-empty and differs from the base activity's package.
        if (taskInfo == null || taskInfo.baseActivity == null
                || !StringUtils.isEmpty(getPackageName()) && !getPackageName().equals(taskInfo.baseActivity.getPackageName())) {
            ARouter.getInstance().build("/home/").navigation();
        }
    }
}
