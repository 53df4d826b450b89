package com.sf.commui.view.translationWheelView;

import java.util.HashMap;
import java.util.List;

/**
 * 滚轮动画view，需要实现此接口
 */

public interface IWheelView<T> {


    /**
     * 滚轮默认个数
     */
    int WHEEL_SIZE = 3;

    /**
     * 默认不支持循环
     */
    boolean LOOP = false;

    /**
     * 默认不可点击
     */
    boolean CLICKABLE = false;

    /**
     * 设置滚轮的可见个数
     *
     * @param wheelSize 可见滚轮数量
     */
    void setWheelSize(int wheelSize);

    /**
     * The adapter builds the item views and must use the same item type T as this wheel.
     */
    void setWheelAdapter(BaseWheelAdapter<T> adapter);

    void setWheelData(List<T> items);

    /**
     * 设置滚轮是否可以循环滚动
     *
     * @param loop 是否可以循环滚动
     */
    void setLoop(boolean loop);

    /**
     * 设置滚轮是否可点击
     *
     * @param clickable 是否可以点击
     */
    void setWheelClickable(boolean clickable);

    /**
     * Links this wheel to another WheelView instance.
     */
    void join(WheelView join);

    /**
     * Each String key maps to a list of items of type T.
     */
    void joinDatas(HashMap<String, List<T>> joinDatas);
}
