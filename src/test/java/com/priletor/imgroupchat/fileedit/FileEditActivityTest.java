/*
 * Robolectric tests of FileEditActivity, opened as the chat does it, for a result with request
 * code 7. The tests read and change the server's "im_favorites" rows for ccb_10001. Twelve such
 * rows load as a first page of 10 and a second page of 2. Choosing a file returns its JSON message
 * to the caller, and deleting checked rows removes them on the server. A picked file is uploaded,
 * or refused when it is too large. imLogin() must run before the screen can load. Without it the
 * error view shows, and tapping it retries after the login. The view helpers scroll a row into
 * place before reading it, and favoriteIds() reads the server's rows directly to check the side
 * effects.
 */
package com.priletor.imgroupchat.fileedit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.chuchubang.AppRun;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favourite files screen as the chat opens it for a result: pages, preview and the chosen file
 * sent back, select and delete, upload of a picked file (compressed by Luban), load error and size
 * limits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileEditActivityTest {
    /**
     * A new server per test, so deletes and uploads in one test never change another test's rows.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        IMStandInServer.getInstance().reset();
        IMStandInServer.getInstance().putUser("ccb_10001", "小楚", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void imLogin() {
        // Logs into the IM directly with a fixed sig and no callback; the screen needs this login
        // to load, as the load error test shows.
        TIMManager.getInstance().login("ccb_10001", "sig-10001", null);
    }

    /** The screen as the chat opens it (FileEditActivity.start with its request code). */
    static FileEditActivity openFiles() throws Exception {
        Activity caller = AppRun.launch().get();
        // Request code 7 is asserted on the recorded start, so the screen is known to have been
        // started for a result.
        FileEditActivity.start(caller, 7);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        FileEditActivity files = Robolectric.buildActivity(FileEditActivity.class, started.intent).setup().get();
        AppRun.settle();
        return files;
    }

    static RecyclerView list(FileEditActivity files) {
        return files.findViewById(R.id.file_edit_list);
    }

    /** The row at position, scrolled into view. */
    static View row(FileEditActivity files, int position) throws Exception {
        // Scrolling first and settling makes sure the row is laid out; without it
        // findViewByPosition returns null for rows off screen.
        list(files).scrollToPosition(position);
        AppRun.settle();
        return list(files).getLayoutManager().findViewByPosition(position);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppRun.texts(view, texts);
        return texts;
    }

    /**
     * Collects the ids of ccb_10001's rows on the server, so deletes and uploads are checked where
     * they land and not only in the list.
     */
    private List<Long> favoriteIds() {
        List<Long> ids = new ArrayList<>();
        for (Object row : server.getData().getJSONArray("im_favorites")) {
            if ("ccb_10001".equals(((JSONObject) row).getString("identifier"))) {
                ids.add(((JSONObject) row).getLong("id"));
            }
        }
        return ids;
    }

    @Test
    public void filesLoadPageByPageAndTheChosenOneGoesBackToTheChat() throws Exception {
        imLogin();
        FileEditActivity files = openFiles();

        // The first page holds 10 rows; the newest row, a PDF of 60.0KB, comes first.
        assertEquals(10, list(files).getAdapter().getItemCount());
        assertTrue(texts(row(files, 0)).toString(), texts(row(files, 0)).containsAll(java.util.Arrays.asList("周报", "PDF", "60.0KB")));
        // A large scroll reaches the end and loads the second page: 10 + 2 = 12 rows.
        list(files).scrollBy(0, 100000);
        AppRun.settle();
        assertEquals(12, list(files).getAdapter().getItemCount());
        list(files).scrollBy(0, 100000);
        AppRun.settle();
        // A further scroll finds nothing more; the footer changes and the count stays at 12.
        assertEquals("没有更多了", ((android.widget.TextView) files.findViewById(R.id.file_edit_footer)).getText().toString());
        assertEquals(12, list(files).getAdapter().getItemCount());

        // Row 10 is an image, so its preview shows the image area; confirming it finishes the
        // screen with RESULT_OK.
        row(files, 10).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rl_image).getVisibility());
        preview.findViewById(R.id.tv_dialog_commit).performClick();

        assertTrue(files.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        // The result is a JSON string holding type 1 and the image's name, url, size and 800x600
        // dimensions.
        JSONObject message = JSONObject.parseObject(shadowOf(files).getResultIntent().getStringExtra(IMChatActivity.KEY_FILE_MSG_DATA));
        assertEquals(1, message.getIntValue("type"));
        JSONObject data = message.getJSONObject("data");
        assertEquals("新品.png", data.getString("fileName"));
        assertEquals("https://im-files.chat.example/f/2.png", data.getString("url"));
        assertEquals(153600, data.getLongValue("fileSize"));
        assertEquals(800, data.getIntValue("width"));
        assertEquals(600, data.getIntValue("height"));
    }

    @Test
    public void checkedFilesAreDeleted() throws Exception {
        imLogin();
        FileEditActivity files = openFiles();

        // Edit mode shows the check boxes; rows 0 and 1 are the two newest, ids 12 and 11.
        files.findViewById(R.id.file_edit_mode).performClick();
        row(files, 0).findViewById(R.id.cb_issel).performClick();
        row(files, 1).findViewById(R.id.cb_issel).performClick();
        files.findViewById(R.id.file_edit_delete).performClick();
        AppRun.settle();

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // 10 loaded rows minus 2 deleted leaves 8 in the list, and 12 minus 2 leaves 10 on the
        // server.
        assertEquals(8, list(files).getAdapter().getItemCount());
        assertFalse(favoriteIds().contains(12L));
        assertFalse(favoriteIds().contains(11L));
        assertEquals(10, favoriteIds().size());
    }

    @Test
    public void aPickedBigImageIsCompressedUploadedAndListed() throws Exception {
        imLogin();
        FileEditActivity files = openFiles();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // 1600x1200 with a random red channel, so the PNG cannot shrink much and its size stays
        // above 512000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1600; x++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), (x / 7) % 256, (y / 5) % 256));
            }
        }
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        assertTrue(image.length() > 512000);

        files.findViewById(R.id.file_edit_upload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(files).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Delivers the picked file's Uri as the result of the ACTION_GET_CONTENT request that the
        // upload button started.
        shadowOf(files).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Settles up to 10 times, until a 13th row appears on the server, then once more so the
        // toast and the list refresh run.
        for (int i = 0; i < 10 && favoriteIds().size() < 13; i++) {
            AppRun.settle();
        }
        AppRun.settle();

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JSONArray favorites = server.getData().getJSONArray("im_favorites");
        JSONObject added = favorites.getJSONObject(favorites.size() - 1);
        assertEquals("ccb_10001", added.getString("identifier"));
        assertEquals(1, added.getIntValue("type"));
        // The stored upload is a .jpg smaller than the source, with 800x600 recorded, half of
        // 1600x1200 on each side.
        assertTrue(added.getString("name").endsWith(".jpg"));
        assertTrue(added.getLongValue("size") > 0 && added.getLongValue("size") < image.length());
        JSONObject ext = JSONObject.parseObject(added.getString("ext"));
        assertEquals(800, ext.getIntValue("width"));
        assertEquals(600, ext.getIntValue("height"));
        // The new upload is listed first, with its addTime shown through TimeFormatter.
        assertTrue(texts(row(files, 0)).toString(), texts(row(files, 0)).contains("上传时间：" + com.priletor.imgroupchat.utils.TimeFormatter.formatDateTime(added.getLongValue("addTime"))));
    }

    @Test
    public void aFailedLoadOffersRetryAndOversizedFilesAreRefused() throws Exception {
        // No IM login before opening, so the first load fails and the error view shows.
        FileEditActivity files = openFiles();

        View error = files.findViewById(R.id.file_edit_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        imLogin();
        AppRun.settle();
        // After the login has settled, tapping the error view reloads the first page of 10.
        error.performClick();
        AppRun.settle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(10, list(files).getAdapter().getItemCount());

        File document = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.pdf");
        RandomAccessFile big = new RandomAccessFile(document, "rw");
        // 10485761 bytes is 10 × 1024 × 1024 + 1, one byte over 10 MiB, which is enough to be
        // refused.
        big.setLength(10485761L);
        big.close();
        files.findViewById(R.id.file_edit_upload).performClick();
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(document)));
        AppRun.settle();

        assertEquals(files.getString(R.string.upload_size_file_fail), ShadowToast.getTextOfLatestToast());
        // Still 12 rows on the server: the oversized file was not uploaded.
        assertEquals(12, favoriteIds().size());
    }
}
