/*
 * Gives helpers for files under external storage: it formats byte counts, finds or creates the app
 * folder, and creates, deletes and copies files. Deletion works bottom-up: deleteRecursively
 * clears each child first, then removes the emptied directory through deleteSingleFile, which asks
 * for deletion at exit when an immediate delete fails. Failures come back as boolean results or
 * printed stack traces, not as thrown exceptions.
 */
package com.soldevik.android.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * @ClassName: FileUtil
 * @Description: 文件IO工具类
 *
 */
public class FileUtil {

    /**
     * Folder name appended to the external storage root by getAppDirectory.
     */
    private static final String APP_DIR_NAME = "SoldeVik";

    /**
     * 把文件大小转换为合适的单位
     *
     * @param size long
     * @return string
     */
    public static String formatFileSize(long size) {
        // Zero or negative sizes return "0" with no unit, which also keeps log10 away from 0.
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"b", "kb", "M", "G", "T"};
        // digitGroups is the whole part of log base 1024. For example, 1536 gives about 1.057, so
        // 1, and 1536 / 1024 = 1.5 prints as "1.5 kb"; 500 gives 0 and prints "500 b".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * 判断存储卡是否挂载
     *
     * @return boolean
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 返回字符串表示的目录
     *
     * @return directory
     */
    public static String getAppDirectory() {
        // 获取存储根目录
        File root = new File(Environment.getExternalStorageDirectory() + File.separator + APP_DIR_NAME);
        if (!root.exists()) {
            root.mkdirs();
        }
        // The path with a trailing separator is returned even if mkdirs failed.
        return Environment.getExternalStorageDirectory() + File.separator + APP_DIR_NAME + File.separator;
    }

    /**
     * 创建目录
     *
     * @param dir 目录
     * @return 操作结果
     */
    public static boolean createDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // An existing path counts as success, even if it is a plain file and not a directory.
            return file.mkdirs();
        }
        return true;
    }

    /**
     * 递归删除文件夹中的文件
     *
     * @param file
     * @return boolean
     */
    public static final boolean deleteRecursively(File file) {
        // False comes back only for null or missing input; any existing entry returns true whether
        // or not the deletions succeeded.
        if ((file == null) || (!file.exists())) {
            return false;
        }

        if (file.isFile()) {
            deleteSingleFile(file);
        } else if (file.isDirectory()) {

            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, and in that case the directory itself is
            // left in place.
            if (files != null) {
                for (File ff : files) {
                    deleteRecursively(ff);
                }
                // The directory is deleted only after its children, because File.delete fails on a
                // non-empty directory.
                deleteSingleFile(file);
            }
        }

        return true;
    }

    /**
     * 删除单个文件
     *
     * @param file
     * @return
     */
    public static final boolean deleteSingleFile(File file) {
        if (file == null) {
            return true;
        }

        if (file.exists()) {
            boolean result = file.delete();
            if (!result) {
                // Deletion is scheduled for JVM exit, but false is still returned.
                file.deleteOnExit();
            }
            return result;
        } else {
            return true;
        }
    }

    /**
     * 复制文件
     *
     * @param oldFile
     * @param newFile
     */
    public static void copyFile(File oldFile, File newFile) {
        FileOutputStream fos = null;
        FileInputStream fis = null;

        try {

            fis = new FileInputStream(oldFile);
            fos = new FileOutputStream(newFile);

            byte[] buffer = new byte[1024];
            int c = -1;

            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while ((c = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, c);
            }
        } catch (Exception e) {
            // The caller gets no signal when a copy fails or stops partway.
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();

                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
