/*
 * Android Filter that narrows a private copy of the ExceptionBean list. performFiltering keeps the
 * types whose content starts with the typed text or whose code equals it. publishResults then
 * hands the matches to an optional OnFilterListener, or reports that nothing matched.
 */
package com.sf.offline.utils;

import android.text.TextUtils;
import android.widget.Filter;

import com.sf.offline.bean.ExceptionBean;

import java.util.ArrayList;
import java.util.List;

public class ExceptionFilter extends Filter {
    private List<ExceptionBean> originList;
    private OnFilterListener onFilterListener;

    public ExceptionFilter(List<ExceptionBean> originList) {
        // Copies the list so later changes to the caller's list do not affect filtering.
        this.originList = new ArrayList<>();
        this.originList.addAll(originList);
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        List<ExceptionBean> tempList = new ArrayList<>();
        if (TextUtils.isEmpty(charSequence)) {
            tempList.addAll(originList);
        } else {
            String constraint = charSequence.toString();
            for (ExceptionBean type : originList) {
                // The text "10" matches a type with code 10 and any type whose content starts with
                // "10"; an empty query keeps every type.
                if (type.getContent().startsWith(constraint) || constraint
                        .equals(String.valueOf(type.getCode()))) {
                    tempList.add(type);
                }
            }
        }
        filterResults.values = tempList;
        filterResults.count = tempList.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        List<ExceptionBean> filterList = (List<ExceptionBean>) filterResults.values;
        if (onFilterListener != null) {
        // Without a listener the results are dropped; zero results with an empty query trigger no
        // callback.
        if (filterResults.count > 0) {
            onFilterListener.onFilterSuccess(filterList);
        } else if (charSequence.length() > 0) {
            onFilterListener.onFilterNoData();
        }
        }
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    public interface OnFilterListener {
        void onFilterSuccess(List<ExceptionBean> filterList);

        void onFilterNoData();
    }
}
