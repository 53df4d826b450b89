/*
 * Shows parent/child shipment cell tasks in a layout built with the given span count. Each cell
 * shows its cell number with the placed and total counts, plus the main waybill number. A tap on a
 * cell sends its cell number to the host listener.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.adapter.SimpleTypeSortAdapter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.SubMainStorageBean;

import java.util.List;
import java.util.Locale;

/**
 * 子母件格口任务展示
 *
 */
public class SubMainCellAdapter extends SimpleTypeSortAdapter<SubMainStorageBean> {

    private OnItemClickListener mOnItemClickListener;

    public SubMainCellAdapter(Context context, List<SubMainStorageBean> datas, int spanCount) {
        // spanCount is passed unchanged to SimpleTypeSortAdapter.
        super(context, datas, spanCount);
    }

    @Override
    public int layoutId() {
        return R.layout.item_cell_info;
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        SubMainStorageBean bean = mLists.get(position);
        TextView tvCellNo = (TextView) holder.getViewForId(R.id.tvCellNo);
        // The label is the cell number followed by the placed and total counts, so cell "C12" with
        // 3 of 5 placed reads "C12(3/5)".
        tvCellNo.setText(String.format(Locale.getDefault(),
                "%s(%d/%d)",
                bean.getCellNo(),
                bean.getInCellNum(),
                bean.getTotalNum()));

        // A cell whose placed count equals its total, such as 5/5, gets color P; any other cell
        // gets color I.
        if (bean.getInCellNum() == bean.getTotalNum()) {
            tvCellNo.setTextColor(UiUtils.getColor(R.color.Color_P));
        } else {
            tvCellNo.setTextColor(UiUtils.getColor(R.color.Color_I));
        }
        tvCellNo.setTypeface(null, Typeface.NORMAL);


        TextView tvMainWaybill = (TextView) holder.getViewForId(R.id.tvMainWaybill);
        tvMainWaybill.setText(bean.getMomWaybillNo());
        tvMainWaybill.setTypeface(null, Typeface.NORMAL);

        // The listener is called without a null check, so setOnItemClickListener must be called
        // before any cell is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean.getCellNo());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String cellNo);
    }
}
