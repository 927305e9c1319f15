/*
 * Holds the title, animation file name, badge text and entry type for one fixed home entry.
 * broadType is a plain int with no range check, so any value is stored as given, and it stays 0
 * when never set.
 */
package com.soldevik.android.choice.bean;

/**
 * 首页五个固定入口之一：标题、Lottie 动画文件名、角标、入口类型（1-5）
 */
public class ChoiceHotMoelItem {
    private String title;
    private String json;
    private String tag;
    private int broadType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getBroadType() {
        return broadType;
    }

    public void setBroadType(int broadType) {
        this.broadType = broadType;
    }
}
