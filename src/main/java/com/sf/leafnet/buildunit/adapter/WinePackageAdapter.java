/*
 * Shows a list of number strings in waybill_item_layout rows. The first row gets Color_P, fake
 * bold and the x52 size; every other row gets Color_L, normal weight and the x48 size. Rows are
 * reused through a ViewHolder kept in the view tag.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;

public class WinePackageAdapter extends CommonBaseAdapter<String> {

	public WinePackageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getViewChild(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.waybill_item_layout,
					null);
			holder.tvExpressNo = (TextView) convertView.findViewById(R.id.tvWaybillNumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each branch sets colour, boldness and size, so a recycled row drops the first-row
		// styling when it is reused lower down.
		if (position == 0) {
			holder.tvExpressNo.setTextColor(context.getResources().getColor(R.color.Color_P));
			holder.tvExpressNo.getPaint().setFakeBoldText(true);
			holder.tvExpressNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.x52));
		} else {
			holder.tvExpressNo.setTextColor(context.getResources().getColor(R.color.Color_L));
			holder.tvExpressNo.getPaint().setFakeBoldText(false);
			holder.tvExpressNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.x48));
		}
        // The typeface is reset on each bind; the bold look comes from the paint's fake bold flag
        // set above, not from the typeface.
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
		holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(mList.get(position),3));
		return convertView;
	}

	
	static class ViewHolder {
		TextView tvExpressNo;
	}
}
