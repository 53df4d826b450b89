/*
 * Lists strings for a choice dialog: the constructor appends the given strings to the base
 * adapter's list. Each row shows one of them in a single text view, reusing row views through a
 * holder stored in their tag.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;

import java.util.List;

public class PrebuildSortDialogChooseAdapter extends CommonBaseAdapter<String> {

    private Context mContext;


    public PrebuildSortDialogChooseAdapter(Context context,List<String> mPreEditCountString) {
        super(context);
        mContext = context;
        // The items are added during construction, so the list is already filled when the adapter
        // is first attached.
        addListAtEnd(mPreEditCountString);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final String item = (String) getItem(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dialog_choose, null);
            holder.mTvSortSchedule = convertView.findViewById(R.id.tv_item_sort_schedule);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvSortSchedule.setText(item);

        return convertView;
    }


    class ViewHolder {
        TextView mTvSortSchedule;
    }
}
