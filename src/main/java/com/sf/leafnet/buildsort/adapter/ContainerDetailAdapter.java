/*
 * Lists container content numbers as text rows, with the first row styled larger, bold and in the
 * primary colour, and the last row drawn without a divider. When the container type set through
 * setContainerType is 2, each number gets a text prefix chosen by WayBillUtils.isPackageNo. For
 * any other type, including the default 0 when the setter is never called, numbers are shown
 * without a prefix.
 */
package com.sf.leafnet.buildsort.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildsort.R;

public class ContainerDetailAdapter extends CommonBaseAdapter<String> {
    private int nContainerType;

    public ContainerDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.waybill_item_layout_pbc, null);
            viewHolder.tvWaybillNumber = (TextView) convertView.findViewById(R.id.tvWaybillNumber);
            viewHolder.vLine = convertView.findViewById(R.id.vLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String data = (String) getItem(position);
        // The style is set in both branches because views are recycled, and a reused first-row
        // view would otherwise keep its larger bold text.
        if (position == 0) {
            viewHolder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.Color_P));
            viewHolder.tvWaybillNumber.getPaint().setFakeBoldText(true);
            viewHolder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x50));
        } else {
            viewHolder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.color333333));
            viewHolder.tvWaybillNumber.getPaint().setFakeBoldText(false);
            viewHolder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x42));
        }

        if (nContainerType == 2) { //包裹号加包裹前缀，其余加运单前缀
            String splitNumber = UiUtils.getString(R.string.delete_container_unit_waybill) + " " + SplitNumberUtil.splitNumber(data, 3);
            // The waybill prefix is built first and is replaced only when isPackageNo accepts the
            // number.
            if (WayBillUtils.isPackageNo(data)) {
                splitNumber = UiUtils.getString(R.string.pbc_package) + " " + SplitNumberUtil.splitNumber(data, 3);
            }
            viewHolder.tvWaybillNumber.setText(splitNumber);
        } else {
            viewHolder.tvWaybillNumber.setText(SplitNumberUtil.splitNumber(data, 3));
        }

        viewHolder.tvWaybillNumber.setTypeface(null, 0);
        // Only the last row hides its divider, checked against the current list size on each bind.
        if (position == mList.size() - 1) {
            viewHolder.vLine.setVisibility(View.GONE);
        } else {
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvWaybillNumber;
        View vLine;
    }

    public void setContainerType(int nContainerType) {
        this.nContainerType = nContainerType;
    }
}
