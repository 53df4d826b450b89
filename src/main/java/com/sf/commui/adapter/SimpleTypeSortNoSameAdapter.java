/*
 * Sorted adapter that also removes duplicates: String items by toString(), and ISortAdapter items
 * by a non-blank compareFieldStringValue. The constructor sorts in the superclass, then removes
 * duplicates; the notify methods remove duplicates first, then sort and refresh through
 * notifyDataAllSort.
 */
package com.sf.commui.adapter;

import android.content.Context;

import com.sf.baseutils.StringUtil;
import com.sf.commui.interfaces.ISortAdapter;
import com.tencent.mars.xlog.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 在需要排序的同时，还需要进行重复数据去重
 */
public abstract class SimpleTypeSortNoSameAdapter<T> extends SimpleTypeSortAdapter {
    public SimpleTypeSortNoSameAdapter(Context context, List lists, int isAscending) {
        super(context, lists, isAscending);
        noDuplicates();
    }

    public void notifyDataAllSortNoRepeat(List<T> lists) {
        // A null argument keeps the current items instead of clearing them, and they are still
        // deduplicated and re-sorted.
        if (lists != null) {
            mLists.clear();
            mLists.addAll(lists);
        }
        noDuplicates();
        notifyDataAllSort();
    }

    public void notifyDataAllSortNoRepeat() {
        noDuplicates();
        notifyDataAllSort();
    }

    private Set<String> mStringSet = new HashSet<>();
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
        // Walking backward keeps the later of two equal keys, e.g. keys [a, b, a] become [b, a];
        // items with a blank key are never removed.
        for (int i =mLists.size()-1; i>=0; i--){
            if (StringUtil.isNotBlank(((ISortAdapter)mLists.get(i)).compareFieldStringValue())){
                if(!mStringSet.add(((ISortAdapter)mLists.get(i)).compareFieldStringValue())) {
                    mLists.remove(i);
                }
            }

        }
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
