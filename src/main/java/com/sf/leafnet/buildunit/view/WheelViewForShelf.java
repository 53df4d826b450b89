/*
 * Adds nothing to WheelView: it only forwards the three usual Android view constructors, so it can
 * be created in code or inflated from layout XML with attributes and a default style.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sf.commui.view.wheelView.WheelView;

/**
 * 货架时间选择滚轮
 */
public class WheelViewForShelf<T> extends WheelView<T> {

    public WheelViewForShelf(Context context) {
        super(context);
    }

    public WheelViewForShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelViewForShelf(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
