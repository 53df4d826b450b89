/*
 * Shows selectable reason entries as rows, each drawn as "code.description" with a radio image
 * that follows the bean's check flag. Rows are inflated once and reused through a ViewHolder.
 * Selection state lives in the beans themselves, so changing the selection means changing isCheck
 * on the list items and rebinding.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.SubMainReasonBean;

public class SubMainSortReasonAdapter extends CommonBaseAdapter<SubMainReasonBean> {

	public SubMainSortReasonAdapter(Context context) {
		super(context);
	}

	@Override
	public View getViewChild(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_sub_mian_sort_reason,
					null);
			holder.tvBagInfo = (TextView) convertView
					.findViewById(R.id.tv_bag_info);
			holder.tvCount = (TextView) convertView
					.findViewById(R.id.tv_count);
			// The count text is hidden once at inflation rather than on each bind; nothing later
			// in this method makes it visible again, so reused rows keep it hidden.
			holder.tvCount.setVisibility(View.GONE);
			holder.ivSelect = (ImageView) convertView
					.findViewById(R.id.iv_select);
			holder.llCheckBox = (LinearLayout) convertView
					.findViewById(R.id.ll_checkbox);
			holder.llRight = (LinearLayout) convertView
					.findViewById(R.id.ll_item_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvBagInfo.setTypeface(null, Typeface.NORMAL);
		holder.tvCount.setTypeface(null, Typeface.NORMAL);
		SubMainReasonBean bagInfo = mList.get(position);
		// Both branches set a background, so a recycled row never shows the previous item's radio
		// state.
		if (mList.get(position).isCheck()) {
			holder.ivSelect.setBackground(UiUtils.getResources().getDrawable(
					R.mipmap.sub_main_radio_on));
		} else {
			holder.ivSelect.setBackground(UiUtils.getResources().getDrawable(
					R.mipmap.sub_main_radio_off));
		}
		// A bean with reason code 3 and description "Damaged" shows as "3.Damaged", with no space
		// after the dot.
		holder.tvBagInfo.setText(bagInfo.getReasonCode() + "."
				+ bagInfo.getReasonDisc());

		return convertView;
	}

	static class ViewHolder {
		LinearLayout llCheckBox;
		LinearLayout llRight;
		TextView tvBagInfo;
		TextView tvCount;
		ImageView ivSelect;
	}

}
