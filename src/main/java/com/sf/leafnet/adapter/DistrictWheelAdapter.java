/*
 * Supplies wheel-picker rows for district entries, showing each entry's getDistCnName text in a
 * WheelItem.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sf.commui.view.wheelView.BaseWheelAdapter;
import com.sf.commui.view.wheelView.WheelItem;
import com.sf.leafnet.dbres.entity.DistrictAddressEntity;

/**
 * 地区wheelView适配器
 */
public class DistrictWheelAdapter extends BaseWheelAdapter<DistrictAddressEntity> {

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 获取Adapter实例对象
     *
     * @param context 上下文对象
     */
    public DistrictWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View bindView(final int index, final View convertView, final ViewGroup parent) {
        View view = convertView;
        // A new WheelItem is created only when no recycled view is given. A recycled view must
        // already be a WheelItem, as the cast below requires.
        if (view == null) {
            view = new WheelItem(mContext);
        }
        WheelItem wheelItem = (WheelItem) view;
        DistrictAddressEntity entity = getItem(index);
        if (wheelItem instanceof CharSequence) {
            wheelItem.setText((CharSequence) entity);
        } else {
            wheelItem.setText(entity.getDistCnName());
        }
        return view;
    }
}
