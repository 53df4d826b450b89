/*
 * Declares what a wheel picker exposes: default click, loop and visible-item settings as
 * constants, setters for data, adapter, looping, size and clickability, and two join methods
 * taking a keyed map of lists or another WheelView.
 */
package com.sf.commui.view.wheelView;

import java.util.HashMap;
import java.util.List;

/**
 * 滚轮控件接口
 *
 * @param <D> 滚轮数据类型
 */
public interface IWheelView<D> {
    /**
     * 默认不允许点击事件
     */
    boolean CLICKABLE = false;
    /**
     * 数据默认不开启轮播
     */
    boolean LOOP = false;
    /**
     * 默认每面滚轮的item数量
     */
    int WHEEL_SIZE = 3;

    public void joinDatas(HashMap<String, List<D>> data);

    /**
     * 设置滚轮数据
     */
    void setWheelData(List<D> data);

    /**
     * 设置滚轮适配器
     */
    void setWheelAdapter(BaseWheelAdapter<D> adapter);

    void setLoop(boolean loop);

    void setWheelSize(int size);

    void setWheelClickable(boolean clickable);

    void join(WheelView wheel);
}
