/*
 * Holds one static WeightingEvent listener and forwards weight changes to it. Setting a new
 * listener replaces the old one, and raising an event with no listener does nothing.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.WeightData;

public class WeightingEventManager {

    /**
     * 称重事件变更监听
     */
    private static WeightingEvent mEvent;

    public static void setEventListener(WeightingEvent event) {
        mEvent = event;
    }

    public static void raiseEvent(String value) {
        if (null != mEvent) {
            mEvent.onWeightValueChange(value);
        }
    }

    public static void raiseEvent(WeightData data) {
        if (null != mEvent) {
            mEvent.onWeightValueChange(data);
        }
    }
}
