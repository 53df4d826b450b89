/*
 * Android Filter over destination beans. performFiltering, run by the framework off the UI thread,
 * keeps every bean whose bag destination code contains the upper-cased constraint, or all beans
 * for an empty constraint. publishResults then reports a non-empty result as success and an empty
 * one as no data.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;
import android.widget.Filter;

import com.sf.basebiz.bean.PrebuildBagDestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预建袋目的地筛选器
 * <p>
 */

public class PrebuildBagDestFilter extends Filter {

    private OnFilterListener onFilterListener;
    /**
     * Copied once at construction, so later changes to the caller's list are not seen by this
     * filter.
     */
    private final List<PrebuildBagDestBean> dests;

    public PrebuildBagDestFilter(OnFilterListener onFilterListener, List<PrebuildBagDestBean> list) {
        this.onFilterListener = onFilterListener;
        dests = new ArrayList<>(list);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The constraint must be non-null. Upper-casing means "ab" matches a code containing "AB",
        // but codes stored in lower case never match a non-empty query.
        String filterString = constraint.toString().toUpperCase();
        FilterResults results = new FilterResults();
        List<PrebuildBagDestBean> newValueList = new ArrayList<>();

        if (TextUtils.isEmpty(filterString)) {
            newValueList.addAll(dests);
        } else {
            for (PrebuildBagDestBean data : dests) {
                if (data.getBagDestCode().contains(filterString)) {
                    newValueList.add(data);
                }
            }
        }
        results.values = newValueList;
        results.count = newValueList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (onFilterListener != null) {
            if (results.count > 0) {
                onFilterListener.onFilterSuccess((List<PrebuildBagDestBean>) results.values);
            } else {
                // An empty result for an empty constraint, which happens only when the list itself
                // is empty, triggers neither callback.
                if (constraint.length() > 0) {
                    onFilterListener.onFilterNoData();
                }
            }
        }
    }

    /**
     * Replacing or clearing the listener affects only results published after the change.
     */
    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public interface OnFilterListener {
        void onFilterSuccess(List<PrebuildBagDestBean> list);

        void onFilterNoData();
    }
}
