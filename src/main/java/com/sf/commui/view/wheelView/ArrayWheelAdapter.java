/*
 * Wheel adapter that shows each item as text in a WheelItem row.
 */
package com.sf.commui.view.wheelView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

	private Context mContext;
	
	public ArrayWheelAdapter(Context context){
		mContext = context;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is and must be a WheelItem; CharSequence items keep their
		// styling, while other items show their toString().
		if(convertView == null)
			convertView = new WheelItem(mContext);
		WheelItem item = (WheelItem) convertView;
		T entity = getItem(position);
		if(entity instanceof CharSequence){
			item.setText((CharSequence)entity);
		}else{
			item.setText(entity.toString());
		}
		return convertView;
	}
	
}
