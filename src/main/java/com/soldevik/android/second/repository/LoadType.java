/*
 * Carried unchanged from loadGoods to showGoods, naming which load returned.
 */
package com.soldevik.android.second.repository;

public enum LoadType {
    LOAD_MORE,
    REFRESH
}
