/*
 * Inflates view_custom_file into itself and keeps its four child views. setFileData then fills
 * them from one FileMsgData: the name as given, the size through FileUtil.formatFileSize, the icon
 * from the type FileListDelegate derives from the name, and a status text chosen by the state
 * number.
 */
package com.priletor.imgroupchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.fileedit.adapter.FileListDelegate;
import com.priletor.imgroupchat.groupchat.domain.FileMsgData;
import com.priletor.imgroupchat.utils.FileUtil;

/**
 * The bubble of a file from the favourites sent in the chat: a kind icon, the name, the size and
 * the download state (1 downloading, 2 downloaded, 3 failed, else not downloaded).
 */
public class CustomFileView extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView sizeView;
    private final TextView statusView;

    public CustomFileView(Context context) {
        this(context, null);
    }

    public CustomFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as the root, so the layout's views become children of this
        // LinearLayout and the findViewById calls below find them.
        inflate(context, R.layout.view_custom_file, this);
        iconView = (ImageView) findViewById(R.id.iv_file_icon);
        nameView = (TextView) findViewById(R.id.tv_file_name);
        sizeView = (TextView) findViewById(R.id.tv_file_size);
        statusView = (TextView) findViewById(R.id.file_status);
    }

    public void setFileData(FileMsgData data, int state) {
        nameView.setText(data.getFileName());
        // For example, 5000 bytes is 4.88 KB and shows as "4.9KB".
        sizeView.setText(FileUtil.formatFileSize(data.getFileSize()));
        iconView.setImageResource(iconOf(FileListDelegate.getFileType(data.getFileName())));
        switch (state) {
            case 1:
                statusView.setText(R.string.chat_file_downloading);
                break;
            case 2:
                statusView.setText(R.string.chat_file_downloaded);
                break;
            case 3:
                statusView.setText(R.string.chat_file_download_fail);
                break;
            // Any state other than 1, 2 or 3, including 0, shows the not-downloaded text.
            default:
                statusView.setText(R.string.chat_file_not_downloaded);
                break;
        }
    }

    private static int iconOf(FileListDelegate.FileType type) {
        switch (type) {
            case PPT:
                return R.drawable.file_type_ppt;
            case PDF:
                return R.drawable.file_type_pdf;
            case DOC:
                return R.drawable.file_type_doc;
            case XLS:
                return R.drawable.file_type_xls;
            case TXT:
                return R.drawable.file_type_txt;
            default:
                // Every type without a case above gets the unknown icon.
                return R.drawable.file_type_unknown;
        }
    }
}
