/*
 * Sorted adapter that also drops any item whose compareFieldIntValue equals that of an earlier
 * item, keeping the first occurrence. The constructor sorts in the superclass, removes repeats,
 * then sorts again; the notify methods sort first and then remove repeats.
 */
package com.sf.commui.adapter;

import android.content.Context;

import com.sf.commui.interfaces.ISortAdapter;

import java.util.List;

@Deprecated
public abstract class SimpleTypeNoRepeatAdapter<T extends ISortAdapter> extends SimpleTypeSortAdapter {
    private int isAscending = 0;

    protected SimpleTypeNoRepeatAdapter(Context context, List lists, int isAscending) {
        super(context, lists,isAscending);
        getNoRepeatList();
        sort();
    }

    protected SimpleTypeNoRepeatAdapter(Context context, List lists) {
        this(context,lists,0);
    }

    private void getNoRepeatList() {
        // Each item, from the end, is compared with every item before it, e.g. values [3, 5, 3]
        // remove index 2 and leave [3, 5]. The loop stops at index 1 because index 0 has nothing
        // before it.
        for (int i =mLists.size()-1;i>0;i--)
            for (int j = i-1;j>=0;j--)
                if (((ISortAdapter)mLists.get(i)).compareFieldIntValue() == ((ISortAdapter)mLists.get(j)).compareFieldIntValue()) {
                    mLists.remove(i);
                    break;
                }

    }

    public void notifyDataAllNoRepeat() {
        sort();
        getNoRepeatList();
        notifyDataSetChanged();
    }
    public void notifyDataAllNoRepeat(List<T> lists) {
        mLists.clear();
        if (lists != null)
            mLists.addAll(lists);
        sort();
        getNoRepeatList();
        notifyDataSetChanged();
    }
}
