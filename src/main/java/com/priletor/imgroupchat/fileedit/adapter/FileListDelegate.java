/*
 * Binds one file entry per list row: a selection checkbox shown only in edit mode, then an image,
 * video or document preview chosen by the entry's type code, and an upload time. Row views are
 * recycled, so bind resets each visibility, check state and text from the bean before it sets new
 * values. Clicks go to the presenter: the checkbox toggles the entry's selection through
 * setItemSelected, and a row click outside edit mode opens the preview through previewFile.
 * getFileType maps a name's suffix to the FileType that picks the document icon.
 */
package com.priletor.imgroupchat.fileedit.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.priletor.core.widget.recyclerview.BaseItemDelegate;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.fileedit.model.ExtBean;
import com.priletor.imgroupchat.fileedit.model.FileEditBean;
import com.priletor.imgroupchat.fileedit.presenter.FileEditPresenter;
import com.priletor.imgroupchat.utils.FileUtil;
import com.priletor.imgroupchat.utils.TimeFormatter;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.string.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class FileListDelegate extends BaseItemDelegate<FileEditBean, FileEditPresenter> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_fileedit_item;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void bind(ViewHolder helper, final FileEditBean fileBean, final int position) {
        // Edit mode is read from the presenter on every bind; without a presenter the row is
        // treated as not editing.
        boolean isEditMode = getPresenter() != null ? getPresenter().isEditing() : false;

        CheckBox cbIssel = (CheckBox) helper.getView(R.id.cb_issel);
        if (isEditMode) {
            cbIssel.setVisibility(View.VISIBLE);
        } else {
            cbIssel.setVisibility(View.GONE);
        }
        // The checked state is reset from the bean even when the box is hidden, so a recycled row
        // never keeps another entry's tick.
        cbIssel.setChecked(fileBean.isSelected());
        cbIssel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the inverse of the bean's current flag; the presenter stores it on the
                // bean and refreshes the list, which rebinds this row with the new state.
                getPresenter().setItemSelected(position, !fileBean.isSelected());
            }
        });

        // Both preview containers are hidden first and only the one for this type code is shown
        // again, so a code that matches no case leaves neither visible.
        helper.getView(R.id.rl_video_image).setVisibility(View.GONE);
        helper.getView(R.id.rl_file).setVisibility(View.GONE);
        switch (fileBean.getType()) {
            case 1:
                helper.getView(R.id.rl_video_image).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_img_icon).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_video_icon).setVisibility(View.GONE);
                helper.getView(R.id.iv_video_tip).setVisibility(View.GONE);
                ImageLoader.getInstance().display((SimpleDraweeView)helper.getView(R.id.iv_img_icon), fileBean.getUrl());
                break;
            case 2:
                helper.getView(R.id.rl_video_image).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_img_icon).setVisibility(View.GONE);
                helper.getView(R.id.iv_video_icon).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_video_tip).setVisibility(View.VISIBLE);
                // Clearing the video cover with an empty URL first keeps a recycled row from
                // showing an old cover when the entry has no ExtBean.
                ImageLoader.getInstance().display((SimpleDraweeView)helper.getView(R.id.iv_video_icon), "");
                ExtBean extBean = fileBean.getExtBean();
                if (extBean != null) {
                    ImageLoader.getInstance().displayWithPlaceholder((SimpleDraweeView)helper.getView(R.id.iv_video_icon),
                            extBean.getFigure(), R.drawable.chat_item_image_background);
                }
                helper.getView(R.id.iv_video_tip).setVisibility(View.VISIBLE);
                break;
            case 3:
                helper.getView(R.id.rl_file).setVisibility(View.VISIBLE);
                String fileName = fileBean.getName();
                // A null name is bound as an empty one, so the row still gets its own texts, upload
                // time and click.
                if (fileName == null) {
                    fileName = "";
                }

                // getFileType compares suffixes case-sensitively, so "report.PDF" gets the unknown
                // icon while its type text below still reads "PDF".
                FileType fileType = getFileType(fileName);
                int resId = R.drawable.file_type_unknown;
                if (fileType == FileType.PPT) {
                    resId = R.drawable.file_type_ppt;
                } else if (fileType == FileType.DOC) {
                    resId = R.drawable.file_type_doc;
                } else if (fileType == FileType.PDF) {
                    resId = R.drawable.file_type_pdf;
                } else if (fileType == FileType.TXT) {
                    resId = R.drawable.file_type_txt;
                } else if (fileType == FileType.XLS) {
                    resId = R.drawable.file_type_xls;
                }

                ImageLoader.getInstance().displayResource((SimpleDraweeView)helper.getView(R.id.iv_file_type), resId);
                helper.setText(R.id.filename, "");
                helper.setText(R.id.filetype, "");
                helper.setText(R.id.filesize, "");

                String displayName = fileName;
                String displayType = "";
                // The name is split at the last dot: "report.final.pdf" shows "report.final" with
                // type "PDF", "notes." shows "notes" with an empty type, and a name with no dot is
                // shown whole with an empty type.
                if (fileName.lastIndexOf(".") != -1) {
                    displayName = fileName.substring(0, fileName.lastIndexOf("."));
                    if (fileName.lastIndexOf(".") + 1 < fileName.length()) {
                        displayType = fileName.substring(fileName.lastIndexOf(".") + 1).toUpperCase();
                    }
                }
                helper.setText(R.id.filename, displayName);
                helper.setText(R.id.filetype, displayType);
                helper.setText(R.id.filesize, FileUtil.formatFileSize(fileBean.getSize()));

                break;
            default:
                break;
        }
        TextView textView = (TextView) helper.getView(R.id.tv_uploadtime);
        // The upload time is written for every type code, including ones that match no case above.
        textView.setText("上传时间：" + TimeFormatter.formatDateTime(fileBean.getAddTime()));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row clicks do nothing while editing, so in edit mode only the checkbox changes
                // selection.
                if (getPresenter() == null || getPresenter().isEditing()) return;

                getPresenter().previewFile(fileBean);
            }
        });

    }

    /**
     * 根据文件名判断文件类型
     */
    public static FileType getFileType(String fileName) {
        // An empty name gives UNKNOWN without any suffix check.
        if (StringUtils.isEmpty(fileName)) {
            return FileType.UNKNOWN;
        }
        // Suffixes are matched exactly, so both the short and the x-ending forms count, e.g.
        // ".docx" is DOC, while ".Docx" falls through to UNKNOWN.
        if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
            return FileType.PPT;
        } else if (fileName.endsWith(".pdf")) {
            return FileType.PDF;
        } else if (fileName.endsWith(".txt")) {
            return FileType.TXT;
        } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
            return FileType.DOC;
        } else if (fileName.endsWith(".xls")  || fileName.endsWith(".xlsx")) {
            return FileType.XLS;
        } else {
            return FileType.UNKNOWN;
        }
    }

    /**
     * UNKNOWN covers empty names and every suffix not listed; bind keeps the default icon for it.
     */
    public enum FileType {
        PPT, PDF, DOC, XLS, TXT, UNKNOWN
    }
}
