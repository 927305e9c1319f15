/*
 * Carries the data for sharing the app: a short and a long title, an image source, a description
 * and a URL. It is filled through the empty constructor and the setters, and every getter returns
 * an empty string in place of null.
 */
package com.soldevik.android.personal.bean;

public class AppShareBean {

    private String stitle;
    private String ltitle;
    private String imgsrc;
    private String describe;
    private String url;

    public AppShareBean() {
    }

    /**
     * Because of the null-to-empty mapping, callers can use any of these values without a null
     * check.
     */
    public String getStitle() {
        return stitle == null ? "" : stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getLtitle() {
        return ltitle == null ? "" : ltitle;
    }

    public void setLtitle(String ltitle) {
        this.ltitle = ltitle;
    }

    public String getImgsrc() {
        return imgsrc == null ? "" : imgsrc;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public String getDescribe() {
        return describe == null ? "" : describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
