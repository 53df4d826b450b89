/*
 * Binds heavy-goods handover task rows. Each row shows the handover name and number, a count, a
 * start time and a status label, and status-3 rows are drawn in the hint colour. After the base
 * class handles notifyDataAllSort, the adapter regroups mLists so that status-1 tasks come first
 * while every other task keeps its relative order.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.sf.baseutils.DateUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.adapter.SimpleTypeSortAdapter;
import com.sf.leafnet.autowarehouse.util.StringUtil;
import com.sf.leafnet.bean.HeavyJointTaskBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.util.HandSendUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 重货交接-任务列表适配器
 */
public class HeavyJointTaskAdapter extends SimpleTypeSortAdapter<HeavyJointTaskBean> {

    public HeavyJointTaskAdapter(Context context, List<HeavyJointTaskBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        // A fresh empty bean stands in when position is past the end of mLists, so binding never
        // indexes out of range and the row shows the bean's default values.
        HeavyJointTaskBean item = new HeavyJointTaskBean();
        if (mLists != null && mLists.size() > position) {
            item = mLists.get(position);
        }
        TextView tvProcessorNo = (TextView) holder.getViewForId(R.id.tv_processor_no);
        // The typeface is reset on every bind, so a recycled view never keeps a style set for an
        // earlier row.
        tvProcessorNo.setTypeface(null, Typeface.NORMAL);
        tvProcessorNo.setText(String.format("%s(%s)", item.getHandoverName(), item.getHandoverNo()));
        TextView tvCount = (TextView) holder.getViewForId(R.id.tv_count);
        // The count is inserted into a format string resource using the device's default locale.
        tvCount.setText(String.format(Locale.getDefault(), context.getString(R.string.heavy_joint_task_count), item.getNum()));
        tvCount.setTypeface(null, Typeface.NORMAL);
        TextView tvStartTime = (TextView) holder.getViewForId(R.id.tv_start_time);
        // createTime is parsed with DateUtil's first date format, and HandSendUtil then formats
        // the result as an hour-and-minute label.
        tvStartTime.setText(HandSendUtil.formatWithHhMm(DateUtil.getTime(item.getCreateTime(), DateUtil.getDateFormat1())));
        // The status label is set first and the colours after it; both run on every bind, so
        // reused holders are fully overwritten.
        updateStatusView(item.getStatus(), holder);
        updateItemStatus(holder, item);
    }

    /**
     * Status 3 gives all three texts the hint colour. Any other status gives the start time
     * Color_A and the count and processor texts Color_B, so a reused row never stays grey.
     */
    private void updateItemStatus(SimpleTypeAdapter.SimpleViewHolder holder, HeavyJointTaskBean heavyJointTaskBean) {
        //无效 字体颜色变灰
        if (heavyJointTaskBean.getStatus() == 3) {
            int hintColor = context.getResources().getColor(R.color.new_task_text_hint);
            setTextColor(holder, hintColor, hintColor);
        } else {
            setTextColor(holder, context.getResources().getColor(R.color.Color_A), context.getResources().getColor(R.color.Color_B));
        }
    }

    /**
     * The first colour applies only to the start time, and the second applies to the count and the
     * processor text.
     */
    private void setTextColor(SimpleTypeAdapter.SimpleViewHolder holder, int startTimeColor, int color) {
        ((TextView) holder.getViewForId(R.id.tv_count)).setTextColor(color);
        ((TextView) holder.getViewForId(R.id.tv_processor_no)).setTextColor(color);
        ((TextView) holder.getViewForId(R.id.tv_start_time)).setTextColor(startTimeColor);
    }

    /**
     * Statuses 1, 2 and 3 each map to a text, a style and a background. Any other value leaves
     * stateText empty, so the label is hidden and the -1 placeholders are never passed to the
     * view.
     */
    private void updateStatusView(int status, SimpleTypeAdapter.SimpleViewHolder holder) {
        TextView tvTaskState = (TextView) holder.getViewForId(R.id.tv_task_state);
        String stateText = "";
        int style = -1;
        int backgroundId = -1;
        switch (status) {
            case 1:
                stateText = context.getString(R.string.hand_send_handling);
                style = R.style.Label_blue;
                backgroundId = R.drawable.public_label_green_shape;
                break;
            case 2:
                stateText = context.getString(R.string.old_net_statistics_complete);
                style = R.style.Label_light_gray;
                backgroundId = R.drawable.public_label_gray_shape;
                break;
            case 3:
                stateText = context.getString(R.string.heavy_joint_task_invalid);
                style = R.style.Label_red;
                backgroundId = R.drawable.public_label_green_shape;
                break;
        }
        // This blank check is what keeps the -1 style and background ids from being used.
        if (StringUtil.isNotBlank(stateText)) {
            tvTaskState.setVisibility(View.VISIBLE);
            tvTaskState.setText(stateText);
            tvTaskState.setTextAppearance(context, style);
            tvTaskState.setBackground(context.getResources().getDrawable(backgroundId));
        } else {
            tvTaskState.setVisibility(View.GONE);
        }
    }

    /***
     *  重写 排序方法, 处理中的任务排在最前，其余任务保持原顺序
     */
    @Override
    public void notifyDataAllSort(List<HeavyJointTaskBean> list) {
        // The base class handles the incoming list first, and the regrouping below then works on
        // mLists as that call leaves it.
        super.notifyDataAllSort(list);
        List<HeavyJointTaskBean> temp = new ArrayList<>();
        List<HeavyJointTaskBean> normalList = new ArrayList<>();
        // The split is stable. For example, statuses [2a, 1b, 3c, 1d] give temp [1b, 1d] and
        // normalList [2a, 3c], and the final order is [1b, 1d, 2a, 3c].
        for (int i = 0; i < mLists.size(); i++) {
            if (1 == mLists.get(i).getStatus()) {
                temp.add(mLists.get(i));
            } else {
                normalList.add(mLists.get(i));
            }
        }
        mLists.clear();
        mLists.addAll(normalList);
        // Inserting temp at index 0 after the other tasks are added puts the in-progress tasks
        // ahead of them in their original order.
        mLists.addAll(0, temp);
        notifyDataSetChanged();
    }

    @Override
    public int layoutId() {
        return R.layout.item_heavy_joint_task;
    }

}
