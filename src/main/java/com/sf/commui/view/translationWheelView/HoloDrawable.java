/*
 * Passes its size, style, wheel size and row height unchanged to the wheelView HoloDrawable,
 * adding nothing.
 */
package com.sf.commui.view.translationWheelView;

/**
 * HoloDrawable of the translationWheelView wheel.
 */
public class HoloDrawable extends com.sf.commui.view.wheelView.HoloDrawable {

    public HoloDrawable(int width, int height, WheelView.WheelViewStyle style, int wheelSize, int itemH) {
        super(width, height, style, wheelSize, itemH);
    }
}
