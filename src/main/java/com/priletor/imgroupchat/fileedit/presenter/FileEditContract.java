/*
 * Declares the two sides of the file edit screen: FileEditView is what the presenter drives, and
 * FileEditCallback is how the presenter receives results of the model's requests.
 */
package com.priletor.imgroupchat.fileedit.presenter;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseContract.BaseView;
import com.priletor.basebusiness.mvp.base.RequestCallback;
import com.priletor.basebusiness.baserv.adapter.BaseAdapter;
import com.priletor.core.widget.recyclerview.footerview.LoadMoreFooter;
import com.priletor.imgroupchat.fileedit.model.FileEditBean;
import com.priletor.imgroupchat.fileedit.model.FileEditResponse;

import java.util.ArrayList;
import java.util.List;

public class FileEditContract {

    public interface FileEditView extends BaseView {


        /**
         * showFiles replaces the list with a refresh result, while appendFiles adds the rows of a
         * later page.
         */
        void showFiles(List<FileEditBean> files);
        void appendFiles(List<FileEditBean> files);

        /**
         * notifyFilesRemoved follows removal of deleted beans from the adapter data; refreshList
         * follows a change of one bean's selection flag.
         */
        void notifyFilesRemoved();
        void refreshList();

        /**
         * 展示加载错误
         */
        void showLoadError();

        BaseAdapter getAdapter();
        LoadMoreFooter getLoadMoreFooter();

        /**
         * Read by the presenter's isEditing, which the row delegate uses to show checkboxes and to
         * block row clicks.
         */
        boolean isEditing();
    }

    public interface FileEditCallback extends RequestCallback<FileEditResponse> {
        /**
         * onLoadSuccess and onLoadFailed report later pages, onDeleteResult hands back the beans
         * sent with the delete request, and onRequestFinished only hides the loading state.
         */
        void onLoadSuccess(FileEditResponse response);
        void onLoadFailed(Throwable throwable);
        void onDeleteResult(BlankResponse response, ArrayList<FileEditBean> deletedFiles);
        void onRequestFinished();
    }

}
