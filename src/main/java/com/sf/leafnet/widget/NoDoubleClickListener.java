/*
 * Click listener base class that passes a click on to onNoDoubleClick only if more than one second
 * has passed since the last click it accepted. Each instance keeps its own timestamp, so
 * throttling applies per listener, not across listeners.
 */
package com.sf.leafnet.widget;

import android.view.View;

import java.util.Calendar;

/**
 * 防止快速点击
 *
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /**
     * 上次点击的时间
     */
    private long lastClickTime = 0;
    /**
     * 时间间隔
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The first click always passes, because lastClickTime starts at 0. A click exactly 1000
        // ms after the last accepted one is dropped. Dropped clicks do not reset the timer.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * 不快速点击响应
     *
     * @param v
     */
    public abstract void onNoDoubleClick(View v);

}
