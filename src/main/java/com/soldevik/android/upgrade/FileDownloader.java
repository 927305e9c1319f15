/*
 * Streams an HTTP response body to a file and reports progress, completion or failure to an
 * AbstractDownloadListener. download subscribes at once. The request and the file writing run on
 * an IO thread, and each ResponseBody is flatMapped into an Observable that copies the bytes to
 * path/fileName and emits a new VersionInfo each time the whole percentage changes. observeOn
 * moves every callback to the Android main thread, where the listener's onProgress, onComplete or
 * onError is called directly.
 */
package com.soldevik.android.upgrade;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 下载文件
 */

public class FileDownloader {

    /**
     * The folder at path is created if it is missing, and fileName is resolved inside it. No
     * Disposable is returned, so the download runs until it ends or fails.
     */
    public static void download(Observable<ResponseBody> call, final String path, final String fileName, final AbstractDownloadListener listener) {
        // This instance holds the destination file for onComplete. Each progress goes out in an
        // object of its own, so the main thread never reads one the download is still changing.
        final VersionInfo versionInfo = new VersionInfo();

        // unsubscribeOn also moves disposal work to the IO scheduler.
        call.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, ObservableSource<VersionInfo>>() {
                    @Override
                    public ObservableSource<VersionInfo> apply(final ResponseBody body) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<VersionInfo>() {
                            @Override
                            public void subscribe(ObservableEmitter<VersionInfo> emitter) throws Exception {
                                InputStream is = null;
                                // Each read copies at most 2048 bytes.
                                byte[] buf = new byte[2048];
                                FileOutputStream fos = null;

                                try {
                                    //文件总大小
                                    long total = body.contentLength();
                                    //下载文件
                                    is = body.byteStream();
                                    //文件下载存储位置
                                    File dest = new File(path, fileName);
                                    // Set before any writing starts, because onComplete reads it
                                    // back on the main thread after the stream ends.
                                    versionInfo.setFile(dest);
                                    versionInfo.setFileSize(total);
                                    //文件夹不存在，则创建
                                    File dir = new File(path);
                                    // The result of mkdirs is not checked. If the folder cannot be
                                    // made, the FileOutputStream constructor throws and the
                                    // onError path runs.
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }
                                    // Opening the stream truncates any file already at dest.
                                    fos = new FileOutputStream(dest);
                                    //本次下载的大小
                                    long sum = 0;
                                    //读取长度及上次进度的百分比
                                    int length;
                                    // Last percentage seen. It starts at 0, so the first event
                                    // waits for at least 1%.
                                    int progress = 0;
                                    long startTime = System.currentTimeMillis();
                                    // For example, with total 1,000,000 bytes, the percentage
                                    // after 15,360 bytes is 15,360*100/1,000,000 = 1 (integer
                                    // division), so 1 is emitted. Later reads stay at 1 until the
                                    // sum reaches 20,000.
                                    while ((length = is.read(buf)) != -1) {
                                        fos.write(buf, 0, length);
                                        sum += length;
                                        //文件当前进度的百分比
                                        int currentProgress = (int) (sum * 100 / total);

                                        // Speed is bytes per whole elapsed second, and under one
                                        // second the divisor is forced to 1. For example, 300,000
                                        // bytes after 2,700 ms gives 2 s and 150,000 bytes/s.
                                        long curTime = System.currentTimeMillis();
                                        //文件下载速度
                                        long speed = sum / ((curTime - startTime) / 1000 == 0
                                                ? 1 : (curTime - startTime) / 1000);
                                        // Only positive percentages are sent. When contentLength
                                        // is -1 the quotient is never positive, so no progress
                                        // reaches the listener. A length of 0 makes the division
                                        // throw, which ends in onError.
                                        if (currentProgress > 0) {
                                            // sum only grows, so the percentage never falls, and
                                            // this check allows at most one event per percentage
                                            // point.
                                            if (currentProgress != progress) {
                                                VersionInfo update = new VersionInfo();
                                                update.setFileSize(total);
                                                update.setSpeed(speed);
                                                update.setProgress(currentProgress);
                                                update.setCurrentSize(sum);

                                                emitter.onNext(update);
                                            }
                                        }
                                        progress = currentProgress;
                                    }

                                    fos.flush();
                                    versionInfo.setFile(dest);
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    // Any read, write or division failure goes to onError on the
                                    // main thread. The partly written file is left at dest.
                                    emitter.onError(e);
                                } finally {
                                    // Each stream closes in its own try, so a failure closing the
                                    // file still lets the input stream close.
                                    try {
                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (is != null) {
                                            is.close();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VersionInfo value) {
                        handlePrgress(value);
                    }

                    private void handlePrgress(VersionInfo value) {
                        // currentSize is set on each update but is not passed to the listener.
                        listener.onProgress(value.getProgress(), value.getFileSize(), value.getSpeed());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, so listeners learn only that the download
                        // failed.
                        listener.onError();
                    }

                    @Override
                    public void onComplete() {
                        // Reads the file set on the shared versionInfo by the download thread
                        // before completion was emitted.
                        listener.onComplete(versionInfo.getFile());
                    }
                });
    }
}
