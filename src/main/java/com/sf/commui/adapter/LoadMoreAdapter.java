/*
 * Decorates another RecyclerView adapter, passing view creation, binding, counts and view types
 * through to it while optionally appending one footer row inflated from listview_footer. The
 * footer is recognised by the reserved view type -1 when created and by its FooterHolder class
 * when bound. Toggling the footer or the no-data flag triggers a full refresh.
 */
package com.sf.commui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.R;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved footer view type; if the wrapped adapter also returned -1, its rows would be
     * created from the footer layout.
     */
    private static final int TYPE_FOOTER = -1;
    private LayoutInflater inflater;
    private boolean isShowFooter = false;
    private boolean isNoData = false;
    private RecyclerView.Adapter adapter;
    private List<T> mLists = new ArrayList<>();

    public LoadMoreAdapter(final Context context, RecyclerView.Adapter adapter, boolean isShowFooter, boolean isNoData) {

        this.adapter = adapter;
        this.isShowFooter = isShowFooter;
        this.isNoData = isNoData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType != TYPE_FOOTER) {
            holder = adapter.onCreateViewHolder(parent, viewType);
        } else {
            View view = inflater.inflate(R.layout.listview_footer, parent, false);
            holder = new FooterHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are bound by only making the footer view visible. Every other position goes
        // unchanged to the wrapped adapter, which is correct because the footer is always last, so
        // inner and outer positions agree.
        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // With the footer shown, the count is one more than the inner count, e.g. 10 inner items
        // give 11 rows.
        return isShowFooter ? adapter.getItemCount() + 1 : adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 11 rows, position 10 satisfies position + 1 == count, so only the final row is the
        // footer; an empty inner adapter gives count 1, and the footer sits at position 0.
        if (isShowFooter && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return adapter.getItemViewType(position);
        }

    }
    public void setShowFooter(boolean isShowFooter) {
        this.isShowFooter = isShowFooter;
        notifyDataSetChanged();
    }
    public void setNoData(boolean isNoData) {
        this.isNoData = isNoData;
        notifyDataSetChanged();
    }
    public void notifyDataForList(List<T> list) {
        mLists.clear();
        if (list != null && !list.isEmpty())
            mLists.addAll(list);
        notifyDataSetChanged();
    }


    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

}
