/*
 * Exercises the DownloadService found through ARouter at "/service/download". Three requests are
 * started back to back against the StandInServer, and AppRun.settle lets them all finish. Each
 * Recorder's call order and the bytes of the written files are then compared with the served files
 * under stubs/server/files.
 */
package com.calravo.chuchubang.thirdpart;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.chuchubang.AppRun;
import com.priletor.basebusiness.download.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The "/service/download" provider: one or many images to files, and a failed download.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadImplTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the callback was told, in order. */
    private static class Recorder implements DownloadService.DownloadCallback {
        /**
         * A good download records "success" then "finish"; a failed one records "failure" then
         * "finish".
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Null until onSuccess runs; a failed request leaves it null.
         */
        List<File> files;

        @Override
        public void onSuccess(List<File> result) {
            files = result;
            calls.add("success");
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }

        @Override
        public void onFailure(Throwable e) {
            calls.add("failure");
        }
    }

    private static byte[] served(String file) throws Exception {
        // The path is relative to the working directory the tests run in.
        return Files.readAllBytes(Paths.get("stubs/server/files", file));
    }

    @Test
    public void downloadsOneOrManyImagesToFilesOrReportsTheFailure() throws Exception {
        Activity activity = AppRun.launch().get();
        DownloadService service = (DownloadService) ARouter.getInstance().build("/service/download").navigation();
        // ARouter returns the provider for a registered path, so null here means the route is not
        // registered.
        assertNotNull(service);

        // All three requests are started before settle, so they run side by side.
        Recorder many = new Recorder();
        service.downloads(Arrays.asList("https://img.store.example/featured/1.png", "https://img.store.example/featured/3.png"),
                activity, many);
        Recorder one = new Recorder();
        service.download("https://img.share.example/qr/poster.png?pId=2001", activity, one);
        // Mixes a served image with a missing one. The whole batch reports failure, with no
        // success call and no files.
        Recorder missing = new Recorder();
        service.downloads(Arrays.asList("https://img.store.example/featured/1.png", "https://img.store.example/featured/none.png"),
                activity, missing);
        AppRun.settle();

        assertEquals(Arrays.asList("success", "finish"), many.calls);
        // The files come back in the same order as the URLs given.
        assertArrayEquals(served("featured/1.png"), Files.readAllBytes(many.files.get(0).toPath()));
        assertArrayEquals(served("featured/3.png"), Files.readAllBytes(many.files.get(1).toPath()));
        assertEquals(Arrays.asList("success", "finish"), one.calls);
        assertArrayEquals(served("qr/poster.png"), Files.readAllBytes(one.files.get(0).toPath()));
        assertEquals(Arrays.asList("failure", "finish"), missing.calls);
        // Saved files are written to a folder named chuchubang.
        assertTrue(many.files.get(0).getParentFile().getPath().endsWith("chuchubang"));
    }
}
