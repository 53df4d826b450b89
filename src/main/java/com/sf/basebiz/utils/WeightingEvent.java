package com.sf.basebiz.utils;

import com.sf.basebiz.bean.WeightData;

/**
 * 称重事件触发
 */
public interface WeightingEvent {
    /**
     * 轻抛触发, 事件回调
     *
     * @param value 重量
     */
    void onWeightValueChange(String value);

    /**
     * 轻抛触发, 事件回调
     *
     * @param weightData 称重数据
     */
    void onWeightValueChange(WeightData weightData);
}
