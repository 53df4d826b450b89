/*
 * Binds the grid rows of one inspection plan. Each row shows the cell number with its waybill, bag
 * and cage counts, an area line and, in some modes, a checkbox. Its behaviour depends on opType,
 * planType and handOverRouteType, set from outside through the update methods; a change shows only
 * on the next bind. Row taps and checkbox changes go to the two listeners, which are called
 * without a null check, so both must be set before the user can touch a row. The sortType argument
 * is handed to SimpleTypeSortAdapter.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.adapter.SimpleTypeSortAdapter;
import com.sf.commui.utils.NxToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.util.HandoverUtils;

import java.util.List;

/**
 * 格口巡检 item adapter
 */
public class GridInspectionChildAdapter extends SimpleTypeSortAdapter<GridInspectionPlanBean.GridInspectionGridBean> {

    private OnItemClickListener mOnItemClickListener;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Operation mode: 1 and 4 can show checkboxes, and 3 marks dynamic sort grids and blocks taps
     * on them. The default 0 does neither.
     */
    private int opType = 0;
    /**
     * Compared by prefix with the finance sort plan string to choose the area text; empty means
     * not finance.
     */
    private String planType = "";
    /**
     * Read only in isShowCheckBox, against "R19"; null counts as not R19.
     */
    private String handOverRouteType;

    public GridInspectionChildAdapter(Context context, List<GridInspectionPlanBean.GridInspectionGridBean> list, int sortType) {
        super(context, list, sortType);
    }

