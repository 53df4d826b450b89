/*
 * Presents a list of strings as single-text rows for a choice dialog. The constructor appends the
 * given list to the base adapter's data. getViewChild reuses rows through a ViewHolder tag,
 * writing the item text and forcing a normal typeface on each bind.
 */
package com.sf.leafnet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.oldnet.R;

import java.util.List;

public class OldNetDialogChooseAdapter extends CommonBaseAdapter<String> {

    /**
     * Kept from the constructor; row inflation uses the base adapter's mInflater instead.
     */
    private Context mContext;

    public OldNetDialogChooseAdapter(Context context, List<String> mySortQueneItems) {
        super(context);
        mContext = context;
        addListAtEnd(mySortQueneItems);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        // getItem returns Object, hence the cast to String.
        String item = (String) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout root's layout params are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.item_dialog_choose, null);
            viewHolder.mTvSortSchedule = (TextView) convertView.findViewById(R.id.tv_item_sort_schedule);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTvSortSchedule.setText(item);
        // Normal weight is set on every bind so a reused row never carries a different text style.
        viewHolder.mTvSortSchedule.setTypeface(null, Typeface.NORMAL);
        return convertView;
    }

    static class ViewHolder {
        TextView mTvSortSchedule;
    }
}
