// Stand-in for the picture-picking library's AvatarFileManager (where picked, shot and cropped pictures
// are stored), written from the project's callers.
package com.zol.image.util;

import android.os.Environment;

import java.io.File;

public class AvatarFileManager {

    /** Whether the external storage is mounted for writing. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder for the pictures, on the external storage, ending with a separator. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zol" + File.separator;
    }

    /** Makes the folder and its parents; true when it exists afterwards. */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
