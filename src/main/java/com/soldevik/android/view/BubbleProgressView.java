/*
 * Draws a horizontal progress bar with a rounded bubble label that rides above the progress point
 * and shows the percentage. onSizeChanged lays out the track path and loads it into the shared
 * PathMeasure. onDraw paints the grey track and the red filled segment first, then the bubble;
 * both read positions from that measure. setProgress stores a fraction and the label text, then
 * redraws; setProgressWithAnim drives setProgress through an ObjectAnimator.
 */
package com.soldevik.android.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 气泡样式进度条
 */
public class BubbleProgressView extends View {

    private Paint trackPaint;
    private Path trackPath;
    private Paint fillPaint;
    private Path progressPath;
    private Path bubblePath;
    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;
    private PathMeasure pathMeasure;
    private int textColor = Color.WHITE;
    // 进度条颜色
    private int progressColor;
    private int trackColor;

    // 进度条圆头进度条的宽度 和气泡边上的小箭头两边衔接的宽度
    private float strokeWidth = 5;
    // 进度条的进度0-n，默认0
    private float progress = 0f;
    private float arrowHalfWidth = 5;
    // 气泡圆角半径
    private float cornerRadius = 5f;
    // 文字宽的padding,文字内容
    private float padding = 15;
    private String text = "0%";
    private float textSize = 20f;

    public BubbleProgressView(Context context) {
        this(context, null);
    }

    public BubbleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(1);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        trackPath = new Path();
        progressPath = new Path();
        bubblePath = new Path();

        pathMeasure = new PathMeasure();

        trackColor = Color.parseColor("#E3E3E3");
        progressColor = Color.parseColor("#F74B44");
        // 填充色
        fillPaint.setColor(Color.parseColor("#F74B44"));
        fontMetrics = textPaint.getFontMetricsInt();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The track runs 30 px in from each side and two strokeWidths above the bottom. At w=200
        // and h=60 it is the line from (30,50) to (170,50), 140 px long.
        trackPath.reset();
        // 进度条的开始位置
        trackPath.moveTo(30f, h - strokeWidth * 2);
        // 进度条的结束位置
        trackPath.lineTo(w - 30, h - strokeWidth * 2);
        // Both draw methods turn progress into a distance along this measure, so it has to be
        // reloaded whenever the track path changes.
        pathMeasure.setPath(trackPath, false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        drawBubble(canvas);
    }

    /**
     * 绘制气泡样式
     *
     * @param canvas
     */
    private void drawBubble(Canvas canvas) {
        Rect rect = new Rect();
        // 文字的大小
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // The box is the text bounds plus padding in total for each direction: text bounds of
        // 40×14 give a 55×29 box.
        int rectWidth = (int) (rect.width() + padding);
        int rectHeight = (int) (rect.height() + padding);


        bubblePath.reset();
        float[] position = new float[2];
        float[] tan = new float[2];
        // 进度条的宽*progress = 气泡当前的位置
        float progressLength = pathMeasure.getLength() * progress;
        // 气泡当前位置的坐标以及正切值
        pathMeasure.getPosTan(progressLength, position, tan);

        // 绘制小箭头
        bubblePath.moveTo(position[0], position[1] - strokeWidth);
        // The arrow is a triangle whose tip sits strokeWidth above the track point, with a base
        // 2*arrowHalfWidth wide and arrowHalfWidth higher; the box below sits directly on that
        // base.
        bubblePath.lineTo(position[0] + arrowHalfWidth, position[1] - arrowHalfWidth - strokeWidth);
        bubblePath.lineTo(position[0] - arrowHalfWidth, position[1] - arrowHalfWidth - strokeWidth);
        bubblePath.close();

        // 绘制气泡圆角矩形
        RectF rectF = new RectF(position[0] - arrowHalfWidth - cornerRadius / 2 - rectWidth * progress, position[1] - arrowHalfWidth - strokeWidth - rectHeight,
                position[0] + arrowHalfWidth + cornerRadius / 2 + rectWidth * (1 - progress), position[1] - arrowHalfWidth - strokeWidth);
        // The rectangle is pushed left by rectWidth*progress and right by rectWidth*(1-progress).
        // At 0 it hangs to the right of the arrow and at 1 to the left, which keeps it near the
        // track near either end. Example: arrow at x=100, progress 0.5 and rectWidth 50 give left
        // 100-5-2.5-25=67.5 and right 132.5.
        bubblePath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(bubblePath, fillPaint);

        // 绘制文字
        int moveY = (fontMetrics.bottom - fontMetrics.ascent) / 2 - fontMetrics.bottom;
        // moveY shifts the baseline so the span from ascent to bottom is centred on the box
        // centre; CENTER alignment on the paint handles the horizontal part.
        canvas.drawText(text, rectF.centerX(), rectF.centerY() + moveY, textPaint);
    }

    private void drawProgress(Canvas canvas) {
        progressPath.reset();
        // One paint serves both passes; its colour is switched to the track colour and then to the
        // progress colour.
        trackPaint.setColor(trackColor);
        canvas.drawPath(trackPath, trackPaint);
        // 进度条的长度
        float progressLength = pathMeasure.getLength() * progress;
        // 进度条进度
        pathMeasure.getSegment(0, progressLength, progressPath, true);
        trackPaint.setColor(progressColor);
        canvas.drawPath(progressPath, trackPaint);
    }

    public void setProgress(float progress) {
        // Takes a percentage. 42.7 stores 0.427 and the label "42%", because the int cast
        // truncates.
        this.progress = progress / 100;
        this.text = (int) progress + "%";
        invalidate();
    }

    public void setProgressWithAnim(float progress) {
        // ObjectAnimator finds setProgress by the property name, so each frame passes through it.
        // The animation starts from 0, not from the current value, and runs for 2 seconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", 0, progress);
        animator.setDuration(2000).start();
    }
}
