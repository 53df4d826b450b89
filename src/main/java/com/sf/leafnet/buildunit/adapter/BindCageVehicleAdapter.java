/*
 * Shows a list of waybill number strings using the ViewHolder pattern with the waybill_item_layout
 * row. The row at position 0 is drawn larger, bold and in Color_P, and every other row is smaller,
 * normal weight and in color333333. The divider view below each row is hidden on the last row
 * only.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;

public class BindCageVehicleAdapter extends CommonBaseAdapter<String> {
    public BindCageVehicleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.waybill_item_layout, null);
            vh.tvWaybillNumber = (TextView) convertView.findViewById(R.id.tvWaybillNumber);
            vh.vLine = convertView.findViewById(R.id.vLine);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The base adapter returns items untyped, so each item is cast back to the String this
        // adapter stores.
        String waybillNo = (String) getItem(position);
        // 第一条（最新）突出显示
        if (position == 0) {
            vh.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.Color_P));
            vh.tvWaybillNumber.getPaint().setFakeBoldText(true);
            vh.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x50));
        } else {
            // All three attributes are reset here, so a recycled view that last showed the first
            // row loses its highlight.
            vh.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.color333333));
            vh.tvWaybillNumber.getPaint().setFakeBoldText(false);
            vh.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x42));
        }
        vh.tvWaybillNumber.setText(SplitNumberUtil.splitNumber(waybillNo, 3));

        // With three items, positions 0 and 1 show the divider and position 2 hides it. With a
        // single item, position 0 is both highlighted and without a divider.
        if (position == mList.size() - 1) {
            vh.vLine.setVisibility(View.GONE);
        } else {
            vh.vLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvWaybillNumber;
        View vLine;
    }
}
