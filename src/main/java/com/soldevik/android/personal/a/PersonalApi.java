/*
 * Retrofit service for profile edits, coupons, favorites, browsing history, feedback and share
 * info. Every method takes a full @Url that overrides the Retrofit base URL, mostly built from
 * PersonalUrls. POST methods send ci, userid, sign and timestamp alongside the changed value,
 * either as form fields or as multipart parts. Each call returns a Flowable that emits the decoded
 * body.
 */
package com.soldevik.android.personal.a;

import io.reactivex.Flowable;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.AppShareBean;
import com.soldevik.android.personal.bean.CouponBean;
import com.soldevik.android.personal.bean.FavoriteBean;
import com.soldevik.android.personal.bean.FootTrailBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface PersonalApi {
    /**
     * The query string is already in the URL; the result body is typed as a String.
     */
    @GET
    Flowable<BaseResult<String>> getUserLog(@Url String url );

    /**
     * Multipart upload: each text field is sent as its own RequestBody part, and the image goes as
     * a ready-made MultipartBody.Part.
     */
    @Multipart
    @POST
    Flowable<BaseResult> uploadUserPhoto(@Url String url,
                                               @Part("ci") RequestBody ci,
                                               @Part("sign") RequestBody sign,
                                               @Part("userid") RequestBody userId,
                                               @Part("timestamp") RequestBody timestamp,
                                               @Part MultipartBody.Part file);

    /**
     * Form-encoded POST; timestamp is sent as a long, and sign is supplied by the caller.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult> updateUserNickName(@Url String url,
                                        @Field("ci") String ci,
                                        @Field("userid") String userId,
                                        @Field("sign") String sign,
                                        @Field("timestamp") long timestamp,
                                        @Field("nickname") String nickName);

    @GET
    Flowable<BaseResult<CouponBean>> getCouponList(@Url String url);

    @FormUrlEncoded
    @POST
    Flowable<BaseResult> updateUserSex(@Url String url,
                                        @Field("ci") String ci,
                                        @Field("userid") String userId,
                                        @Field("sign") String sign,
                                        @Field("timestamp") long timestamp,
                                        @Field("sex") String sex);

    /**
     * A delete done through GET: the coupon to delete must already be in the URL's query.
     */
    @GET
    Flowable<BaseResult<String>> getDeleteCoupon(@Url String url);

    @FormUrlEncoded
    @POST
    Flowable<BaseResult> updateUserBirthday(@Url String url,
                                   @Field("ci") String ci,
                                   @Field("userid") String userId,
                                   @Field("sign") String sign,
                                   @Field("timestamp") long timestamp,
                                   @Field("date") String date);

    @GET
    Flowable<BaseResult<FavoriteBean>> getFavoritesList(@Url String url);

    /**
     * Like getDeleteCoupon, this delete is a GET whose parameters are in the URL.
     */
    @GET
    Flowable<BaseResult<String>> getDeleteGoods(@Url String url);

    @GET
    Flowable<BaseResult<FootTrailBean>> getFootTrailList(@Url String url);

    /**
     * Typed as a plain String rather than BaseResult, so the caller parses the body itself.
     */
    @GET
    Flowable<String> getQuestionTypes(@Url String url);

    /**
     * Also returns a raw String; the feedback content must be encoded into the URL query.
     */
    @GET
    Flowable<String> saveFeed(@Url String url);

    @GET
    Flowable<BaseResult<AppShareBean>> getAppShare(@Url String url);
}
