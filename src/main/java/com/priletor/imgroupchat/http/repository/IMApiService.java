/*
 * Declares the IM API as a Retrofit interface. All methods except upload post form-encoded bodies
 * to paths relative to the Retrofit base URL. Each returns an RxJava Observable, and the request
 * runs only when that Observable is subscribed. Uploading takes two steps: one of the upload-info
 * calls returns where and how to send the file, then upload posts a multipart body. Because upload
 * is annotated with @Url, an absolute URL from the upload info replaces the base URL for that one
 * call.
 */
package com.priletor.imgroupchat.http.repository;

import com.priletor.imgroupchat.groupchat.domain.NewUserMessageResponse;
import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.imgroupchat.fileedit.model.FileEditResponse;
import com.priletor.imgroupchat.fileedit.model.UploadFileInfoResponse;
import com.priletor.imgroupchat.fileedit.model.UploadFileResultResponse;
import com.priletor.imgroupchat.login.LoginResponse;
import com.priletor.imgroupchat.train.model.TrainListResponse;
import com.priletor.imgroupchat.train.model.TrainSignStatusResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit service of the IM API at ChatRepositoryConfig.BASE_URL (baseUrl). Each call sends the signed map
 * (RequestHelper.encodeParams of the params) in the query and the params in the form body.
 */
public interface IMApiService {

    /**
     * Next train of the given groups: group_ids ("g1,g2,"), page_num, page_size.
     */
    @FormUrlEncoded
    @POST("train/next")
    Observable<TrainListResponse> trainNext(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);

    /**
     * Whether signer_id has signed in to train_id.
     */
    @FormUrlEncoded
    @POST("train/sign/status")
    Observable<TrainSignStatusResponse> getTrainSignStatus(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);

    /**
     * Signs signer_id in to train_id.
     */
    @FormUrlEncoded
    @POST("train/sign")
    Observable<TrainSignStatusResponse> trainSign(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);

    /**
     * The IM identifier and user sig of user_id ("ccb_" + the app's uid).
     */
    @FormUrlEncoded
    @POST("im/user/sign")
    Observable<LoginResponse> getUserSign(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);

    /**
     * The newest new-user notices after messageId and collegeCourseId.
     */
    @FormUrlEncoded
    @POST("im/notice/new")
    Observable<NewUserMessageResponse> getNewUserMessageInfo(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);

    /**
     * A page of identifier's favourite files: identifier for the first page, then the answer's
     * next_query as it is.
     */
    @FormUrlEncoded
    @POST("im/favorite/list")
    Observable<FileEditResponse> getFilelist(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);

    /**
     * Deletes identifier's favourite files favorite_id ("5,9,12").
     */
    @FormUrlEncoded
    @POST("im/favorite/delete")
    Observable<BlankResponse> delFavoriteFile(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);

    /**
     * Where and how to upload an image, a video, another file.
     */
    @FormUrlEncoded
    @POST("im/upload/image/info")
    Observable<UploadFileInfoResponse> uploadImageInfo(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);

    /**
     * Upload info for a video. It returns the same UploadFileInfoResponse as the image call, so
     * its url and form fields feed upload() in the same way.
     */
    @FormUrlEncoded
    @POST("im/upload/video/info")
    Observable<UploadFileInfoResponse> uploadVideoInfo(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);

    /**
     * Upload info for any other file type. Its result is used with upload() exactly like the image
     * and video variants.
     */
    @FormUrlEncoded
    @POST("im/upload/file/info")
    Observable<UploadFileInfoResponse> uploadFileInfo(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);

    /**
     * Uploads file to url (from the upload info) with the form fields formParams.
     */
    @Multipart
    @POST
    Observable<UploadFileResultResponse> upload(@Url String url, @PartMap Map<String, String> formParams, @Part MultipartBody.Part file);

    /**
     * Adds a favourite file of identifier: name, url, size, type and ext (its media details as JSON).
     */
    @FormUrlEncoded
    @POST("im/favorite/add")
    Observable<BlankResponse> addfavorite(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);

    /**
     * Whether the users user_cct_uid and cct_uid (app uids) belong to the same GM, so may chat.
     */
    @FormUrlEncoded
    @POST("im/user/same_gm")
    Observable<BlankResponse> isSameGM(@QueryMap Map<String, String> signMap, @FieldMap Map<String, String> params);
}
