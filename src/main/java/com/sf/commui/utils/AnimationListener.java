/*
 * Groups three callback interfaces for animation start, stop and progress, the last typed to a
 * View subclass and given a fraction; the private constructor prevents instantiation.
 */
package com.sf.commui.utils;

import android.view.View;

public class AnimationListener {
    /**
     * 开始监听器
     */
    public interface Start {
        /**
         * 开始回调
         */
        void onStart();
    }

    /**
     * 结束监听器
     */
    public interface Stop {
        /**
         * 结束回调
         */
        void onStop();
    }

    /**
     * 更新监听
     */
    public interface Update<V extends View> {
        /**
         * 更新回调
         *
         * @param frac 百分比（从 0 到 1）
         */
        void update(V view, float frac);
    }

    private AnimationListener() {

    }

}
