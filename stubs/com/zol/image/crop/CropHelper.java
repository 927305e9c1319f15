// Stand-in for the picture-picking library's CropHelper (starts a square crop of a picture into a file
// and reads its result), written from the project's callers.
package com.zol.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The crop runs in {@link CropActivity}; the activity's onActivityResult gets {@link #REQUEST_CROP}
 * with RESULT_OK and the cropped picture's uri, or {@link #RESULT_ERROR} and the error.
 */
public class CropHelper {

    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;
    static final String EXTRA_ERROR = "error";

    private final Intent intent = new Intent();

    private CropHelper(Uri source, Uri destination) {
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    /** Crops the picture at source into the file at destination (a file uri). */
    public static CropHelper cropImage(Uri source, Uri destination) {
        return new CropHelper(source, destination);
    }

    /** The crop is always the largest centred square; nothing more to prepare. */
    public CropHelper prepare() {
        return this;
    }

    public CropHelper build() {
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, CropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getCroppedUri(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable getCropError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
