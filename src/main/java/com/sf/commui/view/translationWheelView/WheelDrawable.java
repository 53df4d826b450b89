package com.sf.commui.view.translationWheelView;

/**
 * Plain background of the translationWheelView wheel.
 */
public class WheelDrawable extends com.sf.commui.view.wheelView.WheelDrawable {

    public WheelDrawable(int width, int height, WheelView.WheelViewStyle style) {
        super(width, height, style);
    }
}
