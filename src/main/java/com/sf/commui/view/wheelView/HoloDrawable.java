/*
 * Draws the HOLO skin's two middle-row lines over the base drawable, at positions fixed at
 * construction from wheelSize and itemH.
 */
package com.sf.commui.view.wheelView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sf.commui.view.wheelView.WheelView.WheelViewStyle;

/**
 * HOLO skin: the background fill with a line above and below the middle row, in the style's holo
 * border colour.
 */
public class HoloDrawable extends WheelDrawable {

    private final int mWheelSize;
    private final int mItemH;
    private final Paint mLinePaint = new Paint();

    public HoloDrawable(int width, int height, WheelViewStyle style, int wheelSize, int itemH) {
        super(width, height, style);
        this.mWheelSize = wheelSize;
        this.mItemH = itemH;
        // An unset holo colour is null, so the lines fall back to light grey instead of unboxing
        // null.
        Integer color = style.getHoloBorderColor();
        mLinePaint.setColor(color != null ? color : Color.LTGRAY);
        mLinePaint.setStrokeWidth(3);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // wheelSize 7 and itemH 30 put the lines at 90 and 120; with an even size, integer
        // division places the lines below the view's centre.
        float top = mItemH * (mWheelSize / 2);
        float bottom = top + mItemH;
        canvas.drawLine(0, top, getmWidth(), top, mLinePaint);
        canvas.drawLine(0, bottom, getmWidth(), bottom, mLinePaint);
    }
}
