package com.soldevik.android.upgrade;

import java.io.File;

/**
 * 下载监听
 */

public interface DownloadListener {
    /**
     * 下载完成
     *
     * @param file 下载后的文件
     */
    void onComplete(File file);

    /**
     * 下载进度
     *
     * @param progress    进度
     * @param contentSize 文件总大小
     * @param speed       下载速度
     */
    void onProgress(int progress, long contentSize, long speed);

    /**
     * 下载错误
     */
    void onError();
}
