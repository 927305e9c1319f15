package com.soldevik.android.util;

import android.content.ComponentCallbacks2;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import com.bumptech.glide.Glide;
import com.soldevik.android.app.MApplication;

/**
 * @ClassName: GlideCacheUtil
 * @Description: Glide缓存清理工具类
 *
 */
public class GlideCacheUtil {

	public static void trimGlideMemory(int level) {
		if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
			clearGlideCache();
		}
		try {
			Glide.get(MApplication.getInstance()).trimMemory(level);
		} catch (Exception e) {

		}
	}

    /**
     * @Method: clearGlideCache
     * @Description: 清除Glide缓存
     *
     */
    public static void clearGlideCache() {
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> subscriber) throws Exception {
                Glide.get(MApplication.getInstance()).clearDiskCache();
                subscriber.onNext("");
            }
        }, io.reactivex.BackpressureStrategy.BUFFER).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Glide.get(MApplication.getInstance()).clearMemory();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

}
