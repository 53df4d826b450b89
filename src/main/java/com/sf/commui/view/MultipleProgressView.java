/*
 * Draws a horizontal bar split into coloured segments whose lengths follow the values passed to
 * setProgressArg. The full width, 694 pixels, stands for mMaxValue, so the view is as wide as the
 * summed values take up on that scale. onMeasure stores the height used by onDraw, and onDraw
 * paints the longest bar first and overlays shorter ones so that each segment shows in its own
 * colour. setMaxValue and setProgressColor must be called before drawing.
 */
package com.sf.commui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mars.xlog.Log;

public class MultipleProgressView extends View {


    private static final String TAG = "ProgressBarLeaf";
    /**
     * Pixel length of a bar whose total equals mMaxValue.
     */
    private final float mMaxLength = 694;
    private Paint mPaint;
    private int[] mProgress;

    private float mTotal = 0;
    /**
     * Divisor in both onMeasure and onDraw; it needs a positive value before the view is measured.
     */
    private float mMaxValue;
    private int[] mColors;
    private int mHeight;

    public MultipleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLUE);
    }

    public MultipleProgressView(Context context) {
        this(context, null);
    }

    /**
     * mTotal is reset here, so each call replaces the previous total with the sum of its values.
     */
    public void setProgressArg(int... args) {
        Log.i(TAG, "setProgressArg: ");
        mProgress = args;
        mTotal = 0;
        for (int i = 0; i < mProgress.length; i++) {
            mTotal += mProgress[i];
        }
        invalidate();
    }

    /**
     * Needs at least as many colours as progress values, or onDraw draws nothing; no redraw is
     * requested here.
     */
    public void setProgressColor(int... args) {
        mColors = args;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress == null) return;

        if (mColors != null && mProgress.length > mColors.length) return;

        Log.d(TAG, "onDraw: ");

        //the progress length at px
        float length;
        float shorten = 0;

        if (mColors == null || mProgress == null || mColors.length < mProgress.length
                || mProgress.length <= 0) {
            return;
        }

        // Pixels per unit; e.g. a maximum of 100 gives 6.94.
        float max = mMaxLength / mMaxValue;
        // draw from the last segment to the first, each one shorter than the previous
        for (int i = mProgress.length - 1; i >= 0; i--) {
            Log.d(TAG, "onDraw: max=" + mTotal + ",shorten=" + shorten);
            mPaint.setColor(mColors[i]);
            length = max * (mTotal - shorten);
            Log.d(TAG, "onDraw:  length px =" + length);

            // A bar shorter than half its height is drawn as a left half-circle, a middle
            // rectangle and a right half-circle of diameter mHeight.
            if (length * 2 < mHeight) {
                canvas.drawArc(new RectF(0, 0, mHeight, mHeight), 90, 180, false, mPaint);
                canvas.drawRect(new RectF(mHeight / 2.0f, 0, length - mHeight / 2.0f + 1, mHeight), mPaint);
                canvas.drawArc(new RectF(length - mHeight, 0, length, mHeight), -90, 180, false, mPaint);
            } else {
                // The drawRoundRect overload taking plain coordinates exists only from API 21, so
                // older devices get square corners.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRect(new RectF(0, 0, length, mHeight), mPaint);
                } else {
                    float radius = 50;
                    canvas.drawRoundRect(0, 0, length, mHeight, radius, radius, mPaint);
                }
            }
            if (i == 0) {
                break;
            }
            // The next bar drawn is shorter by this segment, which uncovers it in its own colour.
            shorten += mProgress[i];
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the data, not the spec; e.g. a total of 60 out of 100 gives 416
        // pixels.
        setMeasuredDimension((int) (mTotal / mMaxValue * mMaxLength), heightMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        Log.d(TAG, "onMeasure: width=" + (int) (mTotal / mMaxValue * mMaxLength) + "height=" + mHeight);
    }

    public void setMaxValue(int args) {
        mMaxValue = args;
    }
}
