/*
 * Lists department codes as single text rows in a choice dialog, with the items given at
 * construction appended to the base adapter's list.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.DeptCodeBean;

import java.util.List;

/**
 * 网点选择Adapter
 */
public class DeptChooseAdapter extends CommonBaseAdapter<DeptCodeBean> {
    /**
     * 通过Constructor构造Adapter
     *
     * @param context Context
     */
    public DeptChooseAdapter(Context context, List<DeptCodeBean> list) {
        super(context);
        addListAtEnd(list);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        // getItem returns Object, hence the cast; a null item shows an empty code.
        DeptCodeBean bean = (DeptCodeBean) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dialog_choose, null);
            holder.mTvSortSchedule = convertView.findViewById(R.id.tv_item_sort_schedule);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvSortSchedule.setText(bean == null ? "" : bean.getCode());
        // 重置加粗属性，重用item在其他item点击时被重置属性
        holder.mTvSortSchedule.setTypeface(null, Typeface.NORMAL);

        return convertView;
    }


    /**
     * Holds the single text view so that it is looked up only when a row is first inflated.
     */
    static class ViewHolder {
        TextView mTvSortSchedule;
    }
}
