/*
 * Both constructors hand the context and attributes unchanged to the wheelView WheelItem, so these
 * rows look and behave like its rows.
 */
package com.sf.commui.view.translationWheelView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wheel row of the translationWheelView adapters.
 */
public class WheelItem extends com.sf.commui.view.wheelView.WheelItem {

    public WheelItem(Context context) {
        super(context);
    }

    public WheelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
