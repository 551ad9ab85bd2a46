package com.priletor.imgroupchat.http.repository;

import com.priletor.imgroupchat.login.LoginResponse;
import com.priletor.imgroupchat.train.model.TrainListResponse;
import com.priletor.imgroupchat.train.model.TrainSignStatusResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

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
}
