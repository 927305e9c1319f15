/*
 * Contract for a banner entry: it supplies the picture address.
 */
package com.soldevik.android.view.banner;

/**
 * 轮播图条目：提供图片地址
 */
public interface BannerItem {
    String picUrl();
}
