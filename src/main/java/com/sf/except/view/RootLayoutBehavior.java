/*
 * Wraps the AppBarLayout scrolling-view behavior so its dependency on the app bar can be switched
 * off at runtime. While the flag is false, layoutDependsOn reports no dependency, so
 * CoordinatorLayout stops positioning the child against the AppBarLayout.
 */
package com.sf.except.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class RootLayoutBehavior extends AppBarLayout.ScrollingViewBehavior {
    private boolean isNestedScroll= true;

    public RootLayoutBehavior() {
    }

    /**
     * This constructor lets the behavior be created from a layout_behavior attribute.
     */
    public RootLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedScroll(boolean nestedScroll) {
        isNestedScroll = nestedScroll;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (isNestedScroll){
            return super.layoutDependsOn(parent, child, dependency);
        } else {
            return false;
        }
    }
}
