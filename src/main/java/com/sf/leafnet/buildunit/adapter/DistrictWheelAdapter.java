/*
 * Supplies district entities to a wheel picker, with each row showing the value of getDistCnName.
 * A WheelItem is created only when no view is available for reuse.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sf.commui.view.wheelView.BaseWheelAdapter;
import com.sf.commui.view.wheelView.WheelItem;
import com.sf.leafnet.dbres.entity.DistrictAddressEntity;

public class DistrictWheelAdapter extends BaseWheelAdapter<DistrictAddressEntity> {

    private Context mContext;

    public DistrictWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A new WheelItem is built only when the wheel passes no recycled view. Otherwise the
        // given view is cast to WheelItem, so any reused view must be one.
        if (convertView == null) {
            convertView = new WheelItem(mContext);
        }
        WheelItem wheelItem = (WheelItem) convertView;
        DistrictAddressEntity entity = getItem(position);

        if (wheelItem instanceof CharSequence) {
            wheelItem.setText((CharSequence) entity);
        } else {
            wheelItem.setText(entity.getDistCnName());
        }

        return convertView;
    }
}
