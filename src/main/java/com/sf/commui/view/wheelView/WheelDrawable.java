/*
 * Background drawable for the wheel that fills a fixed width-by-height rectangle with the style's
 * background colour.
 */
package com.sf.commui.view.wheelView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.sf.commui.view.wheelView.WheelView.WheelViewStyle;

public class WheelDrawable extends Drawable {

    public final static int COLOR = 0xFFFFFFFF;

    private WheelViewStyle mStyle;

    private int mWidth, mHeight;

    private Paint mBgPaint;

    public WheelDrawable(int width, int height, WheelViewStyle style) {
        this.mWidth = width;
        this.mHeight = height;
        this.mStyle = style;
        init();
    }

    private void init() {
        mBgPaint = new Paint();
        // Both branches end with the style's background colour, since the else branch only runs
        // when that colour is white.
        if (getmStyle().getBackgroundColor() != Color.WHITE) {
            mBgPaint.setColor(getmStyle().getBackgroundColor());
        } else {
            mBgPaint.setColor(Color.WHITE);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Uses the constructor size, not getBounds(), so setBounds does not change the painted
        // area.
        canvas.drawRect(0, 0, getmWidth(), getmHeight(), mBgPaint);
    }

    public int getmWidth() {
        return mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public WheelViewStyle getmStyle() {
        return mStyle;
    }

    /**
     * Alpha and colour filters are ignored; the paint keeps its colour.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
