/*
 * Tracks pages through static state shared by the whole process. onPageStart makes a page current
 * and counts a "page" event whose action contains the page name. onPageEnd clears the current page
 * only when the names match. App-level events are counted under "app", while resume, pause and app
 * exit are only logged.
 */
package com.priletor.basebusiness.statistic.agent;

import android.content.Context;

import com.calravo.core.utils.log.Logger;
import com.priletor.basebusiness.statistic.StatisticManager;

/**
 * Page and session statistics, recorded locally: the current page is kept and each call is logged;
 * events go to {@link StatisticManager} under category "page" / "app".
 */
public class StatisticsAgent {
    private static final String TAG = "StatisticsAgent";

    private static String currentPage;

    public static void onPageStart(String pageName) {
        currentPage = pageName;
        StatisticManager.getInstance().onEvent("page", "start:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        // A null or different name leaves the current page as it is, but the end event is still
        // counted; e.g. start A then end B keeps A current.
        if (pageName != null && pageName.equals(currentPage)) {
            currentPage = null;
        }
        StatisticManager.getInstance().onEvent("page", "end:" + pageName);
    }

    public static void onResume(Context context) {
        Logger.debug(TAG, "resume " + (context == null ? "" : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        Logger.debug(TAG, "pause " + (context == null ? "" : context.getClass().getSimpleName()));
    }

    public static void onEvent(Context context, String eventId) {
        StatisticManager.getInstance().onEvent("app", eventId);
    }

    public static void onAppExit(Context context) {
        currentPage = null;
        Logger.debug(TAG, "app exit");
    }

}
