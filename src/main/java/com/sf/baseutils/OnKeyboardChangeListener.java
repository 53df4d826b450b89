/*
 * Turns global-layout callbacks into soft keyboard show and hide events. On each layout pass it
 * compares the root view's height with the bottom of the window's visible frame, and it calls the
 * listener only when the result differs from the last one reported. The caller must add it to a
 * ViewTreeObserver.
 */
package com.sf.baseutils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听：注册到 ViewTreeObserver 的全局布局回调上
 */
public class OnKeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnChangeListener {
        void onKeyboardShow();

        void onKeyboardHidden();
    }

    private final View mView;
    private final OnChangeListener mListener;
    /**
     * Last reported state. It starts false, so a keyboard that is hidden at the first layout pass
     * reports nothing.
     */
    private boolean mShowing;

    public OnKeyboardChangeListener(View view, OnChangeListener listener) {
        mView = view;
        mListener = listener;
    }

    /**
     * The keyboard counts as shown when it covers more than a quarter of the root view's height.
     */
    @Override
    public void onGlobalLayout() {
        View root = mView.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        // Example: a root height of 1920 with the visible bottom at 1000 leaves 920, which is more
        // than 480, so the keyboard counts as shown. A root not laid out yet (height 0) counts as
        // hidden.
        boolean showing = height > 0 && height - visible.bottom > height / 4;
        if (showing != mShowing) {
            mShowing = showing;
            if (showing) {
                mListener.onKeyboardShow();
            } else {
                mListener.onKeyboardHidden();
            }
        }
    }
}
