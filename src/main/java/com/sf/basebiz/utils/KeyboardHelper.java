/*
 * Shows, hides or toggles the soft keyboard through the InputMethodManager of the app context from
 * LeafnetAppContext, so no Activity is needed; the two methods that take a view do nothing when it
 * is null.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sf.leafnet.xlog.LeafnetAppContext;

/**
 * 软键盘工具类
 */
public class KeyboardHelper {

    private KeyboardHelper() {
    }

    /**
     * 收起/弹出键盘
     */
    public static void showOrHiddenKeyboard() {
        InputMethodManager imm = (InputMethodManager) LeafnetAppContext.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 applies when showing and HIDE_NOT_ALWAYS when hiding, so a keyboard opened with
        // SHOW_FORCED is not closed by this toggle.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     */
    public static void hiddenKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) LeafnetAppContext.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(View v) {
        if (v != null) {
            // Runs 300 ms after the call. The view is used to post the task and to find the
            // focused view of its window, and it is not focused.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) LeafnetAppContext.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focused = v.getRootView().findFocus();
                    // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, so
                    // showOrHiddenKeyboard will not close it; when nothing in the window has
                    // focus, v itself is passed.
                    imm.showSoftInput(focused != null ? focused : v, InputMethodManager.SHOW_FORCED);
                }
            }, 300);
        }
    }

    /**
     * 无效键盘
     */
    private static boolean isDisable(InputMethodManager imm) {

        //当前输入法服务列表为空，即无有效可用输入法
        if (imm.getEnabledInputMethodList() == null || imm.getEnabledInputMethodList().isEmpty()) {
            return true;
        }
        return false;
    }
}
