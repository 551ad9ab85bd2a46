/*
 * Exposes the MainActivity instance as its MainTabView, so the activity itself satisfies that
 * dependency.
 */
package com.calravo.chuchubang.main.module;

import com.calravo.chuchubang.main.MainActivity;
import com.calravo.chuchubang.main.tabs.MainTabView;

public class ActivityModule {
    MainTabView provideActivity(MainActivity activity) {
        return activity;
    }
}
