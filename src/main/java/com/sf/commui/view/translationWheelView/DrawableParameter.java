/*
 * Fixed set of the skin, dimensions, style, visible item count and item height that
 * DrawableFactory reads to build a wheel background.
 */
package com.sf.commui.view.translationWheelView;

public class DrawableParameter {
    private final WheelView.Skin skin;
    private final int width;
    private final int height;
    private final WheelView.WheelViewStyle style;
    /**
     * Number of visible wheel items, used only by the COMMON and HOLO drawables.
     */
    private final int wheelSize;
    /**
     * Height of one wheel item, passed with wheelSize to the COMMON and HOLO drawables but not to
     * WheelDrawable.
     */
    private final int itemH;

    public DrawableParameter(WheelView.Skin skin, int width, int height, WheelView.WheelViewStyle style, int wheelSize, int itemH) {
        this.skin = skin;
        this.width = width;
        this.height = height;
        this.style = style;
        this.wheelSize = wheelSize;
        this.itemH = itemH;
    }

    public WheelView.Skin getSkin() {
        return skin;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public WheelView.WheelViewStyle getStyle() {
        return style;
    }

    public int getWheelSize() {
        return wheelSize;
    }

    public int getItemH() {
        return itemH;
    }
}
