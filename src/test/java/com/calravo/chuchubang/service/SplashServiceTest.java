/*
 * Starting SplashService must delete the splash folder under the cache path, contents included,
 * and leave other cache files alone.
 */
package com.calravo.chuchubang.service;

import android.app.Application;

import com.calravo.chuchubang.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashServiceTest {

    @Test
    public void startingItDeletesTheSplashCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder name is appended to getCachePath by plain concatenation, so the test relies
        // on that path ending in a separator.
        File splash = new File(FileUtils.getCachePath(app) + "splash");
        assertTrue(new File(splash, "old").mkdirs());
        File other = new File(FileUtils.getCachePath(app) + "wxshare.jpg");
        assertTrue(other.createNewFile());

        Robolectric.buildService(SplashService.class).create().startCommand(0, 1);
        // Deletion completes after startCommand returns, so the test polls up to 100 times with 20
        // ms sleeps, about 2 s, before asserting.
        for (int i = 0; i < 100 && splash.exists(); i++) {
            Thread.sleep(20);
        }

        assertFalse(splash.exists());
        assertTrue(other.exists());
    }
}
