/*
 * Lists number strings for a container detail view. The first row is larger, bold and in the
 * primary colour, the rest are smaller and plain, and the divider is hidden under the last row.
 * When the type set through setContainerType is 2, each number gets a label prefix chosen by
 * WayBillUtils.isPackageNo; any other type shows the formatted number alone. The type is read on
 * every bind.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;

public class DeleteContainerDetailAdapter extends CommonBaseAdapter<String> {

    public DeleteContainerDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Starts at 0, which takes the unlabelled branch until setContainerType is called.
     */
    private int nContainerType;

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {

        final View view;
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.waybill_item_layout, null);
            holder.tvWaybillNumber = view.findViewById(R.id.tvWaybillNumber);
            holder.vLine = view.findViewById(R.id.vLine);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        final String waybillnumber = (String) getItem(position);

        // Both branches set colour, bold and size, so a view recycled from row 0 loses its
        // emphasis at other positions.
        if (position == 0) {
            holder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvWaybillNumber.getPaint().setFakeBoldText(true);
            holder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x50));
        } else {
            holder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.color333333));
            holder.tvWaybillNumber.getPaint().setFakeBoldText(false);
            holder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x42));
        }

        // For example, with type 2 a number that isPackageNo accepts gets the package label, and
        // any other number gets the waybill label.
        if (nContainerType == 2) {
            String sContent = UiUtils.getString(R.string.delete_container_unit_waybill) + " " + SplitNumberUtil.splitNumber(waybillnumber, 3);
            if (WayBillUtils.isPackageNo(waybillnumber)) {
                sContent = UiUtils.getString(R.string.delete_container_unit_pkg) + " " + SplitNumberUtil.splitNumber(waybillnumber, 3);
            }
            holder.tvWaybillNumber.setText(sContent);
        } else {
            holder.tvWaybillNumber.setText(SplitNumberUtil.splitNumber(waybillnumber, 3));
        }
        holder.tvWaybillNumber.setTypeface(null, Typeface.NORMAL);

        // Only the last row hides its divider. Other rows restore it, because recycled views may
        // arrive with it hidden.
        if (position == mList.size() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        return view;
    }

    static class ViewHolder {
        TextView tvWaybillNumber;
        View vLine;
    }

    /**
     * Only stores the value; rows already drawn keep their text until the list binds again.
     */
    public void setContainerType(int containerType) {
        nContainerType = containerType;
    }
}
