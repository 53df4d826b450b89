/*
 * Click listener that forwards a click to onSingleClick only when more than MIN_CLICK_DELAY_TIME
 * (1000 ms of SystemClock.elapsedRealtime) has passed since the last forwarded click, so rapid
 * repeat taps are dropped.
 */
package com.sf.basebiz.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Description:防重复点击
 * <p>
 */

public abstract class OnSingleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            // Only forwarded clicks update the timestamp, so dropped taps do not extend the
            // one-second window.
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View view);
}
