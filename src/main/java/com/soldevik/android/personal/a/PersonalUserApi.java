package com.soldevik.android.personal.a;

import a.a.l_2;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.UserInfoBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PersonalUserApi {
    @GET
    l_2<BaseResult<UserInfoBean>> getUserInfo(@Url String url);

    @FormUrlEncoded
    @POST
    l_2<BaseResult> sendSmsCode(@Url String url,
                                 @Field("ci") String ci,
                                 @Field("sign") String sign,
                                 @Field("phone") String phone,
                                 @Field("timestamp") long timestamp);

    @FormUrlEncoded
    @POST
    l_2<BaseResult> verifySmsCode(@Url String url,
                                              @Field("ci") String ci,
                                              @Field("sign") String sign,
                                              @Field("phone") String phone,
                                              @Field("code") String code,
                                              @Field("timestamp") long timestamp);

    @FormUrlEncoded
    @POST
    l_2<BaseResult> verifySmsCodeAndBind(@Url String url,
                                              @Field("ci") String ci,
                                              @Field("sign") String sign,
                                              @Field("phone") String phone,
                                              @Field("code") String code,
                                              @Field("bindUserid") String userId,
                                              @Field("timestamp") long timestamp,
                                              @Field("data") String data);

    @GET
    l_2<BaseResult<UserInfoBean>> getUserInfoDetail(@Url String url);

    @GET
    l_2<BaseResult> checkStatus(@Url String url);

    @GET
    l_2<BaseResult> checkStatusDetail(@Url String url);
}
