package com.sf.commui.view.translationWheelView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * The wheel of the translationWheelView package: the wheelView wheel with this package's adapters
 * and background drawables (Skin, WheelViewStyle and OnWheelItemSelectedListener are the
 * wheelView ones).
 */
public class WheelView<T> extends com.sf.commui.view.wheelView.WheelView<T> implements IWheelView<T> {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        super.setWheelAdapter(adapter);
    }

    @Override
    public void join(WheelView join) {
        super.join(join);
    }

    @Override
    protected Drawable createBackground(Skin skin, int width, int height, WheelViewStyle style, int wheelSize, int itemH) {
        return DrawableFactory.createDrawable(new DrawableParameter(skin, width, height, style, wheelSize, itemH));
    }
}
