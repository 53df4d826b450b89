/*
 * Shows a fixed set of strings as the rows of a choice dialog. The constructor appends the given
 * list through CommonBaseAdapter's addListAtEnd. getViewChild reuses rows through a ViewHolder tag
 * and sets each row's text to the item at its position.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.oldnet.R;

import java.util.List;

/**
 * @Desc: 选择对话框列表适配器
 */
public class ColdChooseAdapter extends CommonBaseAdapter<String> {

    public ColdChooseAdapter(Context context, List<String> list) {
        super(context);
        addListAtEnd(list);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        // The item is cast back to String, the element type this adapter was built with.
        final String bean = (String) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dialog_choose, null);
            holder.mTvSortSchedule = (TextView) convertView.findViewById(R.id.tv_item_sort_schedule);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvSortSchedule.setText(bean);
        return convertView;
    }

    static class ViewHolder {
        TextView mTvSortSchedule;
    }
}
