/*
 * Shows tasks as checkbox rows, only one of which is meant to be checked at a time. The selected
 * TaskBean is kept in mSelectedTask, and the box currently showing it is kept in
 * mCurrentSelectedCB. Each bind recomputes the checked state from the selected task, so recycled
 * rows do not carry a stale tick. Checking a row unchecks the previous box, records the new task
 * and reports it. Unchecking clears both fields.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sf.leafnet.bean.TaskBean;
import com.sf.leafnet.oldnet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择任务适配器
 */

public class SelectTaskAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts empty. setDatas may replace it with null, which getCount treats as an empty list.
     */
    private List<TaskBean> datas = new ArrayList<>();

    public SelectTaskAdapter(Context context, OnTaskSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setDatas(List<TaskBean> datas) {
        this.datas = datas;
    }

    public List<TaskBean> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return null == datas ? 0 : datas.size();
    }

    @Override
    public TaskBean getItem(int position) {
        return null != datas && datas.size() > position ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskBean taskBean = getItem(position);
        Holder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.old_net_express_type_item_group, parent, false);
            holder = new Holder();
            holder.cbItem = (CheckBox) convertView.findViewById(R.id.cb_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // When no task exists at this position, the row is returned as it was last bound, old
        // listener included.
        if (null == holder || null == taskBean) {
            return convertView;
        }
        holder.cbItem.setText(taskBean.getName());
        // The listener is detached before setChecked, so restoring state during binding does not
        // fire the callback or change the selection.
        holder.cbItem.setOnCheckedChangeListener(null);
        // Matched by reference: after setDatas with new bean objects, no row shows as checked even
        // if a bean is equal to the old one.
        boolean selected = taskBean == mSelectedTask;
        holder.cbItem.setChecked(selected);
        if (selected) {
            mCurrentSelectedCB = holder.cbItem;
        } else if (mCurrentSelectedCB == holder.cbItem) {
            mCurrentSelectedCB = null;
        }
        final Holder cbHolder = holder;
        cbHolder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (null != mCurrentSelectedCB) {
                        // Unchecking the old box fires its own listener's else branch, which nulls
                        // both fields. The new values must therefore be assigned after this call,
                        // not before.
                        mCurrentSelectedCB.setChecked(false);
                    }
                    mCurrentSelectedCB = cbHolder.cbItem;
                    mSelectedTask = taskBean;
                    // The listener hears only selections; unchecking a box reports nothing.
                    if (null != listener) {
                        listener.onSelectTaskComplete(taskBean);
                    }
                } else {
                    mCurrentSelectedCB = null;
                    mSelectedTask = null;
                }
            }
        });
        return convertView;
    }

    private OnTaskSelectListener listener;

    public interface OnTaskSelectListener {
        void onSelectTaskComplete(TaskBean taskBean);
    }

    private CheckBox mCurrentSelectedCB;

    /**
     * The task whose box is checked, kept so recycled rows can be rebound.
     */
    private TaskBean mSelectedTask;

    private class Holder {
        private CheckBox cbItem;
    }
}
