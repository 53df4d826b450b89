/*
 * RecyclerView adapter for the not-departed kanban page. It binds each NotLeavedItemBean to one
 * row showing the waybill, vehicle code, team area code and three times. The times are millisecond
 * values turned into text by TimeUtils.millis2String. Tapping the waybill opens
 * QueryExpressActivity for that number when KanbanUtils reports that the query screen is visible.
 * The list is kept by reference, so callers change it and notify the adapter themselves.
 */
package com.sf.leafnet.kanban.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.TimeUtils;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.bean.NotLeavedItemBean;
import com.sf.leafnet.kanban.utils.KanbanUtils;
import com.sf.leafnet.view.QueryExpressActivity;

import java.util.List;

/**
 * description: 未出发页面适配器
 * <p>
 */
public class NotLeavedAdapter extends RecyclerView.Adapter<NotLeavedAdapter.NotLeavedViewHolder> {

    /**
     * Kept as given; when it is null, getItemCount reports 0 and no rows bind.
     */
    private List<NotLeavedItemBean> mDatas;

    public NotLeavedAdapter(List<NotLeavedItemBean> data) {
        mDatas = data;
    }

    @NonNull
    @Override
    public NotLeavedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotLeavedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_not_leave, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotLeavedViewHolder holder, int position) {
        // The RecyclerView passes positions below getItemCount, so this lookup stays inside the
        // list.
        final NotLeavedItemBean notLeavedItemBean = mDatas.get(position);
        holder.tvWaybill.setText(notLeavedItemBean.getWaybillNo());
        holder.tvVehicleNo.setText(notLeavedItemBean.getVehicleCode());
        // The actual arrival, planned departure and newest sort times all go through the same
        // millisecond-to-text conversion.
        holder.tvActualTime.setText(TimeUtils.millis2String(notLeavedItemBean.getActualArriveTime()));
        holder.tvZoneCode.setText(notLeavedItemBean.getTeamAreaCode());
        holder.tvPlanTime.setText(TimeUtils.millis2String(notLeavedItemBean.getPreOutDeptTime()));
        // Set again on every bind so the captured bean matches the row this recycled holder now
        // shows.
        holder.tvWaybill.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (KanbanUtils.isQueryExpressVisible()) {
                    Intent intent = new Intent(view.getContext(), QueryExpressActivity.class);
                    intent.putExtra("key_query_waybill_no", notLeavedItemBean.getWaybillNo());
                    view.getContext().startActivity(intent);
                }
            }
        });

        holder.tvNewestSortTime.setText(TimeUtils.millis2String(notLeavedItemBean.getNewestSortTime()));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Finds each row's views once when the holder is created, so each bind only sets their text.
     */
    class NotLeavedViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWaybill;
        private TextView tvVehicleNo;
        private TextView tvActualTime;
        private TextView tvZoneCode;
        private TextView tvPlanTime;
        private TextView tvNewestSortTime;


        public NotLeavedViewHolder(View view) {
            super(view);
            tvWaybill = view.findViewById(R.id.tv_waybill);
            tvVehicleNo = view.findViewById(R.id.tv_vehicle_no);
            tvActualTime = view.findViewById(R.id.tv_actual_time);
            tvZoneCode = view.findViewById(R.id.tv_zone_code);
            tvPlanTime = view.findViewById(R.id.tv_plan_time);
            tvNewestSortTime = view.findViewById(R.id.tv_newest_sort_time);
        }
    }

}
