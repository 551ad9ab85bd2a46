/*
 * Ignores the intent's contents and, for each request, deletes the cached splash data under the
 * app cache path.
 */
package com.calravo.chuchubang.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.calravo.chuchubang.AppApplication;
import com.calravo.chuchubang.thirdpart.ThirdPartConfig;
import com.calravo.chuchubang.utils.FileUtils;

import java.io.File;

public class SplashService extends IntentService {
    public SplashService() {
        super("SplashService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        deleteSplashCache();
    }

    /**
     * 删除之前的闪屏缓存
     */
    private synchronized void deleteSplashCache() {
        // Plain string concatenation joins the parts, so any path separator must come from one of
        // them.
        File file = new File(FileUtils.getCachePath(AppApplication.getContext()) + ThirdPartConfig.SPLASH_PATH);
        FileUtils.deleteFile(file);
    }
}
