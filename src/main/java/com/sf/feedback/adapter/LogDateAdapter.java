/*
 * Shows log dates as rows with a checkbox and lets the user tick at most two of them. The
 * constructor copies the given beans into its own list. Each row's click listener writes the
 * checkbox state back into its bean, counts the ticked beans and undoes a tick that would make
 * three. getChoosed reads the same beans to return the ticked dates.
 */
package com.sf.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.feedback.R;
import com.sf.feedback.bean.LogDateBean;

import java.util.ArrayList;
import java.util.List;

public class LogDateAdapter extends RecyclerView.Adapter<LogDateAdapter.ViewHolder> {
    /**
     * Owned copy of the list; the checked flags in these beans, not the CheckBox views, are the
     * state that survives row recycling and that getChoosed reads.
     */
    private final List<LogDateBean> mDates = new ArrayList<LogDateBean>();
    protected LayoutInflater mInflater;

    /**
     * Adding or removing items in the caller's list later does not change this adapter, though the
     * bean objects themselves are shared.
     */
    public LogDateAdapter(Context context, List<LogDateBean> dates) {
        mInflater = LayoutInflater.from(context);
        mDates.clear();
        mDates.addAll(dates);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.rv_item_log_date, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvDate.setText(mDates.get(position).getDate());
        holder.chkDate.setChecked(mDates.get(position).isChecked());
        holder.chkDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is updated before counting so this click is included; with two dates
                // ticked, ticking a third gives checkNum 3 and is rolled back.
                mDates.get(position).setChecked(holder.chkDate.isChecked());
                int checkNum = 0;
                for (LogDateBean logDateBean : mDates) {
                    if (logDateBean.isChecked()) {
                        checkNum++;
                    }
                }
                // At most two dates may be checked at the same time
                if (checkNum > 2) {
                    // Only a box that has just been ticked is undone; an untick cannot raise the
                    // count.
                    if (holder.chkDate.isChecked()) {
                        holder.chkDate.setChecked(false);
                        mDates.get(position).setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Returns ticked dates in list order, or an empty list when none are ticked.
     */
    public List<String> getChoosed() {
        List<String> dates = new ArrayList<>();
        for (LogDateBean logDateBean : mDates) {
            if (logDateBean.isChecked()) {
                dates.add(logDateBean.getDate());
            }
        }
        return dates;
    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected CheckBox chkDate;
        protected TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            chkDate = itemView.findViewById(R.id.chk_date);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
