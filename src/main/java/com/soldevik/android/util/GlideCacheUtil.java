package com.soldevik.android.util;

import a.a.l_2;
import a.a.n_2;
import a.a.o_2;

import com.bumptech.glide.Glide;
import com.soldevik.android.app.MApplication;

/**
 * @ClassName: GlideCacheUtil
 * @Description: Glide缓存清理工具类
 *
 */
public class GlideCacheUtil {

	public static void trimGlideMemory(int level) {
		if (level == 20) {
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
        l_2.a(new o_2<String>() {
            @Override
            public void a(n_2<String> subscriber) throws Exception {
                Glide.get(MApplication.getInstance()).clearDiskCache();
            }
        }, a.a.b_2.BUFFER).c(a.a.m.b_2.b()).a(a.a.a.b.a_2.a()).b(new a.a.f.g<String>() {
            @Override
            public void a(String s) throws Exception {
                Glide.get(MApplication.getInstance()).clearMemory();
            }
        }, new a.a.f.g<Throwable>() {
            @Override
            public void a(Throwable throwable) throws Exception {

            }
        });
    }

}
