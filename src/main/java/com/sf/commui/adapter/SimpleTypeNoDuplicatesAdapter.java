/*
 * Extends SimpleTypeAdapter with removal of duplicate items. The element class is taken from the
 * subclass's generic type argument and instantiated once. If that sample is a String, items are
 * compared by toString(); if it implements ISortAdapter, they are compared by
 * compareFieldStringValue(); otherwise only a warning is logged. Deduplication runs at
 * construction and in both notifyDataNoDuplicates methods.
 */
package com.sf.commui.adapter;

import android.content.Context;

import com.sf.baseutils.StringUtil;
import com.sf.commui.interfaces.ISortAdapter;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.ParameterizedType;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 适配器不允许重复集合数据
 * 1. 基本类型的排除重复，目前只支持String类型
 * 2. 如果需要自定义对象比较，需要实现ISortAdapter接口
 */
public abstract class SimpleTypeNoDuplicatesAdapter<T> extends SimpleTypeAdapter {
    protected Object mObject = null;
    protected SimpleTypeNoDuplicatesAdapter(Context context, List lists) {
        super(context, lists);
        getObjectType();
        noDuplicates();
    }
    protected void getObjectType() {
        if (mObject == null) {
            // Requires the concrete subclass to extend this class with a type argument, e.g.
            // SimpleTypeNoDuplicatesAdapter<Foo>, whose class has an accessible no-argument
            // constructor; a non-parameterized superclass makes this cast throw.
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            Class<?> classType = (Class<?>) pt.getActualTypeArguments()[0];
            try {
                mObject = classType.newInstance();
            } catch (InstantiationException e) {
                Log.w(TAG, "the object needs default constructor");
                // A failed instantiation leaves mObject null, so construction ends in a
                // RuntimeException.
                if(mObject == null){
                    throwException("the object needs default constructor");
                }
                Log.e(TAG, "exception: " + e);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "exception: " + e);
            }
        }
    }

    private void throwException(String msg){
        throw new RuntimeException(msg);
    }
    public void notifyDataNoDuplicates() {
        noDuplicates();
        notifyDataSetChanged();
    }
    public void notifyDataNoDuplicates(List<T> lists) {
        mLists.clear();
        if (lists != null)
            mLists.addAll(lists);
        noDuplicates();
        notifyDataSetChanged();
    }
    private Set<String> mStringSet = new HashSet<>();
    private Set<ISortAdapter> mISortSet = new HashSet<>();
    private void noDuplicates() {
        if (mObject instanceof String){
            getNoDuplicatesStringList();
        } else if (mObject instanceof ISortAdapter){
            getNoDuplicatesList();
        } else {
            Log.w(TAG, "have  not type");
        }
    }
    private void getNoDuplicatesList() {
        // Walking backward lets removals leave unvisited indexes in place and keeps the later of
        // two equal keys, e.g. keys [a, b, a] become [b, a]; items with a blank key are never
        // removed.
        for (int i =mLists.size()-1; i>=0; i--){
            if (StringUtil.isNotBlank(((ISortAdapter)mLists.get(i)).compareFieldStringValue())){
                if(!mStringSet.add(((ISortAdapter)mLists.get(i)).compareFieldStringValue())) {
                    mLists.remove(i);
                }
            }

        }
        // The set is cleared after each pass so keys from an earlier data set are not treated as
        // duplicates.
        mStringSet.clear();
    }

    private void getNoDuplicatesStringList() {
        for (int i =mLists.size()-1; i>=0; i--){
            String str = mLists.get(i).toString();
            if (!mStringSet.add(str)) {
                mLists.remove(i);
            }
        }
        mStringSet.clear();
    }

}
