/*
 * Moves download callbacks onto the main thread. postMessage wraps a VersionInfo in a Message for
 * a Handler bound to the main Looper, and that Handler calls dispatchMessage, which calls
 * onComplete, onProgress or onError according to the message code.
 */
package com.soldevik.android.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class AbstractDownloadListener implements DownloadListener {

    public static final int MSG_COMPLETE = 0;
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_ERROR = 2;

    protected DownloadHandler handler = new DownloadHandler(this, Looper.getMainLooper());

    public void postMessage(int what, VersionInfo obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    protected void dispatchMessage(Message msg) {
        // Every code expects obj to be a VersionInfo. A null obj with MSG_COMPLETE or MSG_PROGRESS
        // throws when a getter is called on it.
        VersionInfo info = (VersionInfo) msg.obj;

        switch (msg.what) {
            case MSG_COMPLETE:
                this.onComplete(info.getFile());
                // Completion drops any messages still queued on this handler, so a late progress
                // message is not delivered after onComplete.
                clearHandler();
                break;
            case MSG_PROGRESS:
                this.onProgress(info.getProgress(), info.getFileSize(), info.getSpeed());
                break;
            case MSG_ERROR:
                this.onError();
                break;
            default:
                clearHandler();
        }
    }

    private void clearHandler() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected static class DownloadHandler extends Handler {

        private AbstractDownloadListener owner;

        public DownloadHandler(AbstractDownloadListener owner, Looper looper) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            owner.dispatchMessage(msg);
        }
    }
}
