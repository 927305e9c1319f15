package com.soldevik.android.personal.a;

import a.a.l_2;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.AppShareBean;
import com.soldevik.android.personal.bean.CouponBean;
import com.soldevik.android.personal.bean.FavoriteBean;
import com.soldevik.android.personal.bean.FootTrailBean;

import java.io.File;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PersonalApi {
    @GET
    l_2<BaseResult<String>> getUserLog(@Url String url );

    @FormUrlEncoded
    @POST
    l_2<BaseResult> uploadUserPhoto(@Url String url,
                                               @Field("ci") String ci,
                                               @Field("sign") String sign,
                                               @Field("userid") String userId,
                                               @Field("timestamp") long timestamp,
                                               @Field("file") File file);

    @FormUrlEncoded
    @POST
    l_2<BaseResult> updateUserNickName(@Url String url,
                                        @Field("ci") String ci,
                                        @Field("userid") String userId,
                                        @Field("sign") String sign,
                                        @Field("timestamp") long timestamp,
                                        @Field("nickname") String nickName);

    @GET
    l_2<BaseResult<CouponBean>> getCouponList(@Url String url);

    @FormUrlEncoded
    @POST
    l_2<BaseResult> updateUserSex(@Url String url,
                                        @Field("ci") String ci,
                                        @Field("userid") String userId,
                                        @Field("sign") String sign,
                                        @Field("timestamp") long timestamp,
                                        @Field("sex") String nickName);

    @GET
    l_2<BaseResult<String>> getDeleteCoupon(@Url String url);

    @FormUrlEncoded
    @POST
    l_2<BaseResult> updateUserBirthday(@Url String url,
                                   @Field("ci") String ci,
                                   @Field("userid") String userId,
                                   @Field("sign") String sign,
                                   @Field("timestamp") long timestamp,
                                   @Field("date") String date);

    @GET
    l_2<BaseResult<FavoriteBean>> getFavoritesList(@Url String url);

    @GET
    l_2<BaseResult<String>> getDeleteGoods(@Url String url);

    @GET
    l_2<BaseResult<FootTrailBean>> getFootTrailList(@Url String url);

    @GET
    l_2<String> getAgreement(@Url String url);

    @GET
    l_2<String> getShare(@Url String url);

    @GET
    l_2<BaseResult<AppShareBean>> getAppShare(@Url String url);
}
