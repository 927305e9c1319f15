/*
 * Single-method contract for objects that free their resources through release.
 */
package com.soldevik.android.base;

public interface Releasable {
    void release();
}
