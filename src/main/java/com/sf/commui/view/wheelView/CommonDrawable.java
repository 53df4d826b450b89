/*
 * Draws the COMMON skin's middle-row highlight over the base drawable; the offsets are fixed at
 * construction from wheelSize and itemH, so a new size needs a new drawable.
 */
package com.sf.commui.view.wheelView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sf.commui.view.wheelView.WheelView.WheelViewStyle;

/**
 * COMMON skin: the background fill with a grey band behind the middle row, framed by two lines.
 */
public class CommonDrawable extends WheelDrawable {

    private final int mWheelSize;
    private final int mItemH;
    private final Paint mBandPaint = new Paint();
    private final Paint mLinePaint = new Paint();

    public CommonDrawable(int width, int height, WheelViewStyle style, int wheelSize, int itemH) {
        super(width, height, style);
        this.mWheelSize = wheelSize;
        this.mItemH = itemH;
        mBandPaint.setColor(0xFFF2F2F2);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(2);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The middle row starts wheelSize / 2 rows down, using integer division: wheelSize 5 and
        // itemH 40 give a band from 80 to 120.
        float top = mItemH * (mWheelSize / 2);
        float bottom = top + mItemH;
        // The band is filled first so both edge lines stay visible on top of it.
        canvas.drawRect(0, top, getmWidth(), bottom, mBandPaint);
        canvas.drawLine(0, top, getmWidth(), top, mLinePaint);
        canvas.drawLine(0, bottom, getmWidth(), bottom, mLinePaint);
    }
}
