/*
 * Filters package destinations by prefix for an Android Filter and reports the outcome through
 * OnFilterListener. The constructors copy the given destinations, so later changes to the caller's
 * list are not seen. Android calls performFiltering on a worker thread and passes its result to
 * publishResults on the UI thread, which decides which callback, if any, to call.
 */
package com.sf.leafnet.buildunit.util;

import android.text.TextUtils;
import android.widget.Filter;

import com.sf.basebiz.bean.PackageDestBean;

import java.util.ArrayList;
import java.util.List;

public class PackageDestFilter extends Filter {
    private OnFilterListener onFilterListener;
    private List<PackageDestBean> dests;

    public PackageDestFilter(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
        this.dests = new ArrayList<>();
    }

    public PackageDestFilter(OnFilterListener onFilterListener, List<PackageDestBean> dests) {
        this.onFilterListener = onFilterListener;
        this.dests = new ArrayList<>(dests);
    }

    @Override
    protected FilterResults performFiltering(CharSequence filterChars) {
        // The query is upper-cased, and destinations are matched as they stand, so a destination
        // is found only if it starts with the upper-cased text.
        String filterStr = filterChars.toString().toUpperCase();
        FilterResults filterResults = new FilterResults();
        List<PackageDestBean> myList = new ArrayList<>();
        // An empty query returns every destination.
        if (TextUtils.isEmpty(filterStr)) {
            myList.addAll(dests);
        } else {
            for (PackageDestBean bean : dests) {
                if (bean.getDest().startsWith(filterStr)) {
                    myList.add(bean);
                }
            }
        }
        filterResults.values = myList;
        filterResults.count = myList.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // A non-empty result triggers onFilterSuccess. An empty result triggers onFilterNoData
        // only for a non-empty query, so an empty query over an empty list calls neither method.
        if (onFilterListener != null) {
            if (filterResults.count > 0) {
                onFilterListener.onFilterSuccess((List<PackageDestBean>) filterResults.values);
            } else {
                if (charSequence.length() > 0) {
                    onFilterListener.onFilterNoData();
                }
            }
        }
    }


    public void setOnFilterListener(OnFilterListener mListener) {
        onFilterListener = mListener;
    }

    public interface OnFilterListener {
        void onFilterSuccess(List<PackageDestBean> myList);

        void onFilterNoData();
    }

}
