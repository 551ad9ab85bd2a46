/*
 * Robolectric tests of PhotoBrowserActivity, which is built from the intent that
 * PhotoBrowserActivity.createIntent returns. The tests cover the n/N counter and the dot
 * indicator, a description that follows the current page, the tip shown on a swipe past the last
 * image, and saving an image. The first test takes a DownloadService from the ARouter route
 * "/service/download" and saves the current image. It then checks the saved file byte for byte
 * against the file the server serves. Every test uses a server started by AppRun.startServer() in
 * setUp and stopped in tearDown, so no test sees another's server.
 */
package com.priletor.basebusiness.photobrow;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.chuchubang.AppRun;
import com.priletor.basebusiness.R;
import com.priletor.basebusiness.download.DownloadService;
import com.priletor.basebusiness.photobrow.view.PhotoBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo browser: pages, n/N or dot indicator, descriptions, and save through the download
 * provider.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserActivityTest {
    /**
     * Three URLs, so the counter's denominator is always 3 in these tests; a start index of 1
     * reads "2/3".
     */
    private static final ArrayList<String> IMAGES = new ArrayList<>(Arrays.asList(
            "https://img.store.example/featured/1.png", "https://img.store.example/featured/2.png",
            "https://img.store.example/featured/3.png"));

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; tearDown stops it so the next test can start its own.
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView's text as a plain String, so assertEquals compares content and not
     * CharSequence identity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void swipingShowsTheCounterAndDescriptionAndSaveDownloadsTheImage() throws Exception {
        // The launched activity is only the context that createIntent needs; the browser itself is
        // built separately below.
        Activity launcher = AppRun.launch().get();
        // The download service is passed into createIntent. Without it, as the second test shows,
        // the save button is hidden.
        DownloadService download = (DownloadService) ARouter.getInstance().build("/service/download").navigation();
        ArrayList<String> descriptions = new ArrayList<>(Arrays.asList("正面", "侧面", "细节"));
        // Start index 1 with a list of three descriptions: the browser opens on the second image
        // and shows the second description. With these arguments the n/N counter is shown and the
        // dot indicator is hidden.
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class,
                PhotoBrowserActivity.createIntent(launcher, IMAGES, 1, false, descriptions, 1, download)).setup().get();
        AppRun.settle();

        assertEquals("2/3", text(activity, R.id.tv_indicator));
        assertEquals("侧面", text(activity, R.id.tv_image_description));
        assertEquals(View.GONE, activity.findViewById(R.id.indicator_image).getVisibility());

        ((ViewPager) activity.findViewById(R.id.viewpager_image)).setCurrentItem(2);
        // setCurrentItem(2) updates the counter and the description without a settle, so the
        // page-change handling runs on the same call.
        assertEquals("3/3", text(activity, R.id.tv_indicator));
        assertEquals("细节", text(activity, R.id.tv_image_description));
        // A swipe to the left on the last image (once the pager has settled) shows the "next" tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Finding the pager again after the looper has idled means the touch events below go to
        // the settled pager on its last page.
        ViewPager pager = activity.findViewById(R.id.viewpager_image);
        // Down at x=300 and up at x=100 fifty milliseconds later is a 200-pixel drag to the left
        // on the last page, which is the gesture that brings up the "next" tip.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip_next).getVisibility());

        // Save acts on the current page, index 2, so the downloaded file must match the third
        // image.
        activity.findViewById(R.id.save_picture).performClick();
        AppRun.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one file must be in that folder under the public Pictures directory, so the save
        // writes a single file and does not write once per image.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "chuchubang").listFiles();
        assertEquals(1, saved.length);
        // The saved bytes must equal the file the server serves for the third URL, so the image is
        // stored unchanged.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/featured/3.png")), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void withoutADownloadServiceTheDotsShowAndSaveIsHidden() throws Exception {
        Activity launcher = AppRun.launch().get();
        // No download service and a true flag: the dots show, the n/N counter and the save button
        // are gone, and no settle is needed for these views.
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class,
                PhotoBrowserActivity.createIntent(launcher, IMAGES, 0, true, null, 0)).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_indicator).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.save_picture).getVisibility());
    }

    @Test
    public void saveOnAnEmptyListSavesNothing() throws Exception {
        Activity launcher = AppRun.launch().get();
        DownloadService download = (DownloadService) ARouter.getInstance().build("/service/download").navigation();
        // An empty image list, with a download service present, tests save when there is no
        // current image.
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class,
                PhotoBrowserActivity.createIntent(launcher, new ArrayList<String>(), 0, false, null, 1, download)).setup().get();

        activity.findViewById(R.id.save_picture).performClick();
        AppRun.settle();
        // A null latest toast means no toast was shown in this test, so the click neither saved
        // nor reported a failure.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
