package com.sf.leafnet.mvvmbase.utils;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 只支持observeForever订阅的MutableLiveData
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private static final String TAG = "UnPeekLiveData";
    /**
     * The last observer passed to observeForever. Every such observer is also recorded in
     * foreverObservers, so removeForeverObserver removes them all.
     */
    private Observer alwaysObserver;
    private final List<Observer<? super T>> foreverObservers = new ArrayList<>();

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
        foreverObservers.add(observer);
    }

    /**
     * All recorded observers are removed. A repeat call is harmless, because LiveData ignores
     * observers that are not registered.
     */
    public void removeForeverObserver() {
        if (alwaysObserver != null) {
            super.removeObserver(alwaysObserver);
        }
        for (Observer<? super T> observer : foreverObservers) {
            super.removeObserver(observer);
        }
        foreverObservers.clear();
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
