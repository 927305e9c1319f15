// Part of the stand-in for the picture-picking library's crop (see CropHelper): crops the picture to a
// square file and returns at once.
package com.zol.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Has no screen of its own: writes the square middle of the picture (the intent's data) to the file of
 * EXTRA_OUTPUT, and finishes with RESULT_OK and that uri, or with CropHelper.RESULT_ERROR and the error.
 */
public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Uri destination = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (source != null && destination != null && CropImageTask.cropToFile(this, source, destination.getPath())) {
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, destination));
        } else {
            setResult(CropHelper.RESULT_ERROR, new Intent().putExtra(CropHelper.EXTRA_ERROR,
                    new IOException("图片裁剪失败")));
        }
        finish();
    }
}
