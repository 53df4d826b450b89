/*
 * Binds a list of waybill number strings to item_sub_main_waybill rows, reusing each inflated row
 * through a ViewHolder stored in the view tag. Every row gets the same fixed waybill and scan
 * labels. Each bind first resets all rows to Color_L, and only the first row is then recoloured
 * with Color_P.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;

public class SubMainSortAdapter extends CommonBaseAdapter<String> {

	public SubMainSortAdapter(Context context) {
		super(context);
	}

	@Override
	public View getViewChild(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only when no recycled row is offered; a recycled
		// row already carries its holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_sub_main_waybill,
					null);
			holder.tvWaybillTag = (TextView) convertView
					.findViewById(R.id.tvWaybillTag);
			holder.tvWaybillNo = (TextView) convertView
					.findViewById(R.id.tvWaybillNo);
			holder.tvScanTag = (TextView) convertView
					.findViewById(R.id.tvScanTag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String waybillNo = mList.get(position);
		holder.tvWaybillNo.setText(SplitNumberUtil.splitNumber(waybillNo,3));
		holder.tvWaybillTag.setText(UiUtils.getString(R.string.express_waybill));
		// The colours are reset on every bind because a recycled row may still carry the Color_P
		// it was given at position 0.
		holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_L));
		holder.tvWaybillTag.setTextColor(context.getResources().getColor(R.color.Color_L));
		holder.tvWaybillNo.setTypeface(null, Typeface.NORMAL);
		holder.tvScanTag.setText(context.getString(R.string.sub_main_sort_scan));

		if(position == 0){
			holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_P));
			holder.tvWaybillTag.setTextColor(context.getResources().getColor(R.color.Color_P));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvWaybillTag;
		TextView tvWaybillNo;
		TextView tvScanTag;
	}

}
