/*
 * Adapter that shows each WheelData row as a WheelItem, reusing the passed view when there is one.
 */
package com.sf.commui.view.wheelView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SimpleWheelAdapter extends BaseWheelAdapter<WheelData> {

    private Context mContext;

    public SimpleWheelAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = new WheelItem(mContext);
        }
        WheelItem holder = (WheelItem) view;
        // The id is used as a drawable resource for the image, which also makes the image visible.
        holder.setImage(getList().get(position).getId());
        holder.setText(getList().get(position).getName());
        return view;
    }

}
