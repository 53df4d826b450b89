/*
 * Fills a list of joint tasks for a fragment, using a second layout for the last row. Each row
 * shows the task name and address, then its state: handled tasks are white with no click listener,
 * while the rest use a selector background and send clicks to the fragment's clickJointTaskList.
 * The data list is swapped with setDatas and read from getDatas; rows reuse a Holder kept in the
 * view's tag.
 */
package com.sf.leafnet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.leafnet.bean.HandSendJointTask;
import com.sf.leafnet.fragment.HandSendJointTaskFragment;
import com.sf.leafnet.oldnet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 手持支线任务适配器
 */
public class HandSendJointAdapter extends BaseAdapter {

    private HandSendJointTaskFragment fragment;
    /**
     * Two view types, normal and last, so the list keeps reused views of each layout apart.
     */
    private int VIEW_TYPE_COUNT = 2;
    private int TYPE_NORMAL = 0;
    private int TYPE_LAST = 1;
    private List<HandSendJointTask> mDatas = new ArrayList<>();

    public HandSendJointAdapter(HandSendJointTaskFragment fragment) {
        this.fragment = fragment;
    }

    public void setDatas(List<HandSendJointTask> datas) {
        // Stores the reference as given; a null list makes getCount return 0.
        mDatas = datas;
    }

    public List<HandSendJointTask> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public HandSendJointTask getItem(int position) {
        // With a non-null list, an out-of-range position fails in List.get rather than returning
        // null.
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            // The layout is chosen only when inflating; a reused view already matches its type
            // because the list reuses views by type.
            int viewType = getItemViewType(position);
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(viewType == TYPE_NORMAL ? R.layout.hand_send_task_item : R.layout.hand_send_last_item,
                            parent, false);
            holder = new Holder();
            convertView.setTag(holder);
            holder.tvHandling = convertView.findViewById(R.id.tv_handling);
            //CheckBox 选中样式
            holder.ivSelect = convertView.findViewById(R.id.iv_select);
            //任务名称
            holder.tvTaskName = convertView.findViewById(R.id.tv_name);
            //任务地址
            holder.tvTaskAddress = convertView.findViewById(R.id.tv_address);
            //包裹数量
            holder.tvTaskCount = convertView.findViewById(R.id.tv_count);
            // Checkbox and count start hidden on every new row.
            holder.ivSelect.setVisibility(View.GONE);
            holder.tvTaskCount.setVisibility(View.GONE);
        } else {
            holder = (Holder) convertView.getTag();
        }
        HandSendJointTask task = getItem(position);
        if (task != null) {
            holder.tvTaskName.setText(task.getTaskName());
            holder.tvTaskAddress.setText(task.getTaskAddress());
            // The click target is the hand_send_item view inside the row, looked up on each bind.
            updateItemStatus(holder, task, convertView.findViewById(R.id.hand_send_item));
        }
        return convertView;
    }

    /**
     * Handled tasks get a white background, no click listener, a visible handling tag and the
     * disabled checkbox. Other tasks get the selector background, a click that opens the task's
     * dispatch to a rider and a checkbox reflecting isSelected.
     */
    private void updateItemStatus(Holder holder, HandSendJointTask task, View itemView) {
        // In this branch the count view is INVISIBLE, so it still takes its space in the layout.
        if (task.isHasHandled()) {
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
            itemView.setOnClickListener(null);
            holder.tvTaskCount.setVisibility(View.INVISIBLE);
            holder.tvHandling.setVisibility(View.VISIBLE);
            holder.ivSelect.setImageResource(R.drawable.hand_send_checkbox_unable);
            holder.tvTaskName.setTextColor(holder.tvTaskName.getContext().getResources().getColor(R.color.Color_B));
        } else {
            // Both branches give the name the same color; only the checkbox icon differs.
            if (task.isSelected()) {
                holder.tvTaskName
                        .setTextColor(holder.tvTaskName.getContext().getResources().getColor(R.color.Color_A));
                holder.ivSelect.setImageResource(R.drawable.hand_send_checkbox_on);
            } else {
                holder.tvTaskName
                        .setTextColor(holder.tvTaskName.getContext().getResources().getColor(R.color.Color_A));
                holder.ivSelect.setImageResource(R.drawable.hand_send_checkbox_off);
            }
            itemView.setBackground(
                    itemView.getContext().getResources().getDrawable(R.drawable.background_white_selector_color));
            // The lambda captures this bind's task, so a click always reports the task last bound
            // to the row.
            itemView.setOnClickListener(v -> fragment.clickJointTaskList(task));
            // Concatenating with "" turns the count number into text.
            holder.tvTaskCount.setText("" + task.getPackageCount());
            holder.tvHandling.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final item gets TYPE_LAST; for an empty list size - 1 is -1, which no position
        // equals.
        if (null != mDatas && position == mDatas.size() - 1) {
            return TYPE_LAST;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    private static class Holder {
        //多选勾选状态
        ImageView ivSelect;
        //任务名称
        TextView tvTaskName;
        //任务地址
        TextView tvTaskAddress;
        //任务包裹数量
        TextView tvTaskCount;
        //正在发车状态
        TextView tvHandling;
    }

}
