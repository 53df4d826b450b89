/*
 * Binds timeliness beans into rounded option rows that show each timeliness type. The selected
 * option gets a blue outline, a highlight color and, after a 100 ms delay, bold text. The pending
 * bold task is kept in the row's ViewHolder so that a later bind of the same recycled row can
 * cancel it.
 */
package com.sf.leafnet.buildbag.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.TimelinessBean;

/**
 * describe: 集包模块现收时效
 */
public class BuildTimelinessAdapter extends CommonBaseAdapter<TimelinessBean> {

    public BuildTimelinessAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {
        TextView tvTitle;
        LinearLayout llContainer;
        /**
         * The last bold task posted for this row; null until the row first shows a selected bean.
         */
        Runnable boldTask;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_build_bag_simple_text, null);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.llContainer = convertView.findViewById(R.id.llContainer);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Cancelling first stops a task posted for the row's previous, selected bean from bolding
        // the row after it has been rebound to an unselected one. The font, color and gray outline
        // are then reset to the unselected look.
        holder.tvTitle.removeCallbacks(holder.boldTask);
        holder.tvTitle.setTypeface(null, Typeface.NORMAL);
        holder.tvTitle.setTextColor(UiUtils.getColor(R.color.color232323));
        holder.llContainer.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_stroke_radius_20));

        TimelinessBean bean = mList.get(position);
        holder.tvTitle.setText(bean.getTimelinessType());

        if (bean.isSelect()) {
            holder.llContainer.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_radius_20));
            holder.tvTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
            ViewHolder finalHolder = holder;
            holder.boldTask = new Runnable() {
                @Override
                public void run() {
                    finalHolder.tvTitle.setTypeface(null, Typeface.BOLD);
                }
            };
            holder.tvTitle.postDelayed(holder.boldTask, 100);
        }

        return convertView;
    }
}
