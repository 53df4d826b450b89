/*
 * Lists scanned number strings, labelling each as main or sub according to WayBillUtils.isChildNo.
 * The first row is emphasized with a larger, bold, primary-coloured style, and the divider is
 * hidden only under the last row.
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

public class HeavyBuildScanAdapter extends CommonBaseAdapter<String> {

    public HeavyBuildScanAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        final View view;
        final HeavyBuildScanAdapter.ViewHolder holder;

        if (convertView == null) {
            holder = new HeavyBuildScanAdapter.ViewHolder();
            view = mInflater.inflate(R.layout.waybill_item_layout, null);

            holder.tvWaybillNumber = view.findViewById(R.id.tvWaybillNumber);
            holder.vLine = view.findViewById(R.id.vLine);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HeavyBuildScanAdapter.ViewHolder) convertView.getTag();
        }

        final String waybillnumber = (String) getItem(position);

        // Both branches set colour, bold and size, so a view recycled from row 0 does not carry
        // its emphasis elsewhere.
        if (position == 0) {
            holder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvWaybillNumber.getPaint().setFakeBoldText(true);
            holder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x50));
        } else {
            holder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.color333333));
            holder.tvWaybillNumber.getPaint().setFakeBoldText(false);
            holder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x42));
        }

        // The main label is the default and is replaced only when isChildNo accepts the number. A
        // number it rejects is shown after the sub_main_sort_main string, and one it accepts after
        // sub_main_sort_sub.
        String itemContent = UiUtils.getString(R.string.sub_main_sort_main) + " " + SplitNumberUtil.splitNumber(waybillnumber, 3);

        if (WayBillUtils.isChildNo(waybillnumber)) {

            itemContent = UiUtils.getString(R.string.sub_main_sort_sub) + " " + SplitNumberUtil.splitNumber(waybillnumber, 3);

        }
        holder.tvWaybillNumber.setText(itemContent);
        holder.tvWaybillNumber.setTypeface(null, Typeface.NORMAL);

        // Every row except the last shows its divider. The else branch restores it on recycled
        // views that had it hidden.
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
}
