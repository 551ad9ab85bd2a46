/*
 * onCreate stores the application in a static field, then sets up the shared services in a fixed
 * order and ends with Dagger injection; the three static getters all return that one stored
 * object.
 */
package com.calravo.chuchubang;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.chuchubang.app.component.DaggerAppComponent;
import com.calravo.chuchubang.thirdpart.ThirdPartConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.xiaomi.mipush.sdk.MiPushClient;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

/**
 * The application: sets up the services (storage, API client, routes, images, push registration)
 * and the injector that every activity and fragment asks for its members.
 */
public class AppApplication extends Application implements HasActivityInjector {
    private static AppApplication instance;

    /**
     * Package-private so AppApplication_MembersInjector, in the same package, can assign it; null
     * until the injection at the end of onCreate.
     */
    DispatchingAndroidInjector<Activity> activityInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the services start so anything they call can already reach getInstance,
        // getAppContext or getContext.
        instance = this;
        AccountManager.getInstance().init(this);
        ARouter.init(this);
        Fresco.initialize(this);
        MiPushClient.registerPush(this, ThirdPartConfig.getMiAppId(), ThirdPartConfig.getMiAppKey());
        // The component is built and injects this object, filling activityInjector, which
        // activityInjector() then hands to activities.
        DaggerAppComponent.builder().create(this).inject(this);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }
}
