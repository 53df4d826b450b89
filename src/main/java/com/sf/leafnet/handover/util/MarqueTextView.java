/*
 * Makes a TextView that always reports itself as focused, so a marquee (ellipsize marquee) keeps
 * scrolling even when the view does not actually hold input focus.
 */
package com.sf.leafnet.handover.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 重写textView，设置焦点一直拿着，实现跑马灯效果
 */
public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
