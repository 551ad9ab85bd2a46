/*
 * Replaces the application's onCreate for Robolectric runs, doing setup that must all finish
 * before super.onCreate() runs. It puts SoLoader in test mode and writes ARouter's route cache
 * into shared preferences from the routes classes found on the test class path. It also resets
 * static flags in ARouter and ButterKnife that an earlier test in the same JVM may have left set.
 * Any failure is rethrown unchecked, so a broken setup stops the test as the application is
 * created.
 */
package com.calravo.chuchubang;

import android.content.pm.PackageInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part, used by Robolectric in place of AppApplication: Fresco's SoLoader in test mode,
 * and ARouter's route-table cache filled with every routes class on the class path (a device fills
 * it by scanning the APK's dex files, which do not exist here), ARouter started afresh for each test.
 */
public class TestAppApplication extends AppApplication {
    @Override
    public void onCreate() {
        com.facebook.soloader.SoLoader.setInTestMode();
        try {
            Set<String> routes = new HashSet<>();
            String dir = "com/alibaba/android/arouter/routes";
            // getResource returns the first class-path entry holding this package. Turning it into
            // a File works only when that entry is a directory, not a jar. If the package is
            // missing, getResource gives null and the resulting NullPointerException is rethrown
            // below.
            File folder = new File(getClass().getClassLoader().getResource(dir).toURI());
            for (String name : folder.list()) {
                if (name.endsWith(".class")) {
                    // Strips the 6-character ".class" suffix and prefixes the dotted package, so a
                    // file Routes.class becomes com.alibaba.android.arouter.routes.Routes.
                    routes.add(dir.replace('/', '.') + "." + name.substring(0, name.length() - 6));
                }
            }
            // The cache is stored with this package's own versionName and versionCode. commit()
            // writes synchronously, so the values are saved before super.onCreate() runs.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", 0).edit().putStringSet("ROUTER_MAP", routes)
                    .putString("LAST_VERSION_NAME", pi.versionName).putInt("LAST_VERSION_CODE", pi.versionCode).commit();
            // ARouter keeps its start (and the Application it navigates from) in static fields, which
            // outlive a test: each test's Application starts it afresh.
            setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.core.InterceptorServiceImpl", "interceptorHasInit", false);
            // ButterKnife's click debounce is a static flag, turned back on by a message a test may
            // not have run: each test starts with clicks enabled.
            setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
            // Invoked reflectively with a null receiver, because it is static; setAccessible lets
            // it run whatever its access is. It clears the static state of Warehouse left by an
            // earlier test.
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (Exception e) {
            // Any lookup failure, such as a renamed field or class or a missing resource, wraps
            // the cause and stops application creation.
            throw new RuntimeException(e);
        }
        super.onCreate();
    }

    /**
     * Sets a static field by name, whatever its access. This throws if the class or field does not
     * exist, or if the value cannot be stored in the field's type.
     */
    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
