/*
 * Holds one suggestion word by name; getName returns null when the field is missing.
 */
package com.soldevik.android.search.bean;

/**
 * 搜索联想词
 */
public class SearchReplenishWordBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