    @Override
    public int layoutId() {
        return R.layout.item_grid_child;
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        final GridInspectionPlanBean.GridInspectionGridBean childBean = mLists.get(position);

        TextView name = (TextView) holder.getViewForId(R.id.tv_grid_name);
        name.setTypeface(null, Typeface.NORMAL);
        // The first bind stores the view's inflated text size in a tag. Every later bind restores
        // it, because the long special-cell branch below changes the size and the view may be
        // reused for a normal row.
        if (name.getTag(R.id.tv_grid_name) == null) {
            name.setTag(R.id.tv_grid_name, name.getTextSize());
        }
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) name.getTag(R.id.tv_grid_name));
        TextView area = (TextView) holder.getViewForId(R.id.tv_area_name);
        area.setTypeface(null, Typeface.NORMAL);
        View gridGridInfoLayout = (View) holder.getViewForId(R.id.ll_grid_item); // 格口Item的整个区域
        // Null counts become "0", and a "0" part is left out of the label.
        String waybillCount = childBean.getWaybillCellCount() == null ? "0" : String.valueOf(childBean.getWaybillCellCount());
        String bagCount = childBean.getBagCount() == null ? "0" : String.valueOf(childBean.getBagCount());
        String cageCount = childBean.getCageCount() == null ? "0" : String.valueOf(childBean.getCageCount());
        String cellNo = childBean.getCellNo();
        String formatName = String.format(context.getString(R.string.grid_no_waybill_count), cellNo);

        // 将背景置空,每次绑定都需要置空（item复用导致的）
        gridGridInfoLayout.setBackground(null);

        // Only a special flag of exactly 1 with a cell number over 18 characters takes this
        // branch. It replaces the formatted prefix with just the number and "(" and uses the x42
        // dimension. Such a row never gets the dynamic-grid background, even in mode 3.
        if (childBean.getSpecialCellFlag() == 1 && childBean.getCellNo().length() > 18) {
            formatName = cellNo + "(";
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x42));
        } else if (HandoverUtils.isDynamicSortGrid(childBean) && opType == 3) {
            // 动态格口特殊处理
            gridGridInfoLayout.setBackgroundColor(UiUtils.getColor(R.color.Color_X));
        }

        // Stays true until a count is appended, so "、" goes only between parts. Example: 2
        // waybills, 0 bags and 1 cage give "…Waybills: 2、Cages: 1)". The closing ")" is added even
        // when all counts are 0.
        boolean isHaveDetail = true;
        StringBuilder formatName2 = new StringBuilder(formatName);
        if (!"0".equals(waybillCount)) {
            //运单数量
            String str = context.getString(R.string.grid_cell_waybill_count, waybillCount);
            formatName2.append(str);
            isHaveDetail = false;
        }
        if (!"0".equals(bagCount)) {
            if (!isHaveDetail) {
                formatName2.append("、");
            }
            String str = context.getString(R.string.grid_cell_bag_count, bagCount);
            formatName2.append(str);
            isHaveDetail = false;
        }
        if (!"0".equals(cageCount)) {
            if (!isHaveDetail) {
                formatName2.append("、");
            }
            String str = context.getString(R.string.grid_cell_cage_count, cageCount);
            formatName2.append(str);
        }
        formatName2.append(")");
        name.setText(formatName2.toString());

        // The first matching rule picks the area text. A finance plan prefix comes first. Next
        // come the dynamic-sort switch or bit 8 of the special flag, then the destination team
        // code. Example: flag 9 (bits 1 and 8) outside a finance plan shows the cell remark.
        if (!TextUtils.isEmpty(planType) && planType.startsWith(UiUtils.getString(R.string.plan_finance_sort))) {
            area.setText(childBean.getBagTitleInfo());
        } else if (CheckOpenUtils.getInstance().getDynamicSortModelDeptSwitch() || (childBean.getSpecialCellFlag() & 8) != 0) {
            area.setText(childBean.getCellRemark());
        } else {
            area.setText(childBean.getDestTeamCode());
        }

        CheckBox checkBox = (CheckBox) holder.getViewForId(R.id.cb_item);
        boolean isShowCheckBox = isShowCheckBox();
        if (isShowCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so restoring this bean's state on a
            // reused row does not fire the previous row's listener and report a change to the
            // wrong bean.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(childBean.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    childBean.setChecked(isChecked);
                    mOnCheckedChangeListener.onCheckedChanged(isChecked, childBean);
                }
            });
        } else {
            // Hidden checkboxes are also unchecked with no listener attached, so no stale state or
            // callback carries over to a reused row.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
            checkBox.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a bag id ignore taps.
                if (!StringUtil.isNotBlank(childBean.getBagId())) {
                    return;
                }
                // 动态格口特殊处理
                if (HandoverUtils.isDynamicSortGrid(childBean) && opType == 3) {
                    // In mode 3 a dynamic grid shows a toast with its cell number and never
                    // reaches the listener.
                    NxToastUtil.showToast(UiUtils.getString(R.string.grid_build_bag_with_dymatic, childBean.getCellNo()));
                    return;
                }
                mOnItemClickListener.onItemClick(childBean);
            }
        });
    }

    public void updateOpType(int opType) {
        // The adapter does not refresh itself here; visible rows change only when they are bound
        // again.
        this.opType = opType;
    }

    public void updatePlanType(String planType) {
        this.planType = planType;
    }

    public void updateIsHandAoiType(String isHandAoiType) {
        this.handOverRouteType = isHandAoiType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnCheckedChangedListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Because && binds tighter than ||, the result is true for mode 1 with R19 and true for mode
     * 4. Mode 1 with any other route type follows the R10 AOI switch, and every other mode gives
     * false.
     */
    public boolean isShowCheckBox() {
        // R19格口巡检会显示checkbox跟r10需要AOI配置才显示
        return (opType == 1 && TextUtils.equals(handOverRouteType, "R19")) ||
                opType == 1 && !TextUtils.equals(handOverRouteType, "R19") && CheckOpenUtils.getInstance().getGridAoiR10AllPickSwitch() ||
                opType == 4;
    }

    public interface OnItemClickListener {
        void onItemClick(GridInspectionPlanBean.GridInspectionGridBean childBean);

    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked, GridInspectionPlanBean.GridInspectionGridBean childBean);

    }


}
