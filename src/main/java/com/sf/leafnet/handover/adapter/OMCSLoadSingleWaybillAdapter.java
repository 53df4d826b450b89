/*
 * Binds content records as single waybill rows: every row gets the waybill label, and the box
 * marker shows the F-box tag when an FBOX code exists. When enabled through the two-argument
 * constructor, an NC flag of "1" makes the marker show the NC text instead. This holds even when
 * an FBOX code also exists, because the NC check runs last.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

public class OMCSLoadSingleWaybillAdapter extends CommonBaseAdapter<ContentInfo> {

	/**
	 * Stays false with the one-argument constructor, so the NC check is skipped for that adapter.
	 */
	private boolean mIsNeedShowNcFlag;

	public OMCSLoadSingleWaybillAdapter(Context context) {
		super(context);
	}

	public OMCSLoadSingleWaybillAdapter(Context context, boolean isNeedShowNcFlag) {
		super(context);
		mIsNeedShowNcFlag = isNeedShowNcFlag;
	}

	@Override
	public View getViewChild(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_vehicle_loading_task_right, null);
			viewHolder.tvBagTag = convertView.findViewById(R.id.tvBagTag);
			viewHolder.tvBagNo = convertView.findViewById(R.id.tvBagNo);
			viewHolder.tvBagScan = convertView.findViewById(R.id.tvBagScan);
			// Hidden once at inflation; later binds never show it.
			viewHolder.tvBagScan.setVisibility(View.GONE);
			viewHolder.tvBoxMark = convertView.findViewById(R.id.tvFBoxNo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ContentInfo contentInfo = mList.get(position);
		viewHolder.tvBagNo.setText(SplitNumberUtil.splitNumber(contentInfo.getContentNo(), 3));
		viewHolder.tvBagTag.setText(R.string.handover_waybill_text);
		viewHolder.tvBagNo.setTypeface(null, Typeface.NORMAL);
		// A null or empty FBOX code hides the marker; visibility is set in both branches so a
		// recycled row matches its item.
		if (TextUtils.isEmpty(contentInfo.getFBOXCode())) {
			viewHolder.tvBoxMark.setVisibility(View.GONE);
		} else {
			viewHolder.tvBoxMark.setVisibility(View.VISIBLE);
			viewHolder.tvBoxMark.setText(context.getResources().getString(R.string.f_box_no_tag));
		}

		// For example, an FBOX code with NC flag "1" first sets the F-box tag, and this check then
		// overwrites it with the NC text.
		if (mIsNeedShowNcFlag && "1".equals(contentInfo.getNcFlag())) {
			viewHolder.tvBoxMark.setVisibility(View.VISIBLE);
			viewHolder.tvBoxMark.setText(context.getResources().getString(R.string.nc_flag));
		}

		return convertView;
	}


	static class ViewHolder {
		TextView tvBagNo;
		TextView tvBagTag;
		TextView tvBagScan;
		TextView tvBoxMark;
	}

}
