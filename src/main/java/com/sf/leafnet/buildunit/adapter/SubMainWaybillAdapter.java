/*
 * Lists waybill entities as main or sub waybill rows, with the type decided by
 * WayBillUtils.isChildNo on the waybill number. The upload flag "1" does two things: it shows the
 * scan tag on any row, and on the first row only it switches the number and tag to Color_P. Rows
 * are reused through a ViewHolder kept in the view tag.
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
import com.sf.leafnet.dbres.entity.WaybillEntity;

public class SubMainWaybillAdapter extends CommonBaseAdapter<WaybillEntity> {

	public SubMainWaybillAdapter(Context context) {
		super(context);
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
		
		holder.tvWaybillNo.setText(SplitNumberUtil.splitNumber(
				mList.get(position).getWaybill() ,3));
		holder.tvWaybillNo.setTypeface(null, Typeface.NORMAL);
		if (WayBillUtils.isChildNo(mList.get(position).getWaybill())) {
			holder.tvWaybillTag.setText(UiUtils.getString(R.string.sub_main_waybill_build_unit_sub_tag));
		} else {
			holder.tvWaybillTag.setText(UiUtils.getString(R.string.sub_main_waybill_build_unit_main_tag));
		}
		// Every path sets both colours explicitly so that reused rows do not keep another item's
		// highlight. For example, an uploaded item at position 0 is Color_P, and the same item at
		// position 2 is Color_L.
		if(position==0){
			if(TextUtils.equals(mList.get(position).getIsUpload(), "1")){
				holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_P));
				holder.tvWaybillTag.setTextColor(context.getResources().getColor(R.color.Color_P));
			}else{
				holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_L));
				holder.tvWaybillTag.setTextColor(context.getResources().getColor(R.color.Color_L));
			}
		}else{
			holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_L));
			holder.tvWaybillTag.setTextColor(context.getResources().getColor(R.color.Color_L));
		}
		// Only the exact string "1" counts as uploaded; null or any other value hides the scan
		// tag.
		if(TextUtils.equals(mList.get(position).getIsUpload(),"1")){
			 holder.tvScanTag.setVisibility(View.VISIBLE);
		}else{
			 holder.tvScanTag.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvWaybillTag;
		TextView tvWaybillNo;
		TextView tvScanTag;
	}

}
