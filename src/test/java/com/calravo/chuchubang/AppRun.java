/*
 * Helpers every Robolectric test here builds on. startServer starts a StandInServer and publishes
 * its host in a system property, and tests call it before launch. launch opens the manifest's
 * LAUNCHER activity through the package manager and drives it to the resumed state. launchAd is
 * static state that each launch overwrites and that tests read afterwards. settle pumps the main
 * looper with short sleeps so answers from background threads are delivered, and texts walks a
 * view tree collecting visible text.
 */
package com.calravo.chuchubang;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the server stand-in with the app pointed at it, the app's start through the
 * manifest's LAUNCHER activity, and waiting for answers.
 */
public final class AppRun {
    /** The launch ad's intent that the last launch opened over the main screen. */
    public static Intent launchAd;

    private AppRun() {
    }

    public static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start();
        // This is a JVM-wide system property, so it stays set after server.stop() until the next
        // startServer overwrites it.
        System.setProperty("chuchubang.api.host", server.getHost());
        return server;
    }

    /**
     * Starts the activity the manifest names as LAUNCHER, as the launcher would. The launch ad that
     * it opens is taken out of the started activities, into launchAd.
     */
    public static ActivityController<?> launch() throws Exception {
        // getLaunchIntentForPackage returns null when no activity is declared MAIN/LAUNCHER, and
        // the next line would then throw a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name, so the test follows whatever the manifest declares.
        // asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends android.app.Activity> cls = Class.forName(launch.getComponent().getClassName())
                .asSubclass(android.app.Activity.class);
        // Only create runs here; the other lifecycle steps wait until launchAd has been read.
        ActivityController<?> controller = Robolectric.buildActivity(cls, launch).create();
        // Taken before the main looper runs, so no start that an answer leads to comes first.
        launchAd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Brings the activity to the resumed, visible, top-resumed state a real launcher leaves it
        // in.
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        settle();
        return controller;
    }

    /** Runs the main looper until background answers (network, IM) have been delivered. */
    public static void settle() throws InterruptedException {
        // Forty rounds of idle plus a 25 ms sleep give background threads about 1000 ms in total
        // (40 × 25 ms) to post results. Anything slower is not delivered before the caller's
        // assertions run.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews under view that are on screen, in layout order. */
    public static void texts(View view, List<String> into) {
        // A view that is not shown, or whose global visible rectangle is empty, is skipped
        // together with all of its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, so blank labels add no entries. A group's own text comes
        // before its children's texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
