/*
 * Draws a ring chart: the values from setArg become coloured sectors sized in proportion to their
 * share of the total. Drawing starts at the top and goes clockwise, using the colour at the same
 * index from setColor. A white circle over the middle half then turns the pie into a ring. The
 * bounds come from the last onMeasure, and each setter calls postInvalidate to redraw.
 */
package com.sf.commui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SectorView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 画笔
    private int[] mArguments;// 各个扇形所占参数
    private int[] mColors;// 各个扇形的颜色
    private int mViewWidth;
    private int mViewHeight;
    private RectF area;

    public SectorView(Context context) {
        this(context, null);
    }

    public SectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At least as many colours as values are needed; extra colours are ignored.
        if (mArguments == null || mColors == null || mArguments.length > mColors.length) {
            return;
        }

        float totleNum = 0;
        for (int i = 0; i < mArguments.length; i++) {
            totleNum += mArguments[i];
        }

        // 所有的参数和 <= 0 不绘制
        if (totleNum <= 0) {
            return;
        }

        // Canvas angles run clockwise from three o'clock, so -90 starts the first sector at twelve
        // o'clock.
        float currentStartAngle = -90;// 起始角度

        // 画大圆
        area = new RectF(0, 0, mViewWidth, mViewHeight);

        for (int i = 0; i < mArguments.length; i++) {
            // 画大扇形
            float sweepAngle = (float) (mArguments[i] / totleNum * 360);// 画笔旋转的角度
            mPaint.setColor(mColors[i]);
            canvas.drawArc(area, currentStartAngle, sweepAngle, true, mPaint);
            currentStartAngle += sweepAngle;// 递增起始角度
        }

        //画小圆
        mPaint.setColor(Color.WHITE);
        // Insetting each side by a quarter gives a circle half the outer diameter, with integer
        // division, e.g. a width of 201 gives an inset of 50; unequal width and height draw ovals.
        RectF area2 = new RectF(mViewWidth / 4, mViewHeight / 4, mViewWidth - mViewWidth / 4, mViewHeight - mViewHeight / 4);
        canvas.drawArc(area2, 0, 360, true, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes are taken from the measure specs whatever their mode, so an unspecified spec
        // with size 0 leaves nothing to draw.
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置各个扇形的所占参数
     */
    public void setArg(int... arg) {
        // The varargs array is stored as given, so when an array is passed in, later changes to it
        // show up on the next draw.
        this.mArguments = arg;
        postInvalidate();
    }

    /**
     * 设置各个扇形的颜色
     */
    public void setColor(int... arg) {
        // Colours must line up index by index with the values from setArg.
        this.mColors = arg;
        postInvalidate();
    }
}
