/*
 * Lists the inspection sort plans, each row showing the plan name and its waybill count. The
 * constructor looks up the sort schedule names for the user's department and builds a PopSortInfo
 * list that parallels mLists. A row tap hands that whole list to the listener, together with the
 * tapped bean and its position.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.constant.UserInfo;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.dbres.manager.SortScheduleManager;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.PopSortInfo;

import java.util.ArrayList;
import java.util.List;

public class GridLoadVehicleMainAdapter extends SimpleTypeAdapter<GridInspectionPlanBean> {

    /**
     * Serves only as a gate: the infos list is built only when this query returned a non-null
     * result.
     */
    private List<String> listCodes;
    /**
     * One entry per plan, in mLists order; it can drift out of step with mLists unless
     * notifyDataAll is used after the list changes.
     */
    private ArrayList<PopSortInfo> infos = new ArrayList<>();
    private OnItemClickListener listener;

    public GridLoadVehicleMainAdapter(Context context, List<GridInspectionPlanBean> mLists) {
        super(context, mLists);
        listCodes = new SortScheduleManager(context).querySortScheduleName(UserInfo.getDeptCode());
        addNetworkPosition();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int layoutId() {
        return R.layout.item_grid_inspection;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        GridInspectionPlanBean gb = mLists.get(position);

        TextView viewForId = (TextView) holder.getViewForId(R.id.tv_grid_name);
        TextView tvCount = (TextView) holder.getViewForId(R.id.tv_count);

        // A null plan count shows as "0".
        tvCount.setText(null == gb.getWaybillSortPlanCount() ? "0" : String.valueOf(gb.getWaybillSortPlanCount()));
        viewForId.setText(gb.getSortPlanName());
        viewForId.setTypeface(null, Typeface.NORMAL);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The full infos list is passed, not only the tapped entry, and the position
                    // indexes both infos and mLists.
                    listener.onItemClick(infos, gb, position);
                }
            }
        });

    }

    /**
     * Clears first so that repeated rebuilds do not duplicate entries, and leaves infos empty when
     * the schedule query returned null.
     */
    private void addNetworkPosition() {
        infos.clear();
        if (null == listCodes) {
            return;
        }
        for (GridInspectionPlanBean bean : mLists) {
            PopSortInfo info = new PopSortInfo(bean.getSortPlanName(), bean.getOriginPlan());
            info.setPlanType(bean.getPlanType());
            infos.add(info);
        }

    }

    /**
     * Rebuilds infos from the current mLists before redrawing, keeping the two lists aligned.
     */
    public void notifyDataAll() {
        addNetworkPosition();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(ArrayList<PopSortInfo> infos, GridInspectionPlanBean bean, int position);
    }
}
