/*
 * Tests ShareService from ARouter's "/service/share" route and QqShareHelper when neither client
 * app is installed. Every WeChat share, whatever its type, ends in the 未安装微信 toast. Only the share
 * with an image URL writes the downloaded image to wxshare.jpg in the cache folder. The QQ helper
 * reports its outcome in log lines tagged QQ.
 */
package com.calravo.chuchubang.thirdpart;

import android.Manifest;
import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.chuchubang.AppRun;
import com.calravo.chuchubang.domain.TencentShareEntity;
import com.calravo.chuchubang.utils.FileUtils;
import com.priletor.basebusiness.domain.thirdparty.ShareData;
import com.priletor.basebusiness.service.ShareService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "/service/share" provider (WeChat link, image, text, mini-program; the WeChat app is not
 * installed here) and the QQ share (the QQ SDK stand-in has no QQ app).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceImplTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // Granted before each test so that share paths writing files are not stopped by a
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Type and scene are plain ints; the tests use types 0 to 3 with scenes 1 and 2, while title,
     * description and link stay fixed.
     */
    private static ShareData data(int type, int scene, String imgUrl) {
        ShareData data = new ShareData();
        data.setType(type);
        data.setShareSceneType(scene);
        data.setTitle("碎花连衣裙");
        data.setDesc("发现一件好物");
        data.setUrl("https://www.shop.example/item/2001.html");
        data.setImgUrl(imgUrl);
        return data;
    }

    @Test
    public void everyWeChatShareEndsInNotInstalled() throws Exception {
        Activity activity = AppRun.launch().get();
        ShareService service = (ShareService) ARouter.getInstance().build("/service/share").navigation();
        File thumb = new File(FileUtils.getCacheDirectory(activity), "wxshare.jpg");

        // These three shares carry no image URL. The toast is reset before each one so the check
        // sees only that share's toast, and afterwards no wxshare.jpg exists.
        for (ShareData data : new ShareData[]{data(3, 2, null), data(0, 1, null), data(2, 2, null)}) {
            ShadowToast.reset();
            service.share(activity, data);
            AppRun.settle();
            assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(!thumb.exists());

        ShadowToast.reset();
        // Type 1 with an image URL downloads the image first. It ends in the same toast, but
        // wxshare.jpg then holds the same bytes as the served poster.
        service.share(activity, data(1, 2, "https://img.share.example/qr/poster.png"));
        AppRun.settle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/qr/poster.png")), Files.readAllBytes(thumb.toPath()));
    }

    @Test
    public void aQqShareIsAnsweredThatQqIsMissing() throws Exception {
        Activity activity = AppRun.launch().get();
        TencentShareEntity entity = new TencentShareEntity(activity);
        entity.setImgUrl("https://img.share.example/qr/poster.png");

        // A share with an entity and a Qzone share with a null entity both log under QQ, two lines
        // in all. The first line says the app is not installed.
        new QqShareHelper(activity, entity).share();
        new QqShareHelper(activity, null).shareToQzone();

        assertEquals(2, ShadowLog.getLogsForTag("QQ").size());
        assertTrue(ShadowLog.getLogsForTag("QQ").get(0).msg.contains("QQ app not installed"));
    }
}
