package com.sf.leafnet.mvvmbase.utils;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 只支持observeForever订阅的MutableLiveData
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private static final String TAG = "UnPeekLiveData";
    /**
     * Only the last observer passed to observeForever is kept. Earlier ones stay registered and
     * removeForeverObserver cannot remove them.
     */
    private Observer alwaysObserver;

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    /**
     * 记录observer，以便通过removeForeverObserver解绑
     */
    @Override
    public void observeForever(Observer<? super T> observer) {
        super.observeForever(observer);
        alwaysObserver = observer;
    }

    /**
     * The field is not cleared after removal. A repeat call is harmless, because LiveData ignores
     * observers that are not registered.
     */
    public void removeForeverObserver() {
        if (alwaysObserver != null) {
            super.removeObserver(alwaysObserver);
        }
    }

    /**
     * 禁用常规订阅方法
     */
    @Override
    public void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        // This registers nothing and only logs, so a lifecycle-bound observer never receives a
        // value.
        Log.e(TAG, "observe not supported, please use observeForever instead");
    }

}
