/*
 * Fixed thumbnail width and height constants, each set to 400.
 */
package com.soldevik.android.share;

/**
 * 缩略图大小参数
 */

public class ShareImageSize {
    public static final int THUMB_WIDTH = 400;
    public static final int THUMB_HEIGHT = 400;
}
