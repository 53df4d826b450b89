/*
 * Renders batch-group choices as rows with a name, an optional recommended tag and selected
 * styling. Each bind first resets fonts, colours, the background and the tag, then applies the
 * item's flags. A selected row turns bold through a Runnable posted 100 ms later, which is kept in
 * the holder so that a later bind of the same view can cancel it.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.bean.CustomBatchInfoBean;
import com.sf.leafnet.oldnet.R;

public class CustomBatchSelectAdapter extends CommonBaseAdapter<CustomBatchInfoBean> {

    public CustomBatchSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_custom_select_batch, null);
            holder.rlCustomBatch = convertView.findViewById(R.id.rlCustomBatch);
            holder.llCustomBatch = convertView.findViewById(R.id.llCustomBatch);
            holder.tvCustomBatch = convertView.findViewById(R.id.tvCustomBatch);
            holder.tvCustomRecommendTag = convertView.findViewById(R.id.tvCustomRecommendTag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomBatchInfoBean bean = mList.get(position);
        holder.tvCustomRecommendTag.setTypeface(null, Typeface.NORMAL);
        holder.tvCustomRecommendTag.setVisibility(View.GONE);
        holder.llCustomBatch.setVisibility(View.VISIBLE);
        // Cancels a bold change still pending from this view's previous bind. Without it, a
        // recycled row that is no longer selected could turn bold after being reset.
        holder.tvCustomBatch.removeCallbacks(holder.boldRunnable);
        holder.tvCustomBatch.setTypeface(null, Typeface.NORMAL);
        holder.llCustomBatch.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_stroke_radius_20));
        holder.tvCustomBatch.setTextColor(UiUtils.getColor(R.color.color999999));
        if (null != bean) {
            holder.tvCustomBatch.setText(bean.getBatchGroupName());
            // A recommend flag of exactly "1" shows the tag; any other value, including null,
            // leaves it hidden.
            if (TextUtils.equals("1", bean.getRecommendFlag())) {
                holder.tvCustomRecommendTag.setVisibility(View.VISIBLE);
                holder.tvCustomRecommendTag.setText(UiUtils.getString(R.string.pbw_select_bag_recommend));
            }
            if (bean.isSelect()) {
                holder.llCustomBatch.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_radius_20));
                holder.tvCustomBatch.setTextColor(UiUtils.getColor(R.color.Color_P));
                holder.boldRunnable = new Runnable() {
                    @Override
                    public void run() {
                        holder.tvCustomBatch.setTypeface(null, Typeface.BOLD);
                    }
                };
                // The bold typeface is applied 100 ms after binding, while the colour and border
                // change at once.
                holder.tvCustomBatch.postDelayed(holder.boldRunnable, 100);
            }
            // Tag "OV" is checked last, so its text colour wins over the selected colour set
            // above.
            if (TextUtils.equals(bean.getBatchTag(), "OV")) {
                holder.tvCustomBatch.setTextColor(UiUtils.getColor(R.color.divider_line));
            }
        }
        return convertView;
    }

    /**
     * boldRunnable holds only the latest task posted for this row's view.
     */
    static class ViewHolder {
        RelativeLayout rlCustomBatch;
        LinearLayout llCustomBatch;
        TextView tvCustomBatch;
        TextView tvCustomRecommendTag;
        Runnable boldRunnable;
    }
}
