/*
 * Supplies wheel-picker items that show string values, creating a WheelItem only when no view is
 * given for reuse and otherwise relabelling the view it is given.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sf.commui.view.wheelView.BaseWheelAdapter;
import com.sf.commui.view.wheelView.WheelItem;

public class ShelfTimeWheelAdapter extends BaseWheelAdapter<String> {
    private Context mContext;

    public ShelfTimeWheelAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // A view passed in for reuse is cast to WheelItem without a check, so only views this
        // adapter created should come back here.
        if( null == view){
            view = new WheelItem(mContext);
        }
        ((WheelItem)view).setText(getItem(position));
        return view;
    }
}
