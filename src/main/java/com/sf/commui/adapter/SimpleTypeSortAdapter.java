/*
 * Base adapter that keeps its list ordered by a flag: 1 sorts ascending, 2 sorts descending, and
 * any other value keeps the given order. The element type is found by instantiating the subclass's
 * generic type argument. String elements use natural string order; ISortAdapter elements compare
 * by compareFieldIntValue, or by compareFieldStringValue when the first compared item's int is -1.
 * Sorting runs in the constructor and in each notifyDataAllSort before the refresh.
 */
package com.sf.commui.adapter;

import android.content.Context;

import com.sf.commui.interfaces.ISortAdapter;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 其实际需要排序的数据在T中具有的是实现ISortAdapter接口的类
 * 如果需要修改具体的比较升序，还是降序，可以修改compareAscendingValue() 和 compareDescendingValue()方法。
 */
public abstract class SimpleTypeSortAdapter<T> extends SimpleTypeAdapter<T> {


    private int isAscending = 0;

    protected Object mObject;

    protected SimpleTypeSortAdapter(Context context, List<T> lists, int isAscending) {
        super(context, lists);
        this.isAscending = isAscending;
        // getObjectType must run before sort because the comparator is chosen from mObject; if
        // mObject is neither a String nor an ISortAdapter, no sorting happens.
        getObjectType();
        sort();
    }

    protected void getObjectType() {

        if (mObject == null) {
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            // The first type argument of the concrete subclass's generic superclass is used, so
            // that type needs an accessible no-argument constructor.
            Class<?> classType = (Class<?>) pt.getActualTypeArguments()[0];
            try {
                mObject = classType.newInstance();
            } catch (InstantiationException e) {
                Log.w(TAG, "the object needs default constructor");
                // A failed instantiation leaves mObject null, so this path logs and then aborts
                // construction with a RuntimeException.
                if(mObject == null){
                    Log.i(TAG, "the object needs default constructor");
                    throw new RuntimeException("the object needs default constructor");
                }
                Log.e(TAG, "exception: " + e);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "exception: " + e);
            }
        }
    }

    protected void sort() {
        if (isAscending == 1)
            ascendingOrder();
        else if (isAscending == 2)
            descendingOrder();
    }




    protected void ascendingOrder() {
        if (mObject instanceof String) {
            // The raw cast lets a String comparator sort the list in place, e.g. ["b", "a", "c"]
            // becomes ["a", "b", "c"].
            Collections.sort((List) mLists, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
        } else if (mObject instanceof ISortAdapter) {
            Collections.sort(mLists, new Comparator<T>() {
                @Override
                public int compare(T o1, T o2) {
                    return compareAscendingValue(o1, o2);
                }
            });
        }
    }


    protected void descendingOrder() {
        if (mObject instanceof String) {
            //按降序排序
            Collections.sort((List) mLists, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return - o1.compareTo(o2);
                }
            });
        } else if(mObject instanceof ISortAdapter) {
            //按降序排序
            Collections.sort(mLists, new Comparator<T>() {
                @Override
                public int compare(T o1, T o2) {
                    return  compareDescendingValue(o1,o2);
                }
            });
        }
    }

    private int compareDescendingValue(T o1, T o2) {
        // Only o1's int value chooses the mode. A value of -1 switches to reversed string
        // comparison, where o1's string must be non-null. Otherwise ints 3 and 7 return 1, placing
        // 7 before 3.
        if (((ISortAdapter)o1).compareFieldIntValue() != -1) {
            if (((ISortAdapter)o1).compareFieldIntValue()<((ISortAdapter)o2).compareFieldIntValue())
                return 1;
            else if (((ISortAdapter)o1).compareFieldIntValue()>((ISortAdapter)o2).compareFieldIntValue())
                return -1;
            else
                return 0;
        } else {
            return - ((ISortAdapter)o1).compareFieldStringValue().compareTo(((ISortAdapter)o2).compareFieldStringValue());
        }
    }

    private int compareAscendingValue(T o1, T o2) {
        // This mirrors the descending rule: ints 3 and 7 return -1, so 3 comes first, and a -1 int
        // on o1 falls back to ascending string order.
        if (((ISortAdapter)o1).compareFieldIntValue() != -1) {
            if (((ISortAdapter)o1).compareFieldIntValue()>((ISortAdapter)o2).compareFieldIntValue())
                return 1;
            else if (((ISortAdapter)o1).compareFieldIntValue()<((ISortAdapter)o2).compareFieldIntValue())
                return -1;
            else
                return 0;
        } else {
            return  ((ISortAdapter)o1).compareFieldStringValue().compareTo(((ISortAdapter)o2).compareFieldStringValue());
        }
    }

    public void notifyDataAllSort() {
        sort();
        notifyDataSetChanged();
    }
    /**
     * The new items are copied into the existing list object, then sorted before the refresh.
     */
    public void notifyDataAllSort(List<T> lists) {
        mLists.clear();
        if (lists != null)
            mLists.addAll(lists);
        sort();
        notifyDataSetChanged();
    }

    @Override
    public abstract void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position);
}
