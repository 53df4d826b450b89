/*
 * Shows a list of strings, one per row, for a choice dialog. The list given to the constructor is
 * added to the base adapter's data when the adapter is built. Each bind sets the row text and
 * resets the typeface to normal.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;

import java.util.List;

public class DialogChooseAdapter extends CommonBaseAdapter<String> {

    private Context mContext;

    public DialogChooseAdapter(Context context, List<String> list) {
        super(context);
        mContext = context;
        // The entries are added once here through addListAtEnd; later changes go through the base
        // adapter.
        addListAtEnd(list);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {

        // The string for this position fills the row's single text view.
        final String item = (String) getItem(position);

        final View view;
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_dialog_choose, null);

            holder.mTvSortSchedule = view.findViewById(R.id.tv_item_sort_schedule);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvSortSchedule.setText(item);
        holder.mTvSortSchedule.setTypeface(null, Typeface.NORMAL);

        return view;
    }

    static class ViewHolder {
        TextView mTvSortSchedule;
    }
}
