/*
 * Binds PopSortInfo entries into item_dialog_sort rows, showing each entry's sort text and marking
 * as selected the row whose text equals the string given to the constructor. A tap on a row passes
 * that entry and its position to the listener set through setSortPlanItemListener. With no
 * listener set, taps do nothing.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.PopSortInfo;

import java.util.List;

/**
 * 修改分拣方案pop 适配器
 */
public class PopSwitchSortPlanAdapter extends SimpleTypeAdapter<PopSortInfo> {

    private String TAG = "PopSortAdapter";
    private String gridText;
    private PopSwitchSortPlanAdapter.OnSortPlanItemClickListener listener;

    public void setSortPlanItemListener(PopSwitchSortPlanAdapter.OnSortPlanItemClickListener listener) {
        this.listener = listener;
    }

    public PopSwitchSortPlanAdapter(Context context, List<PopSortInfo> list, String text) {
        super(context, list);
        // Must not be null, because onBindViewHolder calls equals on it for every row.
        gridText = text;
    }

    public interface OnSortPlanItemClickListener{
        void onSortPlanItemClick(PopSortInfo info, int selectPosition);
    }

    @Override
    public int layoutId() {
        return R.layout.item_dialog_sort;
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        PopSortInfo info = mLists.get(position);
        TextView tv_sort_schedule = (TextView)holder.getViewForId(R.id.tv_item_sort_schedule);
        tv_sort_schedule.setText(info.getSortShowInfo());

        // Both branches set the selected state, so a recycled row never keeps the highlight of the
        // entry it showed before.
        if (gridText.equals(info.getSortShowInfo())) {
            tv_sort_schedule.setSelected(true);
        }else{
            tv_sort_schedule.setSelected(false);
        }

        // A new listener is set on every bind, so the click always reports the entry and position
        // bound most recently to this view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSortPlanItemClick(info, position);
                }
            }
        });
    }
}
