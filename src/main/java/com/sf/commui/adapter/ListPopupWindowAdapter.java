/*
 * Shows a list of strings as popup rows, binding each string into the tv_unit text of
 * pop_item_unit and reporting taps to an optional BasePopupWindow listener; storage, counting and
 * view caching come from SimpleTypeAdapter.
 */
package com.sf.commui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sf.commui.R;
import com.sf.commui.view.BasePopupWindow;

import java.util.List;

public class ListPopupWindowAdapter extends SimpleTypeAdapter<String> {
    private BasePopupWindow.OnEventListener eventListener;

    public ListPopupWindowAdapter(Context context, List<String> lists) {
        super(context, lists);
    }

    @Override
    public int layoutId() {
        return R.layout.pop_item_unit;
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        TextView tv = holder.getViewForId(R.id.tv_unit);
        tv.setText(mLists.get(position));
        // The click listener is replaced on every bind and captures the bind-time position, so a
        // tap reports that index and the string then stored there.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onEvent(position, mLists.get(position));
                }
            }
        });
    }

    /**
     * May be set, changed or cleared at any time, because clicks read the field when they fire;
     * with null, taps are ignored.
     */
    public void setEventListener(BasePopupWindow.OnEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
