/*
 * Frees Glide image-cache memory in response to system trim levels and clears both of Glide's
 * caches. The disk cache is cleared on an RxJava io thread; once that finishes, the memory cache
 * is cleared on the main thread, matching the thread each Glide call needs.
 */
package com.soldevik.android.util;

import android.content.ComponentCallbacks2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.soldevik.android.app.MApplication;

/**
 * @ClassName: GlideCacheUtil
 * @Description: Glide缓存清理工具类
 *
 */
public class GlideCacheUtil {

	public static void trimGlideMemory(int level) {
		// Only TRIM_MEMORY_UI_HIDDEN also starts a full cache clear; every level is passed on to
		// Glide's trimMemory.
		if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
			clearGlideCache();
		}
		try {
			// Exceptions from Glide here are ignored.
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
                // A single emission after the disk clear is what triggers the main-thread memory
                // clear.
                subscriber.onNext("");
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Glide.get(MApplication.getInstance()).clearMemory();
            }
        }, new Consumer<Throwable>() {
            // The empty handler consumes any error from clearDiskCache, so it is not passed to
            // RxJava's global error handler.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

}
