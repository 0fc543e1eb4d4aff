/*
 * Stand-in for the com.wang.avi (AVLoadingIndicatorView) library, which no registry here serves.
 * Written for this project; it holds only what CustomButtonVertical and its layout use.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Loading indicator drawn as a rotating circle arc in the indicator color.
 */
public class AVLoadingIndicatorView extends View {

    private static final long ROTATION_PERIOD = 1000;
    private static final float SWEEP_ANGLE = 270;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Fades in and becomes VISIBLE.
     */
    public void smoothToShow() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        setVisibility(VISIBLE);
    }

    /**
     * Fades out and becomes GONE.
     */
    public void smoothToHide() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0)
            return;

        float strokeWidth = Math.max(1, size / 10);
        paint.setStrokeWidth(strokeWidth);
        float left = getPaddingLeft() + (width - size) / 2 + strokeWidth / 2;
        float top = getPaddingTop() + (height - size) / 2 + strokeWidth / 2;
        arcBounds.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        // The start angle follows the clock, so each frame draws the arc a little further round.
        float startAngle = 360f * (SystemClock.uptimeMillis() % ROTATION_PERIOD) / ROTATION_PERIOD;
        canvas.drawArc(arcBounds, startAngle, SWEEP_ANGLE, false, paint);
        // Only a drawn (visible) indicator asks for the next frame.
        postInvalidateOnAnimation();
    }
}
