/*
 * Narrows a list of ReceiverDetailRespBean to the items whose employee code contains the
 * upper-cased query, through Android's Filter. performFiltering builds a new result list from the
 * stored list on a worker thread, and publishResults passes it to an OnFilterListener on the UI
 * thread. The list must be supplied through setData or the two-argument constructor before
 * filtering starts.
 */
package com.sf.leafnet.kanban.utils;

import android.text.TextUtils;
import android.widget.Filter;

import com.sf.leafnet.kanban.bean.ReceiverDetailRespBean;

import java.util.ArrayList;
import java.util.List;

public class ReceiverDetailFilter extends Filter {
    private List<ReceiverDetailRespBean> mList;

    public void setData(List<ReceiverDetailRespBean> list) {
        // Keeps the caller's own list, whereas the two-argument constructor stores a copy.
        mList = list;
    }

    private OnFilterListener mOnFilterListener;

    public ReceiverDetailFilter(OnFilterListener mOnFilterListener) {
        this.mOnFilterListener = mOnFilterListener;
    }

    public ReceiverDetailFilter(OnFilterListener mOnFilterListener, List<ReceiverDetailRespBean> mList) {
        this.mOnFilterListener = mOnFilterListener;
        this.mList = new ArrayList<>(mList);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        //过滤(在子线程)
        String prefix = constraint.toString().toUpperCase();
        FilterResults filterResults = new  FilterResults();
        //最终将这个集合传到ui线程
        List<ReceiverDetailRespBean> newValuesLists = new ArrayList<>();
        // An empty query returns every item. Otherwise only the query is upper-cased: "ab" becomes
        // "AB", which matches "X12AB" but not "x12ab".
        if (TextUtils.isEmpty(prefix)) {
            newValuesLists.addAll(mList);
        } else {
            for (ReceiverDetailRespBean str : mList) {
                if (str.getEmpCode().contains(prefix)) {
                    //如果满足筛选结果则加入集合
                    newValuesLists.add(str);
                }
            }
        }
        filterResults.values = newValuesLists;
        filterResults.count = newValuesLists.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        //这里运行在ui线程，将过滤得到的结果更新
        if (mOnFilterListener != null) {
            // When nothing matches, onFilterNoData is called only for a non-empty query; an empty
            // query over an empty list triggers neither callback.
            if (results.count > 0) {
                mOnFilterListener.onFilterSuccess((List<ReceiverDetailRespBean>) results.values);
            } else if (constraint.length() > 0) {
                mOnFilterListener.onFilterNoData();
            }
        }
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        mOnFilterListener = onFilterListener;
    }

    public interface OnFilterListener {
        void onFilterSuccess(List<ReceiverDetailRespBean> queryList);

        void onFilterNoData();
    }
}
