package com.priletor.microshop.business.repository;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.microshop.model.ProductDetailBean;
import com.priletor.microshop.model.ProductStatusResponse;
import com.priletor.microshop.model.ProductUserInfo;
import com.priletor.microshop.model.SalesDivisionBean;
import com.priletor.microshop.productdetail.activity.domain.QrResponse;
import com.priletor.microshop.productdetail.fragment.domain.BindResponse;
import com.priletor.microshop.productdetail.fragment.domain.ButtonStyleResponse;
import com.priletor.microshop.productdetail.fragment.domain.CouponResponse;
import com.priletor.microshop.productdetail.fragment.domain.ShareCommandResponse;
import com.priletor.microshop.productdetail.fragment.model.comment.ProductCommentResponse;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialResponse;

import io.reactivex.o;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IMSApiService {

    @FormUrlEncoded
    @POST("material/delete")
    o<BlankResponse> deleteMaterial(@QueryMap Map<String, String> queryMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST(".php")
    o<BlankResponse> orderConfirm(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("api/order/salesdivision")
    o<SalesDivisionBean> getOrderSalesDivision(@FieldMap Map<String, String> fieldMap);

    @GET("product/inspection")
    o<MaterialResponse> getProductMaterialData(@QueryMap Map<String, String> fieldMap);

    /**
     * Several calls share the path api.php and differ only in the maps they send.
     */
    @FormUrlEncoded
    @POST("api.php")
    o<CouponResponse> getCouponData(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("api.php")
    o<ProductCommentResponse> getProductComment(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("api.php")
    o<ProductDetailBean> getProductDetail(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("api.php")
    o<ButtonStyleResponse> getProductDetailButtonStyle(@FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("api.php")
    o<CouponResponse> obtainCoupon(@FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("user/getUserLayer")
    o<ProductUserInfo> getProductUserinfo(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @GET("user/type/get")
    o<BindResponse> getLevelStatus(@QueryMap Map<String, String> fieldMap);

    /**
     * The caller passes the signature as the query map and the signed parameters as the form
     * fields.
     */
    @FormUrlEncoded
    @POST("chuchutui/v1/jump_create")
    o<ShareCommandResponse> getShareCommand(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("api/cart/cctadd")
    o<BlankResponse> addGoodsCart(@FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("share/short/get")
    o<QrResponse> getQrDataByAdid(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("share/short/pid")
    o<QrResponse> getQrDataByPid(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    /**
     * product_id is added as its own query parameter alongside the map entries.
     */
    @GET("chuchutui/v1/product_status")
    o<ProductStatusResponse> getProductStatus(@QueryMap Map<String, String> queryMap, @Query("product_id") String productId);

    /**
     * The response type is Object, so no model class is bound for these calls.
     */
    @FormUrlEncoded
    @POST("collect/joinCollect")
    o<Object> collect(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("collect/collectStatus")
    o<Object> queryCollectionStatus(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("collect/cancelCollect")
    o<Object> cancelCollection(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("item/fullinfo/pid")
    o<Object> queryCCkPrice(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);
}
