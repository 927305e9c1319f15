/*
 * Holds one hot search word by name; the getter returns null when unset.
 */
package com.soldevik.android.search.bean;

/**
 * 热门搜索词
 */
public class SearchHotWordBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
