/*
 * ListView subclass that adds no behaviour. Its three constructors pass straight through, so it
 * can be built in code or inflated from XML, with or without a default style.
 */
package com.sf.commui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView used by the common dialogs.
 */
public class BaseListView extends ListView {

    public BaseListView(Context context) {
        super(context);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
