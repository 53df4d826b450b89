/*
 * Renders main and sub waybill rows whose scan label and colours depend on both the waybill status
 * and a mode string fixed at construction. Each bind resets all three texts to Color_L and labels
 * the row sub or main using WayBillUtils.isChildNo. It then picks the scan label. In mode "S",
 * status 1 and status 2 each have their own scanned label, and any other status shows unscanned.
 * In any other mode, only status 2 counts as scanned. Rows are reused through a ViewHolder kept in
 * the view tag.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.SubMainWaybillBean;

public class SubMainStorageAdapter extends CommonBaseAdapter<SubMainWaybillBean> {

	/**
	 * Only the exact value "S" selects the first labelling scheme; any other value, including
	 * null, takes the pickup branch.
	 */
	private final String mType;
	public SubMainStorageAdapter(Context context,String type) {
		super(context);
		this.mType = type;
	}

	@Override
	public View getViewChild(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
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

		holder.tvWaybillTag.setTypeface(null, Typeface.NORMAL);
		holder.tvWaybillNo.setTypeface(null, Typeface.NORMAL);
		holder.tvScanTag.setTypeface(null, Typeface.NORMAL);
		String waybillNo = mList.get(position).getWaybillNo();
		holder.tvWaybillNo.setText(SplitNumberUtil.splitNumber(waybillNo,3));
		if (WayBillUtils.isChildNo(waybillNo)) {
			holder.tvWaybillTag.setText(UiUtils.getString(R.string.sub_main_sort_sub));
		} else {
			holder.tvWaybillTag.setText(UiUtils.getString(R.string.sub_main_sort_main));
		}
		// These resets come first because recycled rows may carry Color_P from an earlier item.
		holder.tvScanTag.setTextColor(context.getResources().getColor(R.color.Color_L));
		holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_L));
		holder.tvWaybillTag.setTextColor(context.getResources().getColor(R.color.Color_L));
		// Status 1 turns the scan label Color_P in both modes. Outside mode "S", its text is still
		// the unscanned pickup label.
		if (mList.get(position).getWaybillStatus() == 1) {
			holder.tvScanTag.setTextColor(context.getResources().getColor(R.color.Color_P));
		}
		if (TextUtils.equals(mType, "S")) {
			holder.tvScanTag.setText(context.getString(R.string.sub_main_sort_unscan));
			if (mList.get(position).getWaybillStatus() == 1) {
				holder.tvScanTag.setText(context.getString(R.string.sub_main_sort_scan));
				// Position 0 also recolours the number and tag, but only when it is scanned
				// (status 1 or 2) in mode "S". For example, a status-2 item at position 0 shows
				// all three texts in Color_P, while the same item at position 1 keeps its number
				// and tag in Color_L.
				if(position == 0){
					holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_P));
					holder.tvWaybillTag.setTextColor(context.getResources().getColor(R.color.Color_P));
				}
			}else if(mList.get(position).getWaybillStatus() == 2){
				holder.tvScanTag.setText(context.getString(R.string.sub_main_sort_pickup_scan));
				holder.tvScanTag.setTextColor(context.getResources().getColor(R.color.Color_P));
				if(position == 0){
					holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_P));
					holder.tvWaybillTag.setTextColor(context.getResources().getColor(R.color.Color_P));
				}
			}
		}else {
			holder.tvScanTag.setText(context.getString(R.string.sub_main_sort_pickup_unscan));
			if(mList.get(position).getWaybillStatus() == 2){
				holder.tvScanTag.setText(context.getString(R.string.sub_main_sort_pickup_scan));
				holder.tvScanTag.setTextColor(context.getResources().getColor(R.color.Color_P));
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvWaybillTag;
		TextView tvWaybillNo;
		TextView tvScanTag;
	}

}
