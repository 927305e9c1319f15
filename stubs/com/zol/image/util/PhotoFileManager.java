// Stand-in for the picture-picking library's PhotoFileManager (adds picked and shot pictures to the
// list to upload, stored scaled down in the upload folder), written from the project's callers.
package com.zol.image.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zol.image.listener.ImageItemListener;
import com.zol.image.model.SelectpicItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Keeps a list of at most maxCount pictures, followed by the "add" tile while there is room, and
 * reports each new list to the listener.
 */
public class PhotoFileManager {

    /** Longest side of a stored picture, in pixels. */
    private static final int STORED_SIDE = 1280;

    private String imageDir;
    private final int maxCount;
    private final ImageItemListener listener;

    public PhotoFileManager(Activity activity, String imageDir, int maxCount, ImageItemListener listener) {
        this.imageDir = imageDir;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    /** The folder the pictures to upload are stored in; without one the pictures stay where they are. */
    public void setImageDir(String imageDir) {
        this.imageDir = imageDir;
    }

    /** Adds a picture the camera wrote (into the upload folder). */
    public void addImage(ArrayList<SelectpicItem> list, String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        addImages(list, paths);
    }

    /** Adds picked pictures, scaled down into the upload folder, as far as there is room. */
    public void addImages(ArrayList<SelectpicItem> list, ArrayList<String> paths) {
        if (!list.isEmpty() && list.get(list.size() - 1).isAddItem()) {
            list.remove(list.size() - 1);
        }
        for (int i = 0; i < paths.size() && list.size() < maxCount; i++) {
            String stored = store(paths.get(i), i);
            if (stored == null) {
                listener.onLoadError("图片读取失败");
            } else {
                list.add(new SelectpicItem(stored));
            }
        }
        if (list.size() < maxCount) {
            list.add(SelectpicItem.newAddItem());
        }
        listener.onPicsSelected(list);
    }

    /** The path of the picture to upload, or null when it cannot be read. */
    private String store(String path, int index) {
        File source = new File(path);
        if (!source.isFile() || source.length() == 0) {
            return null;
        }
        if (imageDir == null || imageDir.equals(source.getParent())) {
            return path;
        }
        Bitmap bitmap = decodeBitmap(path, STORED_SIDE);
        if (bitmap == null) {
            return null;
        }
        new File(imageDir).mkdirs();
        File target = new File(imageDir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The picture at this path, decoded at a size whose longest side is about maxSide; null when it
     * is not a picture.
     */
    public static Bitmap decodeBitmap(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
