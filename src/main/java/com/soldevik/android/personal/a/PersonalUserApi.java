/*
 * Retrofit service for user info, SMS code sending and checking, and status checks. Each method
 * takes a full @Url. The form-encoded POSTs need ci, sign and a long timestamp next to the phone
 * number, code or bind data.
 */
package com.soldevik.android.personal.a;

import io.reactivex.Flowable;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.UserInfoBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PersonalUserApi {
    /**
     * Response body decoded into BaseResult holding a UserInfoBean.
     */
    @GET
    Flowable<BaseResult<UserInfoBean>> getUserInfo(@Url String url);

    /**
     * Sends the phone number so the server can text a code; the result is an untyped BaseResult.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult> sendSmsCode(@Url String url,
                                 @Field("ci") String ci,
                                 @Field("sign") String sign,
                                 @Field("phone") String phone,
                                 @Field("timestamp") long timestamp);

    /**
     * Sends the phone number and the code the user received.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult> verifySmsCode(@Url String url,
                                              @Field("ci") String ci,
                                              @Field("sign") String sign,
                                              @Field("phone") String phone,
                                              @Field("code") String code,
                                              @Field("timestamp") long timestamp);

    /**
     * Adds bindUserid and a data field to the code check, so verification and account binding
     * happen in one call.
     */
    @FormUrlEncoded
    @POST
    Flowable<BaseResult> verifySmsCodeAndBind(@Url String url,
                                              @Field("ci") String ci,
                                              @Field("sign") String sign,
                                              @Field("phone") String phone,
                                              @Field("code") String code,
                                              @Field("bindUserid") String userId,
                                              @Field("timestamp") long timestamp,
                                              @Field("data") String data);

    @GET
    Flowable<BaseResult<UserInfoBean>> getUserInfoDetail(@Url String url);

    /**
     * Parameters must already be in the URL; the body is decoded into an untyped BaseResult.
     */
    @GET
    Flowable<BaseResult> checkStatus(@Url String url);

    @GET
    Flowable<BaseResult> checkStatusDetail(@Url String url);
}
