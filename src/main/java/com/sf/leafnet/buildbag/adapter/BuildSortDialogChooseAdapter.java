/*
 * Shows a list of plain strings as one-line rows of a choice dialog. The list is given once in the
 * constructor and appended to the adapter's list, and getViewChild reuses recycled rows through a
 * ViewHolder stored in the row tag.
 */
package com.sf.leafnet.buildbag.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildbag.R;

import java.util.List;

/**
 * 集包扫描弹窗选择列表的适配器
 */
public class BuildSortDialogChooseAdapter extends CommonBaseAdapter<String> {

    private Context mContext;

    public BuildSortDialogChooseAdapter(Context context, List<String> scheduleList) {
        super(context);
        this.mContext = context;
        this.addListAtEnd(scheduleList);
    }

    class ViewHolder {
        TextView mTvSortSchedule;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        // getItem returns Object here, so the cast restores the String type the adapter is
        // declared with.
        String scheduleStr = (String) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dialog_choose, null);
            holder.mTvSortSchedule = convertView.findViewById(R.id.tv_item_sort_schedule);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvSortSchedule.setText(scheduleStr);
        return convertView;
    }
}
