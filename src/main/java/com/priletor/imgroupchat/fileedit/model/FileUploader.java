/*
 * Uploads a local file through three chained requests and records it as a saved entry for the
 * logged-in user. The chain first fetches upload parameters for the file kind, then posts the file
 * as multipart data to the URL those parameters name, then registers the returned URL through
 * addfavorite. favoriteUrl runs only the last step, for a URL that is already hosted. Each chain
 * runs on an io thread, reports on the Android main thread, and ends in handleResult, which turns
 * the outcome into one UploadCallback call; release disposes the running chain and clears the
 * callback.
 */
package com.priletor.imgroupchat.fileedit.model;

import android.text.TextUtils;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.json.JsonUtil;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.http.repository.ChatRepositoryConfig;
import com.priletor.imgroupchat.http.repository.IMApiService;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;
import com.tencent.imsdk.TIMManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploader {
    private static final String logTag = "";

    /**
     * Holds only the most recently started chain; upload and favoriteUrl both replace it.
     */
    private Disposable subscription;

    public interface UploadCallback{
        void onSuccess();
        void onFailure(String message);
    }

    private UploadCallback callback;
    private ApiClient apiClient;

    public FileUploader(ApiClient apiClient,UploadCallback callback){
        this.apiClient = apiClient;
        this.callback = callback;
    }


    /**
     * fileType picks the endpoint: 1 asks for image upload parameters, 2 for video, and any other
     * value for a generic file. The signature is computed over an empty parameter map, and that
     * same empty map is what is sent.
     */
    private Observable<UploadFileInfoResponse> requestUploadInfo(int fileType) {
        IMApiService service = apiClient.createService(ChatRepositoryConfig.API_NAME, IMApiService.class);

        Map<String,String> params = new HashMap<>();
        Map<String,String> signature = RequestHelper.encodeParams(params);

        if(fileType == 1){  //图片

            return  service.uploadImageInfo(signature,params);
        }else if(fileType == 2){  //视频

            return service.uploadVideoInfo(signature,params);
        }else {  //文件

            return service.uploadFileInfo(signature,params);
        }

    }

    /**
     * The multipart part takes its field name from info and its file name from the local file, and
     * streams the whole file as application/octet-stream. The server's extra form fields are
     * copied into a fresh map. The request goes to the uploadUrl from info rather than to the
     * service's base address.
     */
    private Observable<UploadFileResultResponse> uploadToServer(UploadFileInfoData info, File temp){
        IMApiService service = apiClient.createService(ChatRepositoryConfig.API_NAME, IMApiService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), temp);
        MultipartBody.Part formData=MultipartBody.Part.createFormData(info.getFormFileName(),temp.getName(),requestBody);

        Map<String,String> formParams = new HashMap<>();
        for(Map.Entry<String,String> entry:info.getFormParams().entrySet()){
            formParams.put(entry.getKey(),entry.getValue());
        }

        return service.upload(info.getUploadUrl(), formParams, formData);
    }

    /**
     * size and fileType are sent as decimal strings, so a size of 2048 becomes "2048". ext is
     * added only when tag is non-empty, so a null or empty tag leaves the key out. Signing happens
     * after every key is in place, so the signature covers ext as well.
     */
    private Observable<BlankResponse> requestAddFavorite(String url, final int fileType, long size, String filename, String tag) {
        IMApiService service = apiClient.createService(ChatRepositoryConfig.API_NAME, IMApiService.class);

        Map<String,String> params = new HashMap<>();
        params.put("name", filename);
        params.put("url", url);
        params.put("size", "" + size);
        params.put("identifier", TIMManager.getInstance().getLoginUser());
        params.put("type", "" + fileType);
        if (!StringUtils.isEmpty(tag)) {
            params.put("ext",tag);
        }

        Map<String,String> signature = RequestHelper.encodeParams(params);

        return service.addfavorite(signature,params);
    }

    public void favoriteUrl(String fileUrl,int fileType, long size,String filesname, String tag) {
        if (TextUtils.isEmpty(fileUrl)) {
            if (callback != null) {
                callback.onFailure("url is null");
            }
            return;
        }
        if (!fileUrl.startsWith("http://") && !fileUrl.startsWith("HTTP://") && !fileUrl.startsWith("https://")  && !fileUrl.startsWith("HTTPS://")) {
            if (callback != null) {
                callback.onFailure("url invalid");
            }
            return;
        }

        // subscribeOn puts the request on an io thread whatever its position relative to
        // observeOn, and observeOn delivers both results and errors on the main thread, where the
        // callback runs.
        subscription=requestAddFavorite(fileUrl, fileType, size, filesname, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BlankResponse>() {

                    @Override
                    public void accept(BlankResponse blankResponse) throws Exception {
                        onResult(blankResponse);
                    }

                    public void onResult(BlankResponse response) throws Exception {
                        Logger.debug(logTag, response.toString());
                        handleResult(response);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        Logger.debug(logTag, "" + (throwable == null ? "" : throwable.getMessage()));
                        // Any error, including a network failure, reaches the callback as
                        // onFailure with an empty message.
                        handleResult(null);
                    }
                });
    }

    public void upload(final int fileType,final File temp){
        // A missing file fails at once with an empty message, and no request is made.
        if(!temp.exists()){
            if (callback != null) {
                callback.onFailure("");
            }
            return;
        }


        subscription=requestUploadInfo(fileType).flatMap(new Function<UploadFileInfoResponse, ObservableSource<UploadFileResultResponse>>() {
            @Override
            public ObservableSource<UploadFileResultResponse> apply(UploadFileInfoResponse uploadFileInfoResponse) throws Exception {
                return onUploadInfo(uploadFileInfoResponse);
            }

            public ObservableSource<UploadFileResultResponse> onUploadInfo(UploadFileInfoResponse response) throws Exception {
                // Each failed check becomes an error signal, which skips the later steps and ends
                // in the error consumer. For a response that is not successful, the message is its
                // status value.
                if (response == null) {
                    return Observable.error(new Exception("获取图片上传参数接口返回response为null"));
                } else if(!response.isSuccess()){
                    return Observable.error(new Exception(""+response.getStatus()));
                } else if(response.getData()==null){
                    return Observable.error(new Exception("获取图片上传参数接口返回response的data为null"));
                } else{
                    return uploadToServer(response.getData(), temp);
                }

            }
        }).flatMap(new Function<UploadFileResultResponse, ObservableSource<BlankResponse>>() {
            @Override
            public ObservableSource<BlankResponse> apply(UploadFileResultResponse uploadFileResultResponse) throws Exception {
                return onUploadResult(uploadFileResultResponse);
            }

            public ObservableSource<BlankResponse> onUploadResult(UploadFileResultResponse response) throws Exception {
                if (response == null) {
                    return Observable.error(new Exception("图片上传接口返回response为null"));
                } else if(!response.isSuccess()){
                    return Observable.error(new Exception(""+response.getStatus()));
                }else if(response.getData()==null){
                    return Observable.error(new Exception("图片上传接口返回response的data为null"));
                } else {
                    // A successful response without a URL still counts as a failure, because there
                    // is nothing to save.
                    if(TextUtils.isEmpty(response.getData().getUrl())){
                        return Observable.error(new Exception(""));
                    }else{

                        // Width, height, figure and duration from the upload result are packed
                        // into JSON and sent as ext. The saved entry's URL, type and size also
                        // come from the server's result, not from the fileType argument; only its
                        // name comes from the local file.
                        ExtBean extData = new ExtBean();
                        extData.setWidth(response.getData().getWidth());
                        extData.setHeight(response.getData().getHeight());
                        extData.setFigure(response.getData().getFigure());
                        extData.setDuration(response.getData().getDuration());
                        String param = JsonUtil.toJson(extData);

                        return requestAddFavorite(response.getData().getUrl(), response.getData().getType(), response.getData().getSize(), temp.getName(),param);
                    }
                }
            }


        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BlankResponse>() {

                    @Override
                    public void accept(BlankResponse blankResponse) throws Exception {
                        onResult(blankResponse);
                    }

                    public void onResult(BlankResponse response) throws Exception {
                        Logger.debug(logTag, response.toString());
                        handleResult(response);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        Logger.debug(logTag, "" + (throwable == null ? "" : throwable.getMessage()));
                        handleResult(null);
                    }
                });

    }

    /**
     * After this, handleResult finds no callback, so a result already in flight is dropped without
     * notice.
     */
    public void release(){
        if(subscription != null && !subscription.isDisposed()){
            subscription.dispose();
        }

        callback = null;
    }

    /**
     * null stands for any error in the chain and gives onFailure(""); a response that is not
     * successful passes its own message on.
     */
    private void handleResult(BlankResponse response){
        if(response==null){
            if (callback != null) {
                callback.onFailure("");
            }
            return;
        }

        if(response.isSuccess()){
            if (callback != null) {
                callback.onSuccess();
            }
        }else {
            if (callback != null) {
                callback.onFailure(response.getMessage());
            }
        }
    }
}
