/*
 * Declares the Retrofit endpoints for product detail, coupons, sharing, QR links, cart, orders and
 * collections, each returning an RxJava Observable that emits the parsed response. The interface
 * fixes only relative paths, so the host is whichever base URL the caller passes to
 * ApiClient.create, for example ApiConfig.adsApiUrl for getShareCommand. In form-encoded methods
 * @FieldMap entries go into the request body and @QueryMap entries go into the URL query. Retrofit
 * rejects null keys or values in these maps, so callers must fill them with non-null strings.
 */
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

import io.reactivex.Observable;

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
    Observable<BlankResponse> deleteMaterial(@QueryMap Map<String, String> queryMap, @FieldMap Map<String, String> fieldMap);

    /**
     * Six methods post to the same api.php path, so only the contents of their maps can tell the
     * server which operation is meant. The declared return type only decides how the reply body is
     * converted.
     */
    @FormUrlEncoded
    @POST("api.php")
    Observable<BlankResponse> orderConfirm(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("api/order/salesdivision")
    Observable<SalesDivisionBean> getOrderSalesDivision(@FieldMap Map<String, String> fieldMap);

    @GET("product/inspection")
    Observable<MaterialResponse> getProductMaterialData(@QueryMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("api.php")
    Observable<CouponResponse> getCouponData(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("api.php")
    Observable<ProductCommentResponse> getProductComment(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("api.php")
    Observable<ProductDetailBean> getProductDetail(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String,String> fieldMap);

    /**
     * Unlike the api.php calls above, this one and obtainCoupon send no query map, so every
     * parameter travels in the form body.
     */
    @FormUrlEncoded
    @POST("api.php")
    Observable<ButtonStyleResponse> getProductDetailButtonStyle(@FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("api.php")
    Observable<CouponResponse> obtainCoupon(@FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("user/getUserLayer")
    Observable<ProductUserInfo> getProductUserinfo(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @GET("user/type/get")
    Observable<BindResponse> getLevelStatus(@QueryMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("chuchutui/v1/jump_create")
    Observable<ShareCommandResponse> getShareCommand(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("api/cart/cctadd")
    Observable<BlankResponse> addGoodsCart(@FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("share/short/get")
    Observable<QrResponse> getQrDataByAdid(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("share/short/pid")
    Observable<QrResponse> getQrDataByPid(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    /**
     * The product_id query is added after the map entries, so a map that also holds product_id
     * sends the key twice.
     */
    @GET("chuchutui/v1/product_status")
    Observable<ProductStatusResponse> getProductStatus(@QueryMap Map<String, String> queryMap, @Query("product_id") String productId);

    /**
     * The collect calls declare Observable<Object>, so the reply is not mapped to a model and
     * subscribers receive whatever the converter produces for Object.
     */
    @FormUrlEncoded
    @POST("collect/joinCollect")
    Observable<Object> collect(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("collect/collectStatus")
    Observable<Object> queryCollectionStatus(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("collect/cancelCollect")
    Observable<Object> cancelCollection(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);

    @FormUrlEncoded
    @POST("item/fullinfo/pid")
    Observable<Object> queryCCkPrice(@QueryMap Map<String, String> queryMap, @FieldMap Map<String,String> fieldMap);
}
