/*
 * Renders day-of-week batch choices with the same two-block layout as the batch list, showing
 * either the plan block or the HM block for every row depending on isBatchHM. A row is tagged
 * recommended when its day number equals DateUtil.getDayOfWeek(). A selected row gets a blue
 * outline, primary text color and, 100 ms later, bold text. Instead of cancelling delayed
 * runnables, each bind stores the bean as the text view's tag, and a runnable bolds only if the
 * tag still holds that same bean and the bean is still selected.
 */
package com.sf.leafnet.buildbag.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.BatchDayOfWeekBean;
import com.evrario.lib.sfdesign.badge.Badge;

public class BuildBatchWeekDayAdapter extends CommonBaseAdapter<BatchDayOfWeekBean> {

    /**
     * Read on every bind; a change made through setBatchHM appears only after the list is redrawn.
     */
    private boolean isBatchHM = false;


    public BuildBatchWeekDayAdapter(Context context) {
        super(context);
    }


    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_batch_detail, null);

            viewHolder.rlPlanBatch = (RelativeLayout) convertView.findViewById(R.id.rlPlanBatch);
            viewHolder.llBatch = (LinearLayout) convertView.findViewById(R.id.llBatch);
            viewHolder.tvBatch = (TextView) convertView.findViewById(R.id.tvBatch);
            viewHolder.sfbRecommendTag = (Badge) convertView.findViewById(R.id.sfbRecommendTag);

            viewHolder.rlHMBatch = (RelativeLayout) convertView.findViewById(R.id.rlHMBatch);
            viewHolder.llBatchHM = (LinearLayout) convertView.findViewById(R.id.llBatchHM);
            viewHolder.tvBatchHM = (TextView) convertView.findViewById(R.id.tvBatchHM);
            viewHolder.tvRecommendHMTag = (TextView) convertView.findViewById(R.id.tvRecommendHMTag);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BatchDayOfWeekBean batchInfoBean = mList.get(position);

        // Both recommend tags are hidden and both blocks collapsed up front, so a recycled row
        // starts blank before one block is shown.
        viewHolder.sfbRecommendTag.setVisibility(View.GONE);
        viewHolder.tvRecommendHMTag.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvRecommendHMTag.setVisibility(View.GONE);

        viewHolder.rlPlanBatch.setVisibility(View.GONE);
        viewHolder.rlHMBatch.setVisibility(View.GONE);

        if (isBatchHM) {
            viewHolder.rlHMBatch.setVisibility(View.VISIBLE);
            viewHolder.tvBatchHM.setTypeface(null, Typeface.NORMAL);
            // Stored on the text view, not on convertView, so it does not replace the ViewHolder
            // kept in the row's tag; a null bean stores null and no runnable is posted.
            viewHolder.tvBatchHM.setTag(batchInfoBean);
            viewHolder.llBatchHM.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_stroke_radius_20));
            viewHolder.tvBatchHM.setTextColor(UiUtils.getColor(R.color.color999999));
            if (batchInfoBean != null) {
                viewHolder.tvBatchHM.setText(batchInfoBean.getBatchDayOfWeekDisc());

                // Compared against the current day each time a row binds, so the recommended row
                // can move when the day changes and the list redraws.
                if (batchInfoBean.getBatchDayOfWeek() == DateUtil.getDayOfWeek()) {
                    viewHolder.tvRecommendHMTag.setVisibility(View.VISIBLE);
                    viewHolder.tvRecommendHMTag.setText(UiUtils.getString(R.string.build_bag_recommend));
                }
                if (batchInfoBean.isSelect()) {
                    viewHolder.llBatchHM.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_radius_20));
                    viewHolder.tvBatchHM.setTextColor(UiUtils.getColor(R.color.Color_P));
                    // Runnables are never removed, so several may queue on one view; the guard
                    // inside decides which of them has any effect.
                    viewHolder.tvBatchHM.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reference comparison: a runnable posted for an earlier bean finds a
                            // different tag after recycling and does nothing, and deselecting the
                            // bean within 100 ms also stops the bold.
                            if (viewHolder.tvBatchHM.getTag() == batchInfoBean && batchInfoBean.isSelect()) {
                                viewHolder.tvBatchHM.setTypeface(null, Typeface.BOLD);
                            }
                        }
                    }, 100);
                }
            }
        } else {
            viewHolder.rlPlanBatch.setVisibility(View.VISIBLE);

            viewHolder.llBatch.setVisibility(View.VISIBLE);
            viewHolder.tvBatch.setTypeface(null, Typeface.NORMAL);
            // Same tag scheme as the HM block above, applied to the plan block's text view.
            viewHolder.tvBatch.setTag(batchInfoBean);
            viewHolder.llBatch.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_stroke_radius_20));
            viewHolder.tvBatch.setTextColor(UiUtils.getColor(R.color.color999999));
            if (batchInfoBean != null) {
                viewHolder.tvBatch.setText(batchInfoBean.getBatchDayOfWeekDisc());

                if (batchInfoBean.getBatchDayOfWeek() == DateUtil.getDayOfWeek()) {
                    viewHolder.sfbRecommendTag.setVisibility(View.VISIBLE);
                    viewHolder.sfbRecommendTag.setText(UiUtils.getString(R.string.build_bag_recommend));
                }
                if (batchInfoBean.isSelect()) {
                    viewHolder.llBatch.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_radius_20));
                    viewHolder.tvBatch.setTextColor(UiUtils.getColor(R.color.Color_P));
                    viewHolder.tvBatch.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (viewHolder.tvBatch.getTag() == batchInfoBean && batchInfoBean.isSelect()) {
                                viewHolder.tvBatch.setTypeface(null, Typeface.BOLD);
                            }
                        }
                    }, 100);
                }
            }
        }
        return convertView;
    }


    /**
     * Only stores the flag; the caller must refresh the list to apply it.
     */
    public void setBatchHM(boolean batchHM) {
        this.isBatchHM = batchHM;
    }

    static class ViewHolder {
        LinearLayout llBatch;
        TextView tvBatch;
        Badge sfbRecommendTag;

        RelativeLayout rlPlanBatch;

        RelativeLayout rlHMBatch;
        LinearLayout llBatchHM;
        TextView tvBatchHM;
        TextView tvRecommendHMTag;
    }

}
