/*
 * Runs the app end to end under Robolectric with native graphics. It starts the local server
 * through AppRun and seeds the account storage and the IM server with a user, a contact and one
 * text message. It then launches the app, saves a picture of the first screen and prints its
 * texts, taps the fourth bottom-bar item, and pictures and prints that screen too. The server is
 * stopped in a finally block whatever happens.
 */
package com.calravo.chuchubang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calravo.chuchubang.webview.webviewFragment.MainWebViewFragment;
import com.priletor.core.widget.bottombar.BottomBarView;
import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B test -Dtest=AppLauncher): starts the server stand-in, launches the app's
 * LAUNCHER activity, writes a picture of its window to target/screens/main.png and prints what it shows
 * and the launch ad screen it opens over it.
 * The IM stand-in holds the signed-in user (uid 10001) and a message from the official customer
 * service; the 店铺 tab (target/screens/shop.png) shows that conversation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // Started before anything else, so it is already running when the app launches.
        StandInServer server = AppRun.startServer();
        // The same uid 10001 appears in the receiver id of the message sent below.
        AccountManager.getInstance().getDataStorage().putString("uid", "10001");
        IMStandInServer.getInstance().putUser("service-1", "官方客服", "");
        TIMMessage welcome = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("欢迎来到楚楚帮，有问题随时联系我们");
        welcome.addElement(text);
        // The message is sent before launch, so the conversation already exists when the tab is
        // opened.
        IMStandInServer.getInstance().send("service-1", TIMConversationType.C2C, "ccb_10001", welcome);
        try {
            FragmentActivity activity = (FragmentActivity) AppRun.launch().get();
            View root = activity.getWindow().getDecorView();
            picture(root, "target/screens/main.png");
            List<String> texts = new ArrayList<>();
            AppRun.texts(root, texts);
            System.out.println("Screen: " + activity.getClass().getName() + " (picture: target/screens/main.png)");
            System.out.println("Texts shown: " + texts);
            System.out.println("Opened over it: " + AppRun.launchAd.getComponent().getClassName() + " (the launch ad)");
            // Web fragments sit one level down, in each top-level fragment's child manager. Only
            // those whose web view exists print their last loaded url.
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof MainWebViewFragment && ((MainWebViewFragment) child).getWebView() != null) {
                        System.out.println("First tab's web page: " + shadowOf(((MainWebViewFragment) child).getWebView()).getLastLoadedUrl());
                    }
                }
            }
            ((BottomBarView) activity.findViewById(R.id.bottom_bar_view)).getChildAt(3).performClick();
            // Lets the work triggered by the tap run before the second picture is taken.
            AppRun.settle();
            // Advances the main looper by one second so that delayed posts also run.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
            picture(root, "target/screens/shop.png");
            texts.clear();
            AppRun.texts(root, texts);
            System.out.println("Tab 店铺 (picture: target/screens/shop.png): " + texts);
        } finally {
            server.stop();
        }
    }

    private static void picture(View root, String file) throws Exception {
        // The bitmap takes the root's laid-out size, so the view must already be measured and laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target/screens when absent, and its result is ignored, so an existing
        // folder does no harm.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
