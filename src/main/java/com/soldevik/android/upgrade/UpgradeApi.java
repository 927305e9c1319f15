/*
 * Retrofit endpoints for the upgrade flow. One fetches version info wrapped in BaseResult, and the
 * other streams the package body, which FileDownloader writes to disk.
 */
package com.soldevik.android.upgrade;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import com.soldevik.android.network.response.BaseResult;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 版本升级
 */

public interface UpgradeApi {
    @GET
    @Streaming
    Flowable<BaseResult<VersionInfo>> fetchVersionInfo(@Url String url);

    @Streaming
    @GET() Observable<ResponseBody> downloadApk(@Url String url);
}
