/*
 * Lists unit strings in pop_item_unit rows and reports a tapped row's position and text to a
 * BasePopupWindow.OnEventListener. Taps are ignored while no listener is set or after
 * setCanClick(false).
 */
package com.sf.sort.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.view.BasePopupWindow;
import com.sf.sort.R;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class UnitQueryAdapter extends SimpleTypeAdapter<String> {

    /**
     * This starts true, so rows respond to taps until a caller turns clicking off.
     */
    private boolean canClick = true;
    private BasePopupWindow.OnEventListener eventListener;

    public UnitQueryAdapter(Context context, List<String> dataLists) {
        super(context, dataLists);
    }

    @Override
    public int layoutId() {
        return R.layout.pop_item_unit;
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        TextView tv_unit = (TextView) holder.getViewForId(R.id.tv_unit);
        tv_unit.setText(mLists.get(position));
        tv_unit.setTypeface(null, Typeface.NORMAL);
        // A new click listener is attached on each bind and captures that bind's position,
        // replacing any listener left on a recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null && canClick) {
                    // An exception thrown by the listener is logged and swallowed, so a tap cannot
                    // crash the list.
                    try {
                        eventListener.onEvent(position, mLists.get(position));
                    } catch (Exception e) {
                        Log.i(TAG, " eventListener " + e);
                    }
                }
            }
        });
    }

    public void setEventListener(BasePopupWindow.OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
