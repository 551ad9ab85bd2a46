/*
 * Runs the file edit screen: it loads and pages the file list, deletes selected entries, uploads
 * images, videos and documents under per-type size limits, and previews an entry or returns it to
 * the chat screen. Requests go to the injected model, which reports back through the
 * FileEditCallback methods and the base onSuccess, onResult and onError hooks. First-page results
 * go to showFiles and later pages to appendFiles. Selection lives on the FileEditBean objects in
 * the adapter's data list, which setItemSelected, deleteSelected and onDeleteResult read or
 * change. The compression subscription and the preview dialog are kept in fields so onDestroy can
 * stop and dismiss them.
 */
package com.priletor.imgroupchat.fileedit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.basebusiness.domain.base.BaseResult;
import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BusinessPresenter;
import com.priletor.core.json.JsonUtil;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.fileedit.model.ExtBean;
import com.priletor.imgroupchat.fileedit.model.FileEditBean;
import com.priletor.imgroupchat.fileedit.model.FileEditModel;
import com.priletor.imgroupchat.fileedit.model.FileEditResponse;
import com.priletor.imgroupchat.fileedit.presenter.FileEditContract.FileEditCallback;
import com.priletor.imgroupchat.fileedit.presenter.FileEditContract.FileEditView;
import com.priletor.imgroupchat.filepreview.dialog.FilePreviewDialog;
import com.priletor.imgroupchat.filepreview.model.FilePreviewBean;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.groupchat.domain.CustomFileMsgData;
import com.priletor.imgroupchat.groupchat.domain.FileMsgData;
import com.priletor.imgroupchat.utils.ChatFileCache;
import com.priletor.imgroupchat.utils.FileUtil;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.string.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import top.zibin.luban.Luban;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileEditPresenter extends BusinessPresenter<FileEditView, FileEditModel, FileEditResponse> implements FileEditCallback {

    /**
     * Created on the first preview and reused for later ones; onDestroy dismisses it and clears
     * the field.
     */
    FilePreviewDialog filePreviewDialog;
    /**
     * The image compression in progress, disposed when the screen is destroyed.
     */
    Disposable compressDisposable;
    /**
     * Both base hooks route into handleLoadSuccess with an unchecked cast, so the response
     * reported here has to be a FileEditResponse.
     */
    @Override
    public void onSuccess(BaseResponse baseResponse) {
        handleLoadSuccess((FileEditResponse) baseResponse);
    }

    @Override
    public void onResult(BaseResult baseResponse) {
        handleLoadSuccess((FileEditResponse) baseResponse);
    }

    public void refresh() {
        // The loading state shown here is hidden again by handleLoadSuccess or onError.
        view.showLoading();
        model.loadList(true, false);
    }

    public void loadMore() {
        // With no next page the footer is set to its end state and no request is made.
        if (!model.hasNextPage()) {
            if (view.getLoadMoreFooter() != null) {
                view.getLoadMoreFooter().setState(false, true);
            }
            return;
        }

        // The next page is requested only when a footer exists; onLoadSuccess or onLoadFailed
        // resets its state afterwards.
        if (view.getLoadMoreFooter() != null) {
            view.getLoadMoreFooter().setState(true, false);
            model.loadList(false, true);
        }
    }

    public void deleteSelected() {
        if (view.getAdapter() == null) return;

        List all = view.getAdapter().getData();
        if (all == null) return;
        // Selected ids are joined with commas in list order, e.g. beans with ids 7 and 12 give
        // "7,12"; the matching beans are collected so the same objects can be removed once the
        // delete succeeds.
        String deleteIds = "";
        ArrayList<FileEditBean> deletedFiles = new ArrayList<FileEditBean>();
        for (Object obj : all) {
            FileEditBean bean = (FileEditBean) obj;
            if (bean.isSelected()) {
                deletedFiles.add(bean);
                if (StringUtils.isEmpty(deleteIds)) {
                    deleteIds += bean.getId();
                } else {
                    deleteIds += "," + bean.getId();
                }
            }
        }
        // With nothing selected no request is sent and no loading state is shown.
        if (!StringUtils.isEmpty(deleteIds)) {
            view.showLoading();
            model.deleteFavorite(deleteIds, deletedFiles);
        }
    }

    public boolean isEditing() {
        return view.isEditing();
    }

    public void uploadFile(String path) {
        if (TextUtils.isEmpty(path)) {
            showToast(R.string.file_notexist);
            return;
        }
        File file = new File(path);
        if(!file.exists()) {
            showToast(R.string.file_notexist);
            return;
        }

        // The type code decides the path: 1 goes through compression, 2 through the video limit
        // and 3 through the document limit; any other code uploads nothing.
        int fileType = ChatFileCache.getFileType(file);
        // size is the byte count of the whole file as read; if the read throws or returns null it
        // stays 0, so such a document passes the limit check.
        long size = 0;
        try {
            byte[] bytes = FileUtil.readFileBytes(file);
            if (bytes != null) {
                size = bytes.length;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        switch (fileType) {
            case 1:
                compressAndUpload(file);
                break;
            case 2:
                uploadVideo(file);
                break;
            case 3:
                // 文件不能超过10M
                if (size > 10485760L) {
                    showToast(R.string.upload_size_file_fail);
                    return;
                }
                doUpload(fileType, file);
                break;
        }
    }

    public void compressAndUpload(final File sourceFile) {
        if (sourceFile == null || sourceFile.getAbsolutePath() == null) {
            showToast(R.string.file_notexist);
            return;
        }
        // Only files over 512000 bytes whose path does not end in ".gif" in any letter case are
        // compressed; e.g. a 600000-byte GIF goes straight to uploadImage.
        if (sourceFile.length() > 512000L
                && !sourceFile.getAbsolutePath().toLowerCase().endsWith(".gif")) {
            // 需要压缩图片
            compressDisposable = Flowable.just(sourceFile)
                    .subscribeOn(Schedulers.io())
                    .map(new Function() {
                        // Compression runs on the io scheduler, and the result is delivered on the
                        // main thread, where uploadImage touches the view.
                        @Override
                        public Object apply(Object o) throws Exception {
                            return compress((File) o);
                        }

                        public File compress(File file) throws Exception {
                            return Luban.with(getContext()).load(file).get(file.getAbsolutePath());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onCompressed((File) o);
                        }

                        public void onCompressed(File file) throws Exception {
                            // The compressed file is used only if it is non-empty and strictly
                            // smaller than the original; e.g. a 4000000-byte photo compressed to
                            // 800000 bytes uploads the smaller file, otherwise the original is
                            // sent.
                            if (file != null && file.length() > 0 && file.length() < sourceFile.length()) {
                                // 压缩后图片小于原图
                                uploadImage(file);
                            } else {
                                uploadImage(sourceFile);
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onCompressError((Throwable) o);
                        }

                        public void onCompressError(Throwable e) {
                            // A compression failure shows nothing to the user; the original file
                            // goes on to the size check in uploadImage.
                            uploadImage(sourceFile);
                        }
                    });
        } else {
            uploadImage(sourceFile);
        }
    }

    private void uploadImage(File image) {
        // 图片不能超过3M
        if (image == null || image.length() > 3145728L) {
            showToast(R.string.upload_size_image_fail);
            return;
        }
        doUpload(1, image);
    }

    public void uploadVideo(File video) {
        if (video == null) {
            showToast(R.string.file_notexist);
            return;
        }
        // 视频不能超过20M
        if (video.length() > 20971520L) {
            showToast(R.string.upload_size_video_fail);
            return;
        }
        doUpload(2, video);
    }

    private void doUpload(int fileType, File file) {
        // An upload started while the view is already loading, e.g. during a refresh or another
        // upload, is dropped without a message.
        if (view != null && !view.isLoading() && model != null) {
            view.showLoading();
            model.uploadFile(fileType, file);
        }
    }

    public void handleLoadSuccess(FileEditResponse result) {
        // The base handler runs first; a missing response or data is then treated as a load error,
        // which hides loading again and shows the error view.
        super.onSuccess(result);
        view.hideLoading();
        if (result == null || result.getData() == null) {
            onError(null);
            return;
        }
        view.showFiles(result.getData().getRows());
    }

    @Override
    public void onError(Throwable e) {
        // Also reached from handleLoadSuccess with a null throwable when the response carries no
        // data.
        super.onError(e);
        view.hideLoading();
        view.showLoadError();
    }

    @Override
    public void onLoadSuccess(FileEditResponse response) {
        // The footer is reset before the response is checked, so it leaves its loading state on
        // both outcomes.
        if (view.getLoadMoreFooter() != null) {
            view.getLoadMoreFooter().setState(false, false);
        }

        if (response == null || response.getData() == null) {
            onLoadFailed(null);
            return;
        }
        view.appendFiles(response.getData().getRows());
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        if (view.getLoadMoreFooter() != null) {
            view.getLoadMoreFooter().setState(false, false);
        }

        showToast("加载更多失败");
    }

    @Override
    public void onDeleteResult(BlankResponse response, ArrayList<FileEditBean> deletedFiles) {
        view.hideLoading();
        // A null response and an unsuccessful one both end in the failure toast, and the list data
        // is left unchanged.
        if (response == null) {
            showToast("删除失败");
            return;
        }

        if (response.isSuccess()) {
            if (view.getAdapter() == null) return;
            List all = view.getAdapter().getData();
            if (all == null) return;
            // Beans are removed with List.remove(Object), so removal relies on the beans collected
            // by deleteSelected still being in the adapter data and matching by equals.
            if (!CollectionUtils.isEmpty(deletedFiles)) {
                for (FileEditBean bean : deletedFiles) {
                    all.remove(bean);
                }
            }
            view.notifyFilesRemoved();
            showToast("删除成功");
        } else {
            showToast("删除失败");
        }
    }

    @Override
    public void onRequestFinished() {
        view.hideLoading();
    }

    public void setItemSelected(int position, boolean isSelected) {
        if (view.getAdapter() == null) return;

        List all = view.getAdapter().getData();
        if (all == null) return;
        // position has to index the adapter data; the bean's flag is changed in place and the
        // whole list is refreshed.
        FileEditBean item = (FileEditBean) all.get(position);
        item.setSelected(isSelected);
        view.refreshList();
    }

    @Override
    public void onDestroy() {
        // Releases the model, stops an image compression and dismisses a showing preview dialog
        // before the base teardown.
        if (model != null) {
            model.release();
        }
        if (compressDisposable != null) {
            compressDisposable.dispose();
        }
        if (filePreviewDialog != null) {
            if (filePreviewDialog.isShowing()) {
                filePreviewDialog.dismiss();
            }
            filePreviewDialog = null;
        }
        super.onDestroy();
    }

    public void previewFile(FileEditBean bean) {
        // The dialog is created once from the current activity and rebound with new data on each
        // preview.
        if (filePreviewDialog == null) {
            filePreviewDialog = new FilePreviewDialog(getActivity());
        }
        FilePreviewBean previewBean = new FilePreviewBean();
        previewBean.setMessageObj(bean);
        // Each type code fills the fields its preview needs, and for code 2 the cover comes from
        // the ExtBean, so it has to be present; for other codes only the bean itself is attached.
        switch (bean.getType()){
            case 1:
                previewBean.setType(1);
                previewBean.setImgUrl(bean.getImageRealUrl());
                break;
            case 2:
                previewBean.setType(2);
                previewBean.setImgUrl(bean.getExtBean().getFigure());
                previewBean.setVideoUrl(bean.getUrl());
                break;
            case 3:
                previewBean.setType(3);
                previewBean.setFileName(bean.getName());
                previewBean.setFilePath(bean.getUrl());

                break;
        }
        filePreviewDialog.bindData(previewBean);
        // The commit listener is replaced on each preview and receives the bean attached above,
        // which is then sent back to the chat.
        filePreviewDialog.setOnClickCommitListener(new FilePreviewDialog.OnCommitListener() {
            @Override
            public void onCommit(Object messageObj) {
                if(messageObj instanceof FileEditBean){
                    selectFileForChat((FileEditBean) messageObj);
                }

            }
        });
        filePreviewDialog.show();
    }

    public void selectFileForChat(FileEditBean bean){
        if (bean == null) return;
        CustomFileMsgData imData = new CustomFileMsgData();
        // The message keeps the bean's type code; FileMsgData carries name, size and URL, with the
        // URL swapped for getImageRealUrl on code 1.
        imData.setType(bean.getType());

        FileMsgData data = new FileMsgData();
        data.setFileName(bean.getName());
        data.setFileSize(bean.getSize());
        data.setUrl(bean.getUrl());

        if(bean.getType() == 1){
            data.setUrl(bean.getImageRealUrl());
        }

        // Width, height, cover and duration are copied only when an ExtBean exists; the duration
        // is narrowed by an int cast.
        if(bean.getExtBean() != null){
            ExtBean extBean = bean.getExtBean();
            if (extBean != null) {
                data.setWidth(extBean.getWidth());
                data.setHeight(extBean.getHeight());
                data.setFigure(extBean.getRealFigure());
                data.setDuration((int) extBean.getDuration());
            }
        }

        imData.setData(data);
        Intent intentResult = new Intent();
        // The message travels as JSON under IMChatActivity.KEY_FILE_MSG_DATA; setting RESULT_OK
        // before finish lets the launching activity read it in its result callback.
        intentResult.putExtra( IMChatActivity.KEY_FILE_MSG_DATA, JsonUtil.toJson(imData));
        getActivity().setResult(Activity.RESULT_OK, intentResult);
        getActivity().finish();
    }
}
