/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view. The corner
 * radius comes from raiv_radius, and its default of 0 means no clipping.
 */
package com.soldevik.android.view.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldevik.android.R;

/**
 * 圆角 ImageView（属性 raiv_radius）
 */
public class RoundAngleImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
        radius = a.getDimension(R.styleable.RoundAngleImageView_raiv_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and rect are fields reused on every draw instead of being allocated there, and
        // reset clears the previous outline. A radius of 0 or less draws exactly as a plain
        // ImageView.
        if (radius > 0) {
            clipPath.reset();
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // Save and restore limit the clip to what super.onDraw draws, so later drawing on the
            // canvas is not clipped.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
