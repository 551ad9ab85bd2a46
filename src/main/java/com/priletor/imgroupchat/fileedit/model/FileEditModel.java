/*
 * Handles the network work behind the file list screen for the logged-in chat user. It pages
 * through the user's saved file list, deletes one saved entry, and uploads a new file through
 * FileUploader. List results are kept in the response field, which buildParams and hasNextPage
 * read to build the next page's query, so a refresh must come before any load-more call. Outcomes
 * go to mModelCallback, which every callback checks for null because release clears it.
 */
package com.priletor.imgroupchat.fileedit.model;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseRequestPresenter;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.fileedit.presenter.FileEditContract;
import com.priletor.imgroupchat.fileedit.event.FileUploadedEvent;
import com.priletor.imgroupchat.http.repository.ChatRepositoryConfig;
import com.priletor.imgroupchat.http.repository.IMApiService;
import com.tencent.imsdk.TIMManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class FileEditModel extends BaseRequestPresenter<FileEditContract.FileEditCallback,FileEditResponse> {
    private static final String logTag = "";

    @Override
    public String getApiName() {
        return ChatRepositoryConfig.API_NAME;
    }


    /**
     * Latest list page; replaced on each successful loadList and the source of the next-page
     * query.
     */
    FileEditResponse response = new FileEditResponse();

    /**
     * Set by loadList before buildParams runs, because buildParams picks first-page or next-page
     * parameters from this field.
     */
    boolean refresh = true;

    @Override
    public Observable createObservable() {
        return null;
    }

    /**
     * The refresh argument routes the outcome: true reports onSuccess or onRefreshFailed, false
     * reports onLoadSuccess or onLoadFailed. The parameters are signed by
     * RequestHelper.encodeParams and sent together with that signature.
     */
    public void loadList(final boolean refresh,boolean loadMore){
        this.refresh = refresh;
        Map<String,String> params  = buildParams();
        subscription=toSubscribe(getService(IMApiService.class).getFilelist(RequestHelper.encodeParams(params),params), new Consumer<FileEditResponse>() {
            @Override
            public void accept(FileEditResponse fileEditResponse) throws Exception {
                onResponse(fileEditResponse);
            }

            public void onResponse(FileEditResponse result) throws Exception {
                // Stored even when no callback is attached, so a later load-more call can still
                // read its next_query.
                response = result;
                if(mModelCallback!=null){
                    if(refresh){
                        mModelCallback.onSuccess(result);
                    }else{
                        mModelCallback.onLoadSuccess(result);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            public void onError(Throwable e) throws Exception {
                if(mModelCallback!=null){
                    if(refresh){
                        mModelCallback.onRefreshFailed(e);
                    }else{
                        mModelCallback.onLoadFailed(e);
                    }
                }
            }
        });
   }


    // First page: only the login user; later pages: the query the server returned, or null when there is none
    Map<String,String> buildParams(){
        if(refresh){
            Map<String,String> params = new HashMap<>();
            params.put("identifier", TIMManager.getInstance().getLoginUser());
            return params;
        }else if(hasNextPage()){
            return response.getData().getNext_query();
        }
        return null;
    }


    /**
     * False until a page with data has loaded; after that it defers to the page's own flag.
     */
    public boolean hasNextPage(){
        if(response !=null && response.getData()!=null){
            return response.getData().hasNextPage();
        }
        return false;
    }


    /**
     * Sends only favorite_id and the login user. The files list is not part of the request and is
     * handed back unchanged with the result so the view can update its own list.
     */
    public void deleteFavorite(String id,final ArrayList<FileEditBean> files){
        Map<String,String> params  = new HashMap<>();
        params.put("favorite_id",id);
        params.put("identifier", TIMManager.getInstance().getLoginUser());

        subscription=toSubscribe(getService(IMApiService.class).delFavoriteFile(RequestHelper.encodeParams(params),params), new Consumer<BlankResponse>() {
            @Override
            public void accept(BlankResponse response) throws Exception {
                onDeleteResponse(response);
            }

            public void onDeleteResponse(BlankResponse result) throws Exception {
                if(mModelCallback!=null){
                    mModelCallback.onDeleteResult(result,files);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            public void onError(Throwable e) throws Exception {
                // A failure shows a delete-failure toast and ends the loading state.
                if(mModelCallback!=null && e!=null){
                    mModelCallback.showToast("删除失败");

                    mModelCallback.onRequestFinished();
                }
            }
        });
    }


    private FileUploader uploader;

    /**
     * Each call builds and keeps a new FileUploader so that release can stop it.
     */
    public void uploadFile(int fileType,File temp){
        uploader = new FileUploader(apiClient, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                if(mModelCallback!=null){
                    mModelCallback.showToast("上传成功");
                    mModelCallback.onRequestFinished();

                    // The upload event is posted only while a callback is attached, so after
                    // release no EventBus subscriber is told.
                    EventBus.getDefault().post(new FileUploadedEvent());
                }
            }

            @Override
            public void onFailure(String message) {
                if(mModelCallback!=null){
                    mModelCallback.showToast("上传失败");
                    mModelCallback.onRequestFinished();
                }
            }
        });
        uploader.upload(fileType,temp);
    }


    /**
     * Package-private so FileEditModelMembersInjector can assign it directly.
     */
    @Inject
    ApiClient apiClient;

    /**
     * Each list or delete request replaces this reference.
     */
    private Disposable subscription;

    public void release(){
        if(uploader!=null){
            uploader.release();
        }
        if(subscription != null && !subscription.isDisposed()){
            subscription.dispose();
        }
        // Later results then fall through the null checks and are ignored.
        mModelCallback = null;
    }


}
