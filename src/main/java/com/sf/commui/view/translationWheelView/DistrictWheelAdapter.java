/*
 * Shows String items in WheelItem rows for a wheel, creating a new row only when no recycled view
 * is passed in.
 */
package com.sf.commui.view.translationWheelView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DistrictWheelAdapter extends BaseWheelAdapter<String> {

    private Context mContext;

    public DistrictWheelAdapter(final Context context) {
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
        wheelItem.setText(getItem(position));
        return convertView;
    }
}
