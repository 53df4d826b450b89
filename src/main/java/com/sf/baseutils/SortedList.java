package com.sf.baseutils;

/**
 * 有序列表：按 Callback 的 compare 排序，并以 areItemsTheSame 去重
 */
public class SortedList<T> extends androidx.recyclerview.widget.SortedList<T> {

    public SortedList(Class<T> klass, Callback<T> callback) {
        super(klass, callback);
    }
}
