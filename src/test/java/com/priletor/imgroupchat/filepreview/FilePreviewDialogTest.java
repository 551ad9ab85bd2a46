package com.priletor.imgroupchat.filepreview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calravo.chuchubang.AppRun;
import com.priletor.browser.x5.view.X5BrowserActivity;
import com.priletor.core.player.PlayerActivity;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.fileedit.FileEditActivity;
import com.priletor.imgroupchat.ui.ShowBigImageActivity;
import com.priletor.imgroupchat.utils.ChatFileCache;
import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preview dialog of a favourite file: its panel per file type, the viewer its content opens,
 * a file that was not downloaded, and cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePreviewDialogTest {
    /**
     * A fresh server is created for each test by AppRun.startServer and released in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // The reset comes before login, so the login and everything the list loads start from an
        // empty IM.
        IMStandInServer.getInstance().reset();
        TIMManager.getInstance().login("ccb_10001", "sig-10001", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the row at position and answers the dialog it opens. */
    private static Dialog preview(FileEditActivity files, int position) throws Exception {
        RecyclerView list = files.findViewById(R.id.file_edit_list);
        // Scrolling and settling lay out the row first; findViewByPosition returns null for a row
        // that is not laid out, so the click on a far row such as 9 would throw without them.
        list.scrollToPosition(position);
        AppRun.settle();
        list.getLayoutManager().findViewByPosition(position).performClick();
        // getLatestDialog is simply the newest dialog, so it is the new preview only if the click
        // really opened one.
        return ShadowDialog.getLatestDialog();
    }

    private static int shown(Dialog dialog, int panel) {
        return dialog.findViewById(panel).getVisibility();
    }

    private static Intent opened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each tap can be checked just
        // once; with no queued intent the result is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachFileTypeShowsItsPanelAndOpensItsViewer() throws Exception {
        Activity caller = AppRun.launch().get();
        // start launches for a result, so the test builds the list from
        // getNextStartedActivityForResult, the intent the caller would actually send.
        FileEditActivity.start(caller, 7);
        FileEditActivity files = Robolectric.buildActivity(FileEditActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        AppRun.settle();

        Dialog video = preview(files, 9);
        assertEquals(View.VISIBLE, shown(video, R.id.rl_video));
        assertEquals(View.GONE, shown(video, R.id.rl_image));
        video.findViewById(R.id.fl_content).performClick();
        assertEquals("https://im-files.chat.example/f/3.mp4", opened(files, PlayerActivity.class).getStringExtra(PlayerActivity.EXTRA_URL));
        // Cancel must close only the dialog; the list must stay open because the next previews are
        // opened on the same activity.
        video.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(video.isShowing());
        assertFalse(files.isFinishing());

        Dialog image = preview(files, 3);
        assertEquals(View.VISIBLE, shown(image, R.id.rl_image));
        assertEquals(View.GONE, shown(image, R.id.rl_video));
        image.findViewById(R.id.fl_content).performClick();
        assertEquals("https://im-files.chat.example/f/9.png", opened(files, ShowBigImageActivity.class).getStringExtra(ShowBigImageActivity.EXTRA_URL));
        image.findViewById(R.id.tv_dialog_cancel).performClick();

        Dialog file = preview(files, 0);
        assertEquals(View.VISIBLE, shown(file, R.id.rl_file));
        assertEquals("周报.pdf", ((TextView) file.findViewById(R.id.filename)).getText().toString());
        file.findViewById(R.id.fl_content).performClick();
        // The file is not yet in the download cache, so the tap shows a toast and starts no
        // viewer.
        assertEquals(files.getString(R.string.file_no_download_nopreview), ShadowToast.getTextOfLatestToast());

        // Writing a PDF header to the cache path makes the same file count as downloaded; the same
        // open dialog is tapped again without being reopened.
        File downloaded = ChatFileCache.getDownloadFile(files, "周报.pdf");
        FileOutputStream out = new FileOutputStream(downloaded);
        out.write("%PDF-1.4".getBytes());
        out.close();
        file.findViewById(R.id.fl_content).performClick();
        Intent browser = opened(files, X5BrowserActivity.class);
        assertEquals(downloaded.getAbsolutePath(), browser.getStringExtra(X5BrowserActivity.EXTRA_URL));
        X5BrowserActivity page = Robolectric.buildActivity(X5BrowserActivity.class, browser).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file://" + downloaded.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
    }
}
