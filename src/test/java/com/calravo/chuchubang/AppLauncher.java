package com.calravo.chuchubang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calravo.chuchubang.webview.webviewFragment.MainWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B test -Dtest=AppLauncher): starts the server stand-in, launches the app's
 * LAUNCHER activity, writes a picture of its window to target/screens/main.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        StandInServer server = AppRun.startServer();
        try {
            FragmentActivity activity = (FragmentActivity) AppRun.launch().get();
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            new File("target/screens").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screens/main.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            AppRun.texts(root, texts);
            System.out.println("Screen: " + activity.getClass().getName() + " (picture: target/screens/main.png)");
            System.out.println("Texts shown: " + texts);
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof MainWebViewFragment && ((MainWebViewFragment) child).getWebView() != null) {
                        System.out.println("First tab's web page: " + shadowOf(((MainWebViewFragment) child).getWebView()).getLastLoadedUrl());
                    }
                }
            }
        } finally {
            server.stop();
        }
    }
}
