/*
 * Exposes a static hookViews method taking a View; its body is empty, so calls leave the view
 * unchanged.
 */
package com.sf.commui.utils;

import android.view.View;

public class HookTextViewUtils {

    public static void hookViews(View view) {
    }
}
