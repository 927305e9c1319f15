/*
 * Holds one home carousel entry as image, title and link strings. It meets BannerItem by handing
 * back img1 from picUrl, so the banner reads only the image address; title and url are reachable
 * only through the getters.
 */
package com.soldevik.android.choice.bean;

import com.soldevik.android.view.banner.BannerItem;

/**
 * 首页轮播图：HomeMain 的 data.focus[] 条目 {img1, title, url}
 */
public class ChoiceBannerItem implements BannerItem {
    private String img1;
    private String title;
    private String url;

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String picUrl() {
        return img1;
    }
}
