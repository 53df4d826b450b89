/*
 * Shows one row per not-loaded waybill in a RecyclerView, with the waybill number, first depot
 * time, planned departure time, product name and pickup employee. Tapping the waybill number opens
 * QueryExpressActivity with that number, but only when KanbanUtils.isQueryExpressVisible() returns
 * true. The constructor keeps the caller's list reference as is, so later changes to that list
 * show only after the caller notifies the adapter.
 */
package com.sf.leafnet.kanban.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.TimeUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.bean.NotLoadVehicleItemBean;
import com.sf.leafnet.kanban.utils.KanbanUtils;
import com.sf.leafnet.view.QueryExpressActivity;

import java.util.List;

/**
 * 看板：未装车详细信息
 *
 */
public class NotLoadVehicleAdapter extends RecyclerView.Adapter<NotLoadVehicleAdapter.NotLoadViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows and onBindViewHolder is never
     * reached.
     */
    private List<NotLoadVehicleItemBean> mDatas;

    public NotLoadVehicleAdapter(List<NotLoadVehicleItemBean> datas){
        mDatas = datas;
    }

    class NotLoadViewHolder extends RecyclerView.ViewHolder{

        TextView tvWaybill;
        TextView tvFirstPickupTv;
        TextView tvPlanTimeTv;
        TextView tvEmp;
        TextView tvProductName;
        public NotLoadViewHolder(View itemView) {
            super(itemView);
            tvWaybill =itemView.findViewById(R.id.tv_waybill);
            tvFirstPickupTv =itemView.findViewById(R.id.tv_first_pickup);
            tvPlanTimeTv = itemView.findViewById(R.id.tv_plan_time);
            tvEmp = itemView.findViewById(R.id.tv_emp);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
        }
    }

    @Override
    public NotLoadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotLoadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_not_load_vehicle,parent,false));
    }

    @Override
    public void onBindViewHolder(NotLoadViewHolder holder, int position) {
        NotLoadVehicleItemBean notLoadVehicleItemBean = mDatas.get(position);
        holder.tvWaybill.setText(notLoadVehicleItemBean.getWaybillNo());
        // A time of 0 is treated as no value and shows "--"; any other value is formatted by
        // TimeUtils.millis2String. The planned departure time below follows the same rule.
        holder.tvFirstPickupTv.setText(notLoadVehicleItemBean.getFirstDepotTime() == 0 ? "--" : TimeUtils.millis2String(notLoadVehicleItemBean.getFirstDepotTime()));
        holder.tvPlanTimeTv.setText(notLoadVehicleItemBean.getPlanDepartTime() == 0 ? "--" :TimeUtils.millis2String(notLoadVehicleItemBean.getPlanDepartTime()));
        // An empty or null product name shows "--" instead of blank text.
        holder.tvProductName.setText( StringUtil.isTextEmpty(notLoadVehicleItemBean.getProductName()) ? "--" : notLoadVehicleItemBean.getProductName());
        // A new listener is set on every bind so that it captures the bean of the row the holder
        // now shows, not the row a recycled holder showed before.
        holder.tvWaybill.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(KanbanUtils.isQueryExpressVisible()){
                    Intent intent = new Intent(view.getContext(), QueryExpressActivity.class);
                    intent.putExtra("key_query_waybill_no", notLoadVehicleItemBean.getWaybillNo());
                    view.getContext().startActivity(intent);
                }
            }
        });
        // Joins name and code as "name/code"; String.format prints a null part as the text null.
        holder.tvEmp.setText(String.format("%s/%s",notLoadVehicleItemBean.getPickupEmpName(),notLoadVehicleItemBean.getPickupEmpCode()));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
