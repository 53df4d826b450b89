/*
 * Shows items of any type in WheelItem rows for a wheel, displaying CharSequence items directly
 * and other items through toString.
 */
package com.sf.commui.view.translationWheelView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

    private Context mContext;

    public ArrayWheelAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused and cast to WheelItem, so any view passed in must be
        // one.
        if (convertView == null) {
            convertView = new WheelItem(this.mContext);
        }
        WheelItem wheelItem = (WheelItem) convertView;
        T item = getItem(position);
        if (item instanceof CharSequence) {
            wheelItem.setText((CharSequence) item);
        } else {
            wheelItem.setText(item.toString());
        }

        return convertView;
    }
}
