/*
 * A TextView that keeps its marquee running without real focus. It is set to a single line with
 * MARQUEE ellipsize and made focusable. Because Android runs a marquee only on a focused or
 * selected view, isFocused always reports true. Focus-loss callbacks are swallowed so that losing
 * focus does not stop the scroll.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

/**
 * 获得焦点的TextView以实现跑马灯效果
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setSingleLine(true);
    }

    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        // The superclass result is discarded; the call has no effect on the answer.
        super.isFocused();
        return true;
    }

    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus reaches the superclass; losing focus is dropped, so the marquee is
        // not stopped.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    public void onWindowFocusChanged(boolean focused) {
        // The same rule applies to window focus: only gaining it is forwarded.
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }
}
