/*
 * Binds file messages in the chat list and lets the user open or download the attached file.
 * bindContent picks the left or right bubble by sender and shows a type icon, the last path
 * segment of the file name and the formatted size. It also shows a status read from the message's
 * custom int: 1 downloading, 2 downloaded, 3 failed, anything else not downloaded. Clicking a
 * successfully sent message opens a cached copy through the presenter. Otherwise it marks the
 * message downloading and fetches the file to a cache path keyed by display name and UUID. The SDK
 * callback then records success or failure, refreshes the row and, on success, opens the file.
 */
package com.priletor.imgroupchat.groupchat.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.fileedit.adapter.FileListDelegate;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.utils.FileUtil;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.widget.CustomImageView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.io.File;

public class FileMessageDelegate extends BaseChatAdapter<TIMFileElem> {

    @Override
    public int getLayoutId() {
        return R.layout.item_file_message;
    }

    @Override
    protected void bindContent(final ViewHolder holder, final MessageItem item,final int position, final TIMFileElem elem) {

        CustomImageView fileIconView;
        CustomTextView fileNameView;
        CustomTextView fileSizeView;
        CustomTextView statusView;
        View holderView;

        // 默认取右侧面板的视图
        fileIconView = (CustomImageView) holder.getView(R.id.rightPanel).findViewById(R.id.iv_file_icon);
        fileNameView = (CustomTextView) holder.getView(R.id.rightPanel).findViewById(R.id.tv_file_name);
        fileSizeView = (CustomTextView) holder.getView(R.id.rightPanel).findViewById(R.id.tv_file_size);
        statusView = (CustomTextView) holder.getView(R.id.rightPanel).findViewById(R.id.file_status);
        holderView= holder.getView(R.id.rightMessage);
        // 对方发送的消息取左侧面板
        if (!item.getMessage().isSelf()) {
            fileIconView = (CustomImageView) holder.getView(R.id.leftPanel).findViewById(R.id.iv_file_icon);
            fileNameView = (CustomTextView) holder.getView(R.id.leftPanel).findViewById(R.id.tv_file_name);
            fileSizeView = (CustomTextView) holder.getView(R.id.leftPanel).findViewById(R.id.tv_file_size);
            statusView = (CustomTextView) holder.getView(R.id.leftPanel).findViewById(R.id.file_status);
            holderView= holder.getView(R.id.leftMessage);
        }

        // getFileIcon returns null for a file type outside its cases, which clears the icon.
        if (fileIconView != null) {
            fileIconView.setImageDrawable(getFileIcon(elem.getFileName()));
        }

        updateStatusText(item,statusView);

        final String fileName = elem.getFileName();
        final String displayName;
        // Example: the name "docs/a/report.pdf" displays as "report.pdf"; an empty name or one
        // without '/' is shown unchanged. The same display name keys the cache path below.
        if (!StringUtils.isEmpty(fileName) && fileName.contains("/")) {
            displayName = fileName.substring(fileName.lastIndexOf("/") + 1);
        } else {
            displayName = fileName;
        }

        holder.setText(fileNameView, displayName);
        holder.setText(fileSizeView, FileUtil.formatFileSize(elem.getFileSize()));

        // Without a message container there is nothing to click, so no listener is attached.
        if (holderView == null) {
            return;
        }

        // 点击消息体
        holderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only messages with status SendSucc react; any other status ignores the click.
                switch (item.getMessage().status()) {
                    case SendSucc:
                        // 本地有该文件则直接打开，否则下载后打开

                        if (FileUtil.cacheFileExists(getContext(), displayName, elem.getUuid())) {
                            // If the file is cached but no presenter is attached, control falls
                            // through and the file is downloaded again.
                            if (getPresenter() != null) {
                                getPresenter().openFile(new File(FileUtil.getCachePath(getContext(), displayName, elem.getUuid())));
                                return;
                            }
                        }
                        // 没有 则下载

                        if (getPresenter() != null) {
                            // Custom int 1 marks the message as downloading, so the row refresh
                            // shows that label before the transfer starts.
                            TIMMessageExt ext=new TIMMessageExt(item.getMessage());
                            ext.setCustomInt(1);
                            getPresenter().notifyItemChanged(item.getPosition());
                        }

                        // The download target is the same cache path that cacheFileExists checks,
                        // so a finished download is found on the next click.
                        elem.getToFile(FileUtil.getCachePath(getContext(), displayName, elem.getUuid()), new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                // With no presenter, the failure state is neither written nor
                                // shown.
                                if (getPresenter() == null) {
                                    return;
                                }
                                TIMMessageExt ext=new TIMMessageExt(item.getMessage());
                                // 失败
                                ext.setCustomInt(3);
                                getPresenter().notifyItemChanged(item.getPosition());
                                Logger.error(TAG, "getImage failed. code: " + code + " errmsg: " + desc);
                            }

                            @Override
                            public void onSuccess() {
                                // The success state 2 is written even when no presenter is
                                // attached, so a later bind shows the file as downloaded.
                                if(item!=null && (item.getMessage()!=null)){
                                    TIMMessageExt ext=new TIMMessageExt(item.getMessage());
                                    // 成功
                                    ext.setCustomInt(2);
                                }
                                if (getPresenter() != null) {
                                    getPresenter().openFile(new File(FileUtil.getCachePath(getContext(), displayName, elem.getUuid())));
                                    getPresenter().notifyItemChanged(item.getPosition());
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void updateStatusText(MessageItem item, CustomTextView statusView) {
        if(item==null || (item.getMessage()==null)){
            return;
        }

        // The status is read from the message on every bind, so a row refresh reflects what the
        // click handler or download callback last wrote.
        TIMMessageExt ext=new TIMMessageExt(item.getMessage());
        int status=ext.getCustomInt();
        Logger.debug(TAG,"customInt:"+status);
        statusView.setText(getStatusText(status));
    }

    private Drawable getFileIcon(String filePath) {
        // FileListDelegate derives the type from the path. UNKNOWN gets the generic icon, and any
        // type not listed returns null.
        FileListDelegate.FileType fileType = FileListDelegate.getFileType(filePath);
        switch (fileType) {
            case PPT:
                return getContext().getResources().getDrawable(R.drawable.file_type_ppt);
            case PDF:
                return getContext().getResources().getDrawable(R.drawable.file_type_pdf);
            case DOC:
                return getContext().getResources().getDrawable(R.drawable.file_type_doc);
            case XLS:
                return getContext().getResources().getDrawable(R.drawable.file_type_xls);
            case TXT:
                return getContext().getResources().getDrawable(R.drawable.file_type_txt);
            case UNKNOWN:
                return getContext().getResources().getDrawable(R. drawable.file_type_unknown);
            default:
                return null;
        }
    }

    /**
     * Any value other than 1, 2 or 3 falls to the default label, so a message never touched by the
     * click handler reads as not downloaded.
     */
    private String getStatusText(int status) {
        String text = "";
        switch (status) {
            case 1:
                text = "下载中";
                break;
            case 2:
                text = "已下载";
                break;
            case 3:
                text = "下载失败";
                break;
            default:
                text = "未下载";
        }

        return text;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
