/*
 * Hosts the favourite-file list and passes every user action to FileEditPresenter, which loads
 * pages, deletes, uploads and reads the editing state back through the FileEditView contract. The
 * rows live in files, which the adapter shares by reference. showFiles replaces its content,
 * appendFiles adds to it, and the adapter is then told to redraw. Paging is driven by the scroll
 * listener together with the LoadMoreFooter's loading flag. Uploads run in two steps: the system
 * picker returns a Uri, localPath turns it into a file path, and the presenter uploads it. A
 * FileUploadedEvent on the EventBus then reloads the list, so the activity is registered from
 * initView until onDestroy.
 */
package com.priletor.imgroupchat.fileedit;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priletor.basebusiness.baserv.adapter.BaseAdapter;
import com.priletor.basebusiness.mvp.BaseActivity;
import com.priletor.core.widget.recyclerview.footerview.LoadMoreFooter;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.fileedit.event.FileUploadedEvent;
import com.priletor.imgroupchat.fileedit.model.FileEditBean;
import com.priletor.imgroupchat.fileedit.presenter.FileEditContract;
import com.priletor.imgroupchat.fileedit.presenter.FileEditPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The IM user's favourite files (images, videos, documents), page by page. A tap previews a file and
 * sends it back to the chat (IMChatActivity.KEY_FILE_MSG_DATA); in edit mode rows are checked and
 * deleted; "上传文件" uploads a local file picked with the system picker.
 */
public class FileEditActivity extends BaseActivity<FileEditPresenter> implements FileEditContract.FileEditView {
    /** Request code of the system file picker. */
    static final int PICK_FILE = 1;

    /**
     * The same list instance is given to the adapter, so it is only ever changed in place and
     * never reassigned.
     */
    private final List<FileEditBean> files = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Starts false. The mode button flips it, and the presenter reads it through isEditing to
     * decide whether a tap checks a row or opens it.
     */
    private boolean editing;

    RecyclerView listView;
    LoadMoreFooter footer;
    TextView modeView;
    TextView errorView;
    TextView deleteView;

    /**
     * Opens the files; the chosen one comes back to activity's onActivityResult under the request
     * code type.
     */
    public static void start(Activity activity, int type) {
        // type becomes the request code, so the caller matches the result by the number it passed
        // in.
        activity.startActivityForResult(new Intent(activity, FileEditActivity.class), type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_edit;
    }

    @Override
    public void initView() {
        listView = (RecyclerView) findViewById(R.id.file_edit_list);
        footer = (LoadMoreFooter) findViewById(R.id.file_edit_footer);
        modeView = (TextView) findViewById(R.id.file_edit_mode);
        errorView = (TextView) findViewById(R.id.file_edit_error);
        deleteView = (TextView) findViewById(R.id.file_edit_delete);
        // The presenter is passed to the adapter, so row clicks go straight to it.
        adapter = new BaseAdapter(files, presenter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // Registered here and unregistered in onDestroy, so upload events reach the screen only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        findViewById(R.id.file_edit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        modeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the mode also shows or hides the delete button and redraws every row,
                // so the check marks appear or vanish at once.
                editing = !editing;
                modeView.setText(editing ? "完成" : "编辑");
                deleteView.setVisibility(editing ? View.VISIBLE : View.GONE);
                refreshList();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteSelected();
            }
        });
        findViewById(R.id.file_edit_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type is accepted, and CATEGORY_OPENABLE limits the picker to Uris that
                // can be opened as a stream, which is what localPath reads.
                pick.setType("*/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(pick, PICK_FILE);
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
        // The next page is asked for when the list cannot scroll further down.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The empty check keeps a first, short page from asking for more before the
                // refresh has filled the list. isLoading stops a second request while one is
                // pending, and canScrollVertically(1) is false only once the bottom is reached.
                if (!files.isEmpty() && !footer.isLoading() && !recyclerView.canScrollVertically(1)) {
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    public void loadData() {
        presenter.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a Uri, is ignored. localPath may still give null, and
        // that value is passed on unchanged.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            presenter.uploadFile(localPath(data.getData()));
        }
    }

    /**
     * The path of the picked file: a file Uri's own path, or a copy of a content Uri's file in the
     * cache (null when it cannot be read).
     */
    String localPath(Uri uri) {
        // A file Uri already points at a readable path, so no copy is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The last path segment is the fallback name when the provider gives no display name.
        String name = uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            // moveToFirst fails on an empty cursor, and the name then stays the fallback.
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // Copies go into one cache folder, so a second file with the same display name overwrites
        // the first.
        File dir = new File(getCacheDir(), "upload");
        dir.mkdirs();
        File copy = new File(dir, name);
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, and the loop stops there. For a
                // 20000-byte file the reads return 8192, 8192 and 3616 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return copy.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    /**
     * An uploaded file is one of the favourites now: the list is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploaded(FileUploadedEvent event) {
        // Reloads from the first page, so the new file appears in the list.
        presenter.refresh();
    }

    @Override
    public void showFiles(List<FileEditBean> rows) {
        errorView.setVisibility(View.GONE);
        // The list is cleared before the rows are added, so a refresh replaces everything, and a
        // null page leaves an empty list.
        files.clear();
        if (rows != null) {
            files.addAll(rows);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendFiles(List<FileEditBean> rows) {
        // A null page adds nothing but still redraws.
        if (rows != null) {
            files.addAll(rows);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyFilesRemoved() {
        // Only redraws the list; the rows are not changed here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError() {
        // Stays visible until the next showFiles, and a tap on it refreshes.
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Handed to the presenter through the contract, together with the footer below, for paging.
     */
    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public LoadMoreFooter getLoadMoreFooter() {
        return footer;
    }

    @Override
    public boolean isEditing() {
        return editing;
    }

    /**
     * Unregisters after super.onDestroy, so no FileUploadedEvent arrives once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
