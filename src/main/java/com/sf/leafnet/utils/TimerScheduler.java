/*
 * Counts elapsed time in one-second steps on a Timer thread. Each count, together with the start
 * time, is passed to one listener on the Handler's thread. stop cancels only the current task,
 * while releaseResource drops pending posts and cancels the Timer; after that, start creates a new
 * Timer.
 */
package com.sf.leafnet.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器，提供计时功能，每秒回调一次
 */
public class TimerScheduler {
    private static final String TAG = "TimerScheduler";
    /**
     * 一小时
     */
    public static final int COUNT_DOWN_START_TIME = 60 * 60 * 1000;

    private volatile long mCount;
    private Timer mTimer;
    private TimerTask mTask;
    private OnCountDownCallbackListener mListener;
    private Handler mHandler;
    private volatile long mStartTime;

    public interface OnCountDownCallbackListener {
        void onCountDown(long count, long startTime);
    }

    public TimerScheduler() {
        mTimer = new Timer();
        // A Handler built without a Looper argument binds to the constructing thread, so callbacks
        // run on whichever thread created this object.
        mHandler = new Handler();
    }

    public void registerCountDownCallback(OnCountDownCallbackListener listener) {
        mListener = listener;
    }

    public void unregisterCountDownCallback() {
        mListener = null;
    }

    public void start() {
        // Cancelling the previous task keeps two tasks from both incrementing mCount.
        if (mTask != null) {
            mTask.cancel();
        }
        mCount = 0;
        mStartTime = System.currentTimeMillis();
        mTask = new TimerTask() {
            @Override
            public void run() {
                mCount += 1000;
                if (null != mListener) { //转到主线程执行回调方法
                    callbackOnMainThread();
                }
            }
        };
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // With zero initial delay the first tick fires at once, so the first count reported is
        // 1000, not 0.
        mTimer.schedule(mTask, 0, 1000);
    }

    public void callbackOnMainThread() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // mListener is read once into a local, so an unregister between the check and the
                // call cannot cause a null call.
                OnCountDownCallbackListener listener = mListener;
                if (listener != null) {
                    listener.onCountDown(mCount, mStartTime);
                }
            }
        });
    }

    public void stop() {
        if (mTask != null) {
            mTask.cancel();
        }
    }

    /**
     * 释放资源，防止Handler泄漏
     */
    public void releaseResource() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public long getCount() {
        return mCount;
    }

    public long getStartTime() {
        return mStartTime;
    }
}
