/*
 * Offers a single-choice list of not-zone addresses with one checkbox per row. A tap on a checkbox
 * unchecks every bean, then stores the tapped box's new state on its own bean and redraws.
 * getChoosed reads the selection back from the beans.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.NotZoneAddrBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseNotZoneAddrAdapter extends RecyclerView.Adapter<ChooseNotZoneAddrAdapter.ViewHolder> {
    protected LayoutInflater mInflater;
    /**
     * Holds the caller's beans, not copies, so the checked flags set here also show through the
     * caller's own items.
     */
    private final List<NotZoneAddrBean> mDates = new ArrayList<>();

    public ChooseNotZoneAddrAdapter(Context context, List<NotZoneAddrBean> dateList) {
        this.mInflater = LayoutInflater.from(context);
        mDates.clear();
        mDates.addAll(dateList);
        notifyDataSetChanged();

    }

    @Override
    public ChooseNotZoneAddrAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_choose_not_zone_addr, parent, false);
        ChooseNotZoneAddrAdapter.ViewHolder holder = new ChooseNotZoneAddrAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChooseNotZoneAddrAdapter.ViewHolder holder, int position) {
        holder.tvNotZoneAddr.setText(mDates.get(position).getNotZoneAddr());
        holder.chk.setChecked(mDates.get(position).isChecked());
        // The listener captures this bind's position. That is sound here because mDates is never
        // changed after construction.
        holder.chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (NotZoneAddrBean rowBean : mDates) {
                    rowBean.setChecked(false);
                }
                // Uses the checkbox state after the tap: tapping an unchecked row selects it
                // alone, and tapping the checked row leaves nothing selected.
                mDates.get(position).setChecked(holder.chk.isChecked());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the address of the checked bean, or an empty string when none is checked. If several
     * beans arrived already checked and no tap has happened yet, the last one in the list wins.
     */
    public String getChoosed() {
        String result = "";
        for (NotZoneAddrBean rowBean : mDates) {
            if(rowBean.isChecked()){
                result = rowBean.getNotZoneAddr();
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected CheckBox chk;
        protected TextView tvNotZoneAddr;

        public ViewHolder(View itemView) {
            super(itemView);
            chk = (CheckBox) itemView.findViewById(R.id.chk_not_zone_addr);
            tvNotZoneAddr = (TextView) itemView.findViewById(R.id.tv_not_zone_addr);
        }
    }
}
