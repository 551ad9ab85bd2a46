/*
 * Shows a dialog that previews one message payload and asks the user to confirm or cancel. It
 * picks a text, image, video or file panel from the bean's type code. The constructor inflates the
 * layout, caches its views and wires the buttons. bindData hides every panel and reveals the one
 * for the type; clicks on the content area reuse the same code to open a full viewer. Commit
 * passes the bean's message object to the OnCommitListener and cancel calls the cancel listener.
 * Both then dismiss, which clears both listeners.
 */
package com.priletor.imgroupchat.filepreview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.browser.x5.view.X5BrowserActivity;
import com.priletor.core.player.PlayerActivity;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.filepreview.model.FilePreviewBean;
import com.priletor.imgroupchat.ui.ShowBigImageActivity;
import com.priletor.imgroupchat.utils.FileUtil;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.widget.CustomImageView;

public class FilePreviewDialog extends Dialog {

    public static final String TAG = "a";
    CustomTextView cancelButton;
    CustomTextView commitButton;
    FrameLayout contentLayout;
    RelativeLayout textLayout;
    RelativeLayout imageLayout;
    RelativeLayout videoLayout;
    RelativeLayout fileLayout;
    CustomTextView textContent;
    CustomImageView imageIcon;
    CustomImageView videoIcon;
    ImageView videoPlayIcon;
    CustomTextView fileNameView;

    /**
     * Set through the public setters and cleared in dismiss, so they must be set again before each
     * new showing.
     */
    View.OnClickListener cancelListener;
    OnCommitListener commitListener;
    /**
     * Set by bindData or setPreviewBean and read by the commit and content click handlers; while
     * it is null, those handlers skip their work.
     */
    FilePreviewBean previewBean;

    /**
     * The constructor's context, used to start viewer activities; openFile casts it to Activity
     * for its toast, so the dialog must be built from an Activity for that path.
     */
    Context context;

    public FilePreviewDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    void initView(Context context) {
        this.context = context;
        // Inflated with a null parent because setContentView attaches it afterwards.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_file_preview, null);
        cancelButton = (CustomTextView) view.findViewById(R.id.tv_dialog_cancel);
        commitButton = (CustomTextView) view.findViewById(R.id.tv_dialog_commit);
        contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        textLayout = (RelativeLayout) view.findViewById(R.id.rl_text);
        imageLayout = (RelativeLayout) view.findViewById(R.id.rl_image);
        videoLayout = (RelativeLayout) view.findViewById(R.id.rl_video);
        fileLayout = (RelativeLayout) view.findViewById(R.id.rl_file);
        textContent = (CustomTextView) view.findViewById(R.id.tv_content_text);
        imageIcon = (CustomImageView) view.findViewById(R.id.iv_image_icon);
        videoIcon = (CustomImageView) view.findViewById(R.id.iv_video_icon);
        videoPlayIcon = (ImageView) view.findViewById(R.id.iv_video_play);
        fileNameView = (CustomTextView) view.findViewById(R.id.filename);
        setContentView(view);

        // Runs after the lookups above because the listeners reference the cached button and
        // content views.
        bindListeners();
    }

    void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener runs before dismiss, because dismiss nulls it.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bound bean the callback is skipped, but the dialog still dismisses.
                if (commitListener != null && previewBean != null) {
                    commitListener.onCommit(previewBean.getMessageObj());
                }
                dismiss();
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentClick();
            }
        });
    }

    public void setPreviewBean(FilePreviewBean previewBean) {
        this.previewBean = previewBean;
    }

    public void bindData(FilePreviewBean previewBean) {
        // A null bean, or a bean without a message object, leaves the dialog unchanged, including
        // any bean bound earlier.
        if (previewBean == null || previewBean.getMessageObj() == null) {
            return;
        }
        setPreviewBean(previewBean);
        // All four panels are hidden first so that rebinding a reused dialog with another type
        // shows only one; an unknown type code leaves all of them hidden.
        ViewUtils.setGone(textLayout, true);
        ViewUtils.setGone(imageLayout, true);
        ViewUtils.setGone(videoLayout, true);
        ViewUtils.setGone(fileLayout, true);
        // 1 图片，2 视频，3 文件，5 文本
        switch (previewBean.getType()) {
            case 1:
                bindImagePreview();
                break;
            case 2:
                bindVideoPreview();
                break;
            case 3:
                bindFilePreview();
                break;
            case 5:
                bindTextPreview();
                break;
            default:
                break;
        }
    }

    private void bindTextPreview() {
        ViewUtils.setGone(textLayout, false);
        textContent.setText(previewBean.getContentText());
    }

    private void bindImagePreview() {
        ViewUtils.setGone(imageLayout, false);
        ImageLoader.getInstance().display(imageIcon, previewBean.getImgUrl());
    }

    private void bindVideoPreview() {
        ViewUtils.setGone(videoLayout, false);
        // The video panel shows a thumbnail from getImgUrl; the video URL is only used when the
        // content is clicked.
        ImageLoader.getInstance().display(videoIcon, previewBean.getImgUrl());
    }

    private void bindFilePreview() {
        ViewUtils.setGone(fileLayout, false);
        fileNameView.setText(previewBean.getFileName());
    }

    public void setOnClickCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setOnClickCommitListener(OnCommitListener listener) {
        this.commitListener = listener;
    }

    /**
     * Dispatches on the same type codes as bindData; type 5 runs onTextClick, which has no body.
     */
    void onContentClick() {
        if (previewBean == null) {
            return;
        }
        switch (previewBean.getType()) {
            case 1:
                openImage();
                break;
            case 2:
                openVideo();
                break;
            case 3:
                openFile();
                break;
            case 5:
                onTextClick();
                break;
            default:
                break;
        }
    }

    void openImage() {
        ShowBigImageActivity.start(context, previewBean.getImgUrl());
    }

    void openVideo() {
        PlayerActivity.start(context, previewBean.getVideoUrl());
    }

    void openFile() {
        // Looks up a locally cached copy by file name. Only a non-blank path is opened in the X5
        // browser; otherwise a toast reports that the file can't be previewed.
        String filePath = FileUtil.findCachedFilePath(getContext(), previewBean.getFileName());
        if (!StringUtils.isBlank(filePath)) {
            X5BrowserActivity.start(context, filePath);
            return;
        }

        ToastUtils.show((Activity) context, R.string.file_no_download_nopreview);
    }

    void onTextClick() {

    }

    /**
     * Receives the bean's message object, typed as Object, when commit is pressed with a bean
     * bound.
     */
    public interface OnCommitListener {

        void onCommit(Object messageObj);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listeners are dropped after the dialog closes, so a later show needs the setters
        // called again.
        cancelListener = null;
        commitListener = null;
    }
}
