/*
 * Lists pre-sort plans for grid inspection and opens a grid-list screen for the tapped plan. On
 * construction it reads the sort schedule names for the user's department. It then runs
 * addNetworkPosition, which rewrites plan display names and fills infos, the name pairs handed to
 * the next screen. Each row shows the plan's waybill count and name. A tap sends the plan's grids,
 * both names, its plan type and the whole infos list in an Intent. notifyDataAll rebuilds names
 * and infos before redrawing, so it is the call to use after the plans change.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.constant.UserInfo;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.manager.SortScheduleManager;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.PopSortInfo;
import com.sf.leafnet.handover.util.GridInspectionUtils;
import com.sf.leafnet.handover.view.GridInspectionGridListActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 格口巡检 adapter
 */

public class GridInspectionAdapter extends SimpleTypeAdapter<GridInspectionPlanBean> {

    /**
     * Schedule names from the database, matched against plan names by the text after their first
     * "-"; when null, addNetworkPosition leaves infos empty.
     */
    private List<String> listCodes;
    /**
     * Shared by every row's click. It is cleared and refilled on each addNetworkPosition call, so
     * repeated calls do not pile up entries.
     */
    private ArrayList<PopSortInfo> infos = new ArrayList<>();

    public GridInspectionAdapter(Context context, List<GridInspectionPlanBean> list) {
        super(context, list);
        SortScheduleManager sortScheduleManager = new SortScheduleManager(context);
        listCodes = sortScheduleManager.querySortScheduleName(UserInfo.getDeptCode());
        addNetworkPosition();
    }

    @Override
    public int layoutId() {
        return R.layout.item_grid_inspection;
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        final GridInspectionPlanBean planBean = mLists.get(position);

        TextView count = (TextView) holder.getViewForId(R.id.tv_count);
        TextView gridName = (TextView) holder.getViewForId(R.id.tv_grid_name);

        // A null count shows as "0".
        count.setText(planBean.getWaybillSortPlanCount() == null ? "0" : String.valueOf(planBean.getWaybillSortPlanCount()));
        gridName.setText(planBean.getSortPlanName());
        gridName.setTypeface(null, Typeface.NORMAL);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<GridInspectionPlanBean.GridInspectionGridBean> childGridLists = planBean.getTempBagInfos();
                // A plan with no grids only shows a toast and opens nothing.
                if (childGridLists == null || childGridLists.size() == 0) {
                    ToastUtil.showToast(context.getString(R.string.vehicle_checkout_no_data));
                    return;
                }
                Intent intent = new Intent(context, GridInspectionGridListActivity.class);
                intent.putExtra("childgridlists", childGridLists);
                intent.putExtra("plansortname", planBean.getSortPlanName());
                intent.putExtra("realplansortname", planBean.getOriginPlan());
                intent.putExtra("plansortnamelist", infos);
                intent.putExtra("planType", planBean.getPlanType());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 对预分拣计划名称进行转化
     */
    private void addNetworkPosition() {
        try {
            infos.clear();
            if (listCodes == null) {
                return;
            }
            for (GridInspectionPlanBean item : mLists) {
                // AOI plans skip schedule matching: the pair holds the plan name twice, and the
                // origin is set to that same name.
                if (GridInspectionUtils.isAoiSortPlan(item.getPlanType())) {
                    PopSortInfo popSortInfo = new PopSortInfo(item.getSortPlanName(), item.getSortPlanName());
                    popSortInfo.setPlanType(item.getPlanType());
                    infos.add(popSortInfo);
                    item.setOriginPlan(item.getSortPlanName());
                    item.setSortPlanName(item.getSortPlanName());
                    continue;
                }
                for (int i = 0; i < listCodes.size(); i++) {
                    String string = listCodes.get(i);
                    // Example: "A-B" yields "B", and "A-B-C" yields "B-C". With no "-", indexOf
                    // gives -1, so the whole string is compared.
                    String code = string.substring(string.indexOf("-") + 1, string.length());
                    // On a match the plan keeps its old name as origin and shows the full schedule
                    // entry. For example, plan "B" with entry "A-B" displays "A-B" with origin
                    // "B", and the pair ("A-B", "B") is added to infos.
                    if (code.equals(item.getSortPlanName())) {
                        PopSortInfo popSortInfo = new PopSortInfo(listCodes.get(i), item.getSortPlanName());
                        popSortInfo.setPlanType(item.getPlanType());
                        infos.add(popSortInfo);
                        item.setOriginPlan(item.getSortPlanName());
                        item.setSortPlanName(listCodes.get(i));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is only logged and ends the pass, leaving infos with the pairs added
            // before it.
            Log.e("HandoverTag", "addNetworkPosition : exception -->" + e);
        }
    }


    /**
     * 刷新数据
     */
    public void notifyDataAll() {
        addNetworkPosition();
        // Rows are redrawn only after names and infos have been rebuilt.
        notifyDataSetChanged();
    }

}
