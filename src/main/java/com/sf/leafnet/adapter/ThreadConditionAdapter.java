/*
 * Shows one formatted line per ThreadConditionBean in a list view, reusing each row view through a
 * holder stored in its tag.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.ThreadConditionBean;

import java.util.List;

public class ThreadConditionAdapter extends CommonBaseAdapter<ThreadConditionBean> {
	private Context mContext;

	public ThreadConditionAdapter(Context context, List<ThreadConditionBean> lists) {
		super(context);
		this.mContext = context;
		addListAtEnd(lists);
	}

	@Override
	public View getViewChild(int position, View convertView, ViewGroup parent) {
		// The cast relies on the base adapter holding only ThreadConditionBean items, as added in
		// the constructor.
		final ThreadConditionBean bean = (ThreadConditionBean) this.getItem(position);
		ViewHolder holder = null;
		// 获得view
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_thread, null);

			holder.tvThreadCondition = (TextView) convertView.findViewById(R.id.tv_thread_condition);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The typeface is reset on every bind, so a reused row is always drawn in normal weight.
		holder.tvThreadCondition.setTypeface(null, Typeface.NORMAL);
		// Index, result and time are passed in that order, which must match the placeholders of
		// the format string resource.
		holder.tvThreadCondition.setText(String.format(mContext.getString(R.string.thread_request_condition), bean.getThreadIndex(), bean.getThreadResult(), bean.getThreadTime()));

		return convertView;
	}

	static class ViewHolder {
		TextView tvThreadCondition;
	}

}
