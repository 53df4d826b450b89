package com.sf.leafnet.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sf.commui.view.wheelView.WheelView;

/** The wheel of com.sf.commui, as the time picker's layout names it. */
public class WheelViewExtend<T> extends WheelView<T> {

    public WheelViewExtend(Context context) {
        super(context);
    }

    public WheelViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelViewExtend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
