/*
 * Draws a car-pool track as a vertical timeline with one row per TaskLocus. The dot and connector
 * lines are picked from the row's position and, for the first row, from its status.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sf.basebiz.base.BaseBindingAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolLocusHttpBean;
import com.sf.leafnet.handover.databinding.RvItemCarPoolLocusBinding;

import java.util.List;

public class CarPoolLocusAdapter extends BaseBindingAdapter<CarPoolLocusHttpBean.TaskLocus, RvItemCarPoolLocusBinding> {
    public CarPoolLocusAdapter(Context context, List<CarPoolLocusHttpBean.TaskLocus> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.rv_item_car_pool_locus;
    }

    @Override
    protected void onBindItem(RvItemCarPoolLocusBinding binding, CarPoolLocusHttpBean.TaskLocus taskLocus, int position) {
        binding.setTaskLocus(taskLocus);
        // Rows are recycled, so the vertical line is made visible again before the last-row check
        // may hide it.
        binding.verticalLine.setVisibility(View.VISIBLE);
        // The first row has no connector above it. With classify type "2", its dot is black for
        // status "700", red for "800" and orange for anything else; other classify types always
        // get black.
        if (position == 0){
            binding.lineConnect.setVisibility(View.INVISIBLE);
            if (TextUtils.equals(taskLocus.getCarPoolClassifyType(), "2")){
                if ("700".equals(taskLocus.getTaskCurrentTosStatus())){
                    binding.ivDot.setImageResource(R.drawable.bg_black_dot);
                }else if ("800".equals(taskLocus.getTaskCurrentTosStatus())){
                    binding.ivDot.setImageResource(R.drawable.bg_red_dot);
                }else {
                    binding.ivDot.setImageResource(R.drawable.bg_orange_dot);
                }
            }else {
                binding.ivDot.setImageResource(R.drawable.bg_black_dot);
            }
        }else {
            // Later rows get a gray dot and a connector. Only the last one, for example position 2
            // of 3 items, hides the vertical line. A single-item list never reaches this branch,
            // so its line stays visible.
            binding.lineConnect.setVisibility(View.VISIBLE);
            binding.ivDot.setImageResource(R.drawable.bg_gray_dot);
            if (position == items.size() - 1){
                binding.verticalLine.setVisibility(View.GONE);
            }
        }
    }
}
