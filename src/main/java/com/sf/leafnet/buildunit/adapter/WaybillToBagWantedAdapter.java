/*
 * Lists express numbers and marks those whose wanted tag is the string "1" with a visible label
 * and Color_P number text; all others show Color_L text and no label. The waybill tag view from
 * the shared row layout is hidden once at inflation, so only the number and scan label are shown.
 * Rows are reused through a ViewHolder kept in the view tag.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.WaybillToBagWantedBean;

public class WaybillToBagWantedAdapter extends CommonBaseAdapter<WaybillToBagWantedBean> {

	public WaybillToBagWantedAdapter(Context context) {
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
			holder.tvWaybillTag.setVisibility(View.GONE);
			holder.tvWaybillNo = (TextView) convertView
					.findViewById(R.id.tvWaybillNo);
			holder.tvScanTag = (TextView) convertView
					.findViewById(R.id.tvScanTag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvWaybillNo.setText(SplitNumberUtil.splitNumber(mList.get(position).getExpressNo(),3));
		// Only the exact string "1" counts; null or any other value takes the plain branch, which
		// hides the label so a recycled row does not keep it.
		if(TextUtils.equals(mList.get(position).getWantedTag(), "1")){
			holder.tvScanTag.setVisibility(View.VISIBLE);
			holder.tvScanTag.setText(UiUtils.getString(R.string.activity_bag_wanted_tag));
            holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvWaybillTag.setTextColor(context.getResources().getColor(R.color.Color_P));
		}else{
			holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_L));
			holder.tvScanTag.setVisibility(View.GONE);
		}
		holder.tvWaybillNo.setTypeface(null, Typeface.NORMAL);
		return convertView;
	}

	static class ViewHolder {
		TextView tvWaybillTag;
		TextView tvWaybillNo;
		TextView tvScanTag;
	}

}
