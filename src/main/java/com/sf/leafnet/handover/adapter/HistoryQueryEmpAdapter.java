/*
 * Lists previously queried employee strings in a RecyclerView and reports a tap with the row's
 * position and text. setData copies the given list into the adapter's own list and refreshes all
 * rows. The listener is read only when a row is tapped, so it can be set before or after binding.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.handover.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryQueryEmpAdapter extends RecyclerView.Adapter<HistoryQueryEmpAdapter.ViewHolder> {

    /**
     * Owned by the adapter; setData copies into it, so later changes to the caller's list are not
     * seen here.
     */
    private List<String> historyEmps = new ArrayList<>();
    private Context context;

    private OnItemClickListener listener;

    public HistoryQueryEmpAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        historyEmps.clear();
        // A null data list throws NullPointerException here, after the old entries have already
        // been cleared.
        historyEmps.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the XML root's layout params are dropped;
        // onBindViewHolder sets MATCH_PARENT width and WRAP_CONTENT height so the row fills the
        // list width.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_history_emp, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = historyEmps.get(position);
        holder.tvName.setText(item);
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when the row was bound, not one read again at
                    // click time.
                    listener.onItemClick(position,item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyEmps.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position,String  item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }

    }
}
