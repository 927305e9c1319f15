/*
 * Tag record with private id and name strings and no accessors.
 */
package com.soldevik.android.choice.bean;

/**
 * @description 一件标签信息
 */
public class MerchandiseTagItem {
    private String id;
    private String name;
}
