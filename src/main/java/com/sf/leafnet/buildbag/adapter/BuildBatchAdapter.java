/*
 * Renders batch choices as pill-shaped rows using one layout with two alternative blocks, a plan
 * block and an HM block; the adapter-wide isBatchHM flag picks which one is visible for every row.
 * A row is marked recommended when its batch group equals curBatchCode. A selected row gets a blue
 * outline, the primary color and, after a 100 ms delay, bold text. Each bind first hides both
 * recommend tags and both blocks and cancels the bold runnable left by a previous bind. Both
 * setters only store state, so the caller must refresh the list for changes to show.
 */
package com.sf.leafnet.buildbag.adapter;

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
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.BatchInfoBean;
import com.evrario.lib.sfdesign.badge.Badge;

public class BuildBatchAdapter extends CommonBaseAdapter<BatchInfoBean> {

    /**
     * Adapter-wide rather than per row: true shows the HM block for every item, false the plan
     * block.
     */
    private boolean isBatchHM = false;

    /**
     * Compared with each bean's batch group via TextUtils.equals, so a null code matches only a
     * bean whose group is also null.
     */
    private String curBatchCode;


    public BuildBatchAdapter(Context context) {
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
            viewHolder.tvRecommendTag = (Badge) convertView.findViewById(R.id.sfbRecommendTag);

            viewHolder.rlHMBatch = (RelativeLayout) convertView.findViewById(R.id.rlHMBatch);
            viewHolder.llBatchHM = (LinearLayout) convertView.findViewById(R.id.llBatchHM);
            viewHolder.tvBatchHM = (TextView) convertView.findViewById(R.id.tvBatchHM);
            viewHolder.tvRecommendHMTag = (TextView) convertView.findViewById(R.id.tvRecommendHMTag);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BatchInfoBean batchInfoBean = mList.get(position);

        viewHolder.tvRecommendTag.setVisibility(View.GONE);
        // Cancels bold runnables posted by this view's previous bind; without this, a row recycled
        // within 100 ms of showing a selected batch could turn bold after being rebound to an
        // unselected one.
        viewHolder.tvBatchHM.removeCallbacks(viewHolder.boldHMRunnable);
        viewHolder.tvBatch.removeCallbacks(viewHolder.boldRunnable);
        viewHolder.tvRecommendHMTag.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvRecommendHMTag.setVisibility(View.GONE);

        // Both blocks are hidden first, and then exactly one is made visible by the branch below.
        viewHolder.rlPlanBatch.setVisibility(View.GONE);
        viewHolder.rlHMBatch.setVisibility(View.GONE);

        if (isBatchHM) {
            viewHolder.rlHMBatch.setVisibility(View.VISIBLE);
            viewHolder.tvBatchHM.setTypeface(null, Typeface.NORMAL);
            viewHolder.llBatchHM.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_stroke_radius_20));
            viewHolder.tvBatchHM.setTextColor(UiUtils.getColor(R.color.color999999));
            if (batchInfoBean != null) {
                viewHolder.tvBatchHM.setText(batchInfoBean.getBatchGroupName());

                // This branch only shows the tag; the hide above is what clears it for rows that
                // do not match.
                if (TextUtils.equals(curBatchCode, batchInfoBean.getBatchGroup())) {
                    viewHolder.tvRecommendHMTag.setVisibility(View.VISIBLE);
                    viewHolder.tvRecommendHMTag.setText(UiUtils.getString(R.string.build_bag_recommend));
                }
                if (batchInfoBean.isSelect()) {
                    viewHolder.llBatchHM.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_radius_20));
                    viewHolder.tvBatchHM.setTextColor(UiUtils.getColor(R.color.Color_P));
                    // Kept in the holder so the next bind of this view can cancel it with
                    // removeCallbacks.
                    viewHolder.boldHMRunnable = new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.tvBatchHM.setTypeface(null, Typeface.BOLD);
                        }
                    };
                    viewHolder.tvBatchHM.postDelayed(viewHolder.boldHMRunnable, 100);
                }
                // Checked after the selection styling, so an "OV" batch keeps the divider_line
                // text color even when selected, while its outline stays blue and it still turns
                // bold.
                if (TextUtils.equals(batchInfoBean.getBatchTag(), "OV")) {
                    viewHolder.tvBatchHM.setTextColor(UiUtils.getColor(R.color.divider_line));
                }
            }
        } else {
            viewHolder.rlPlanBatch.setVisibility(View.VISIBLE);

            viewHolder.llBatch.setVisibility(View.VISIBLE);
            viewHolder.tvBatch.setTypeface(null, Typeface.NORMAL);
            viewHolder.llBatch.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_stroke_radius_20));
            viewHolder.tvBatch.setTextColor(UiUtils.getColor(R.color.color999999));
            if (batchInfoBean != null) {
                viewHolder.tvBatch.setText(batchInfoBean.getBatchGroupName());

                if (TextUtils.equals(curBatchCode, batchInfoBean.getBatchGroup())) {
                    viewHolder.tvRecommendTag.setVisibility(View.VISIBLE);
                    viewHolder.tvRecommendTag.setText(UiUtils.getString(R.string.build_bag_recommend));
                }
                if (batchInfoBean.isSelect()) {
                    viewHolder.llBatch.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_radius_20));
                    viewHolder.tvBatch.setTextColor(UiUtils.getColor(R.color.Color_P));
                    viewHolder.boldRunnable = new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.tvBatch.setTypeface(null, Typeface.BOLD);
                        }
                    };
                    viewHolder.tvBatch.postDelayed(viewHolder.boldRunnable, 100);
                }
                if (TextUtils.equals(batchInfoBean.getBatchTag(), "OV")) {
                    viewHolder.tvBatch.setTextColor(UiUtils.getColor(R.color.divider_line));
                }
            }
        }
        return convertView;
    }

    /**
     * Read on the next bind only; nothing here refreshes rows already on screen.
     */
    public void setCurBatchCode(String mCurBatchCode) {
        curBatchCode = mCurBatchCode;
    }

    public void setBatchHM(boolean batchHM) {
        this.isBatchHM = batchHM;
    }

    static class ViewHolder {
        LinearLayout llBatch;
        TextView tvBatch;
        Badge tvRecommendTag;

        RelativeLayout rlPlanBatch;

        RelativeLayout rlHMBatch;
        LinearLayout llBatchHM;
        TextView tvBatchHM;
        TextView tvRecommendHMTag;

        /**
         * The last bold runnable posted for each block; both stay null until a selected row has
         * been bound.
         */
        Runnable boldRunnable;
        Runnable boldHMRunnable;
    }

}
