/*
 * Hands its size, style, wheel size and row height unchanged to the wheelView CommonDrawable,
 * adding no behaviour.
 */
package com.sf.commui.view.translationWheelView;

/**
 * CommonDrawable of the translationWheelView wheel.
 */
public class CommonDrawable extends com.sf.commui.view.wheelView.CommonDrawable {

    public CommonDrawable(int width, int height, WheelView.WheelViewStyle style, int wheelSize, int itemH) {
        super(width, height, style, wheelSize, itemH);
    }
}
