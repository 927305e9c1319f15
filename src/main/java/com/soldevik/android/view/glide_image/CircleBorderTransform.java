/*
 * A Glide BitmapTransformation that crops a bitmap to a circle, optionally drawing a ring inside
 * its edge. The border width and paint are fixed at construction; the no-argument constructor
 * leaves borderPaint null and borderWidth 0, so only the circle is drawn. transform works from the
 * source bitmap's own size rather than outWidth and outHeight.
 */
package com.soldevik.android.view.glide_image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 带边框的圆形图片
 */

public class CircleBorderTransform extends BitmapTransformation {

    private float borderWidth;
    private Paint borderPaint;

    public CircleBorderTransform() {
    }


    /**
     * dpWidth is scaled by the system density; color goes straight to setColor.
     */
    public CircleBorderTransform(int dpWidth, int color) {
        // Uses the system display density; for example, density 3.0 and dpWidth 2 give a 6 px
        // border. The stroke is centred on its circle.
        borderWidth = Resources.getSystem().getDisplayMetrics().density * dpWidth;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // The square's side is the shorter source side minus half the border, truncated to int,
        // and the crop is centred. Example: a 200x300 source with a 6 px border gives size 197, x
        // 1 and y 51.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2)); //计算去除边框后可用的宽高
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        //正方形的图片
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // Reuses a pooled bitmap of the same size and config when Glide has one, and allocates a
        // new one otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader shader;
        shader = new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The image circle fills the square. The ring's radius is pulled in by half the stroke
        // width so the whole stroke stays inside the bitmap; for size 197 with a 6 px border, r is
        // 98.5 and the ring radius is 95.5.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint); //画图片

        if (borderPaint != null) { //给图片画边框
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        }

        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
