// Stand-in for the channel-reader library's ChannelReader (reads the sales channel written into the
// installed APK), written from the project's callers.
package com.apk.channel.reader;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.zip.ZipFile;

public class ChannelReader {

    /**
     * The channel is the comment of the APK's zip archive. Returns null for an APK without one, or when
     * the APK cannot be read.
     */
    public static ChannelInfo getChannelInfo(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null) {
            return null;
        }
        try (ZipFile apk = new ZipFile(apkPath)) {
            String comment = apk.getComment();
            return TextUtils.isEmpty(comment) ? null : new ChannelInfo(comment.trim());
        } catch (IOException e) {
            return null;
        }
    }
}
