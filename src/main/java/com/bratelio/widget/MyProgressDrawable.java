/*
 * Draws a thick 270-degree arc whose start angle moves 30 degrees per step. setmState redraws and
 * schedules run for 100 ms later through the drawable's callback. run calls setmState with the
 * next step, so once started the arc keeps turning while the callback carries out the scheduling.
 */
package com.bratelio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The lucky draw's "drawing" spinner: an arc that moves on by one step (mState) every 100 ms.
 */
public class MyProgressDrawable extends Drawable implements Runnable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState;

    public MyProgressDrawable(Context context) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFF4C48);
    }

    public void setmState(int state) {
        mState = state;
        // Dropping the pending run first keeps only one tick queued, so repeated calls do not make
        // it turn faster.
        unscheduleSelf(this);
        scheduleSelf(this, SystemClock.uptimeMillis() + 100);
        invalidateSelf();
    }

    @Override
    public void run() {
        setmState(mState + 1);
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth();
        RectF oval = new RectF(getBounds());
        oval.inset(inset, inset);
        // Example: state 13 gives 390 % 360 = 30 degrees. Insetting the oval by the whole stroke
        // width keeps the thick stroke inside the bounds.
        canvas.drawArc(oval, mState * 30 % 360, 270, false, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return 120;
    }

    @Override
    public int getIntrinsicHeight() {
        return 120;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
