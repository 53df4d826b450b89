/*
 * Presents a list of strings as single-text rows using the item_sop_dialog_choose layout. The
 * constructor appends the given list to the base adapter's data, and getViewChild reuses rows
 * through a ViewHolder tag, writing the item text on each bind.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.R;

import java.util.List;

public class PaperChooseAdapter extends CommonBaseAdapter<String> {

    /**
     * Kept from the constructor; row inflation uses the base adapter's mInflater instead.
     */
    private Context mContext;

    public PaperChooseAdapter(Context context, List<String> mySortQueneItems) {
        super(context);
        mContext = context;
        addListAtEnd(mySortQueneItems);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        // getItem returns Object, hence the cast to String.
        String item = (String) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout root's layout params are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.item_sop_dialog_choose, null);
            viewHolder.mTvSortSchedule = (TextView) convertView.findViewById(R.id.tv_item_sort_schedule);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTvSortSchedule.setText(item);
        return convertView;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; it only caches the
     * text view.
     */
    class ViewHolder {
        TextView mTvSortSchedule;
    }
}
