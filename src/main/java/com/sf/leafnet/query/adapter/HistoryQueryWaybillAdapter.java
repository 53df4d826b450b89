/*
 * Feeds a RecyclerView with history waybill strings and reports taps to an optional listener.
 * setData replaces the adapter's own list and refreshes it. onBindViewHolder fills each row's
 * single text view and attaches a click handler that passes the bound position and string on.
 */
package com.sf.leafnet.query.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.query.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryQueryWaybillAdapter extends RecyclerView.Adapter<HistoryQueryWaybillAdapter.ViewHolder> {


    private Context context;
    /**
     * This list is owned by the adapter: setData clears it and adds the given entries rather than
     * keeping the caller's list.
     */
    private List<String> historyEmps = new ArrayList<>();
    private OnItemClickListener listener;

    public HistoryQueryWaybillAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> historyEmps) {
        this.historyEmps.clear();
        this.historyEmps.addAll(historyEmps);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HistoryQueryWaybillAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so it gets no layout params from one;
        // onBindViewHolder sets them.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_history_waybill, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryQueryWaybillAdapter.ViewHolder holder, final int position) {
        final String bean = historyEmps.get(position);
        holder.tvName.setText(bean);
        // Forces each row to fill the width and wrap its height, because the inflated item carries
        // no parent layout params.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setOnItemClickListener is ignored. The reported position is the one
                // captured when the row was bound.
                if (listener != null) {
                    listener.onItemClick(position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyEmps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tv_name);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int postion, String bean);
    }
}
