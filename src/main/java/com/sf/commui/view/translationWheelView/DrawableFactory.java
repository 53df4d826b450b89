/*
 * Chooses the wheel background drawable by the parameter's skin. COMMON and HOLO get drawables
 * built with wheel size and item height. Any other skin, null included, gets a plain WheelDrawable
 * sized only by width, height and style.
 */
package com.sf.commui.view.translationWheelView;

import android.graphics.drawable.Drawable;

public class DrawableFactory {

    /**
     * Private constructor: the class is used only through its static method.
     */
    private DrawableFactory() {

    }

    public static Drawable createDrawable(DrawableParameter drawableParameter) {

        int width = drawableParameter.getWidth();
        int height = drawableParameter.getHeight();
        WheelView.WheelViewStyle style = drawableParameter.getStyle();
        int wheelSize = drawableParameter.getWheelSize();
        int itemH = drawableParameter.getItemH();

        // Calling equals on the constant means a null skin falls through to the default instead of
        // throwing.
        if (WheelView.Skin.COMMON.equals(drawableParameter.getSkin())) {
            return new CommonDrawable(width, height, style, wheelSize, itemH);
        } else if (WheelView.Skin.HOLO.equals(drawableParameter.getSkin())) {
            return new HoloDrawable(width, height, style, wheelSize, itemH);
        } else {
            return new WheelDrawable(width, height, style);
        }
    }
}
