/*
 * Lists sort options in a pop-up and marks as selected the option whose text equals gridText,
 * which starts as the string passed to the constructor. When the context is a
 * GridInspectionGridListActivity, tapping a row tells the activity the chosen position, stores
 * that option's text in gridText and redraws every row so the selection moves; any other context
 * only logs a warning.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.PopSortInfo;
import com.sf.leafnet.handover.view.GridInspectionGridListActivity;

import java.util.List;

public class PopSortAdapter extends SimpleTypeAdapter<PopSortInfo> {
    private String TAG = PopSortAdapter.class.getSimpleName();
    private String gridText;

    public PopSortAdapter(Context context, List<PopSortInfo> data,
                          String mAdviceStatusStr) {
        super(context, data);
        gridText = mAdviceStatusStr;
    }


    @Override
    public int layoutId() {
        return R.layout.item_dialog_sort;
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder,
                                 final int position) {
        final PopSortInfo data = mLists.get(position);
        final TextView tv_message = (TextView) holder.getViewForId(R.id.tv_item_sort_schedule);
        tv_message.setTypeface(null, Typeface.NORMAL);
        tv_message.setText(data.getSortShowInfo()); // 选择方式
        // The selection is matched by display text, so two options with the same text would both
        // show as selected.
        tv_message.setSelected(TextUtils.equals(gridText, data.getSortShowInfo()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof GridInspectionGridListActivity){
                    ((GridInspectionGridListActivity) context).changeSortPlan(position);
                    gridText = data.getSortShowInfo();
                    // A full redraw is needed because the row that was selected before must also
                    // clear its selected state.
                    notifyDataSetChanged();
                }else {
                    Log.w(TAG, "else data  data  data");
                }
            }
        });
    }
}
