/*
 * Binds the grid cells of an inspection plan into rows of a SimpleTypeSortAdapter. Each row shows
 * the cell number with its waybill count, adding the cage count when there are cages, plus the bag
 * title and a checkbox whose state is stored on the bean. Checkbox changes and row taps go to two
 * listeners supplied by the screen. opType and handOverRouteType feed only isShowCheckBox, which
 * the binding here does not consult.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.adapter.SimpleTypeSortAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;

import java.util.List;

public class GridLoadVehicleGirdListAdapter extends SimpleTypeSortAdapter<GridInspectionPlanBean.GridInspectionGridBean> {

    private String handOverRouteType;
    private OnItemClickListener mOnItemClickListener;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Defaults to 0, which makes isShowCheckBox false until updateOpType sets it to 1.
     */
    private int opType = 0;

    public GridLoadVehicleGirdListAdapter(Context mContext, List<GridInspectionPlanBean.GridInspectionGridBean> mLists, int mTypeSort) {
        super(mContext, mLists, mTypeSort);
    }

    @Override
    public int layoutId() {
        return R.layout.item_grid_load_vehicle;
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        GridInspectionPlanBean.GridInspectionGridBean childBean = mLists.get(position);
        TextView tvGridName = (TextView) holder.getViewForId(R.id.tv_grid_name);
        TextView tvAreaName = (TextView) holder.getViewForId(R.id.tv_area_name);
        tvGridName.setTypeface(null, Typeface.NORMAL);
        tvAreaName.setTypeface(null, Typeface.NORMAL);
        String waybillCount;
        // Null counts are shown as "0", which also routes a null cage count to the two-value
        // format below.
        if (childBean.getWaybillCellCount() == null) {
            waybillCount = "0";
        } else {
            waybillCount = String.valueOf(childBean.getWaybillCellCount());
        }
        String cageCount;
        if (childBean.getCageCount() == null) {
            cageCount = "0";
        } else {
            cageCount = String.valueOf(childBean.getCageCount());
        }
        // A cage count of zero uses the two-value text; for example, cell A1 with 5 waybills and 2
        // cages uses the three-value text with (A1, 5, 2).
        if ("0".equals(cageCount)) {
            tvGridName.setText(String.format(context.getString(R.string.vehicle_grid_and_count),
                    childBean.getCellNo(), waybillCount));
        } else {
            tvGridName.setText(String.format(context.getString(R.string.vehicle_grid_and_count2),
                    childBean.getCellNo(), waybillCount, cageCount));
        }
        tvAreaName.setText(childBean.getBagTitleInfo());
        CheckBox cbItem = (CheckBox) holder.getViewForId(R.id.cb_item);
        cbItem.setVisibility(View.VISIBLE);
        // Detaching the listener before setChecked keeps a recycled row from writing the restored
        // state onto the bean it showed before.
        cbItem.setOnCheckedChangeListener(null);
        cbItem.setChecked(childBean.isChecked());
        cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                childBean.setChecked(isChecked);
                // setOnCheckedChangedListener must be called before the user can toggle a row,
                // because this call is made without a null check.
                mOnCheckedChangeListener.onCheckedChanged(isChecked, childBean);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on cells with a blank bag id are ignored; otherwise setOnItemClickListener
                // must already have been called.
                if (!StringUtil.isNotBlank(childBean.getBagId())) {
                    return;
                }
                mOnItemClickListener.onItemClick(childBean);
            }
        });
    }

    public void updateOpType(int opType) {
        this.opType = opType;
    }
    public void updateIsHandAoiType(String handOverRouteType) {
        this.handOverRouteType = handOverRouteType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnCheckedChangedListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    /**
     * True only when opType is 1 and either the route type is exactly "R19" or, for any other
     * route type, the all-pick switch from CheckOpenUtils is on.
     */
    public boolean isShowCheckBox() {
        return (opType == 1 && TextUtils.equals(this.handOverRouteType, "R19"))
                || (opType == 1 && !TextUtils.equals(this.handOverRouteType, "R19") && CheckOpenUtils.getInstance().getGridAoiR10AllPickSwitch());
    }

    public interface OnItemClickListener {
        void onItemClick(GridInspectionPlanBean.GridInspectionGridBean bean);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked, GridInspectionPlanBean.GridInspectionGridBean bean);
    }
}
