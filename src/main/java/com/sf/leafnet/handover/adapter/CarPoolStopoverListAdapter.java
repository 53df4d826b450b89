/*
 * Binds each stopover of a car-pool detail into a row, handing the layout both the item and the
 * adapter's context.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;

import com.sf.basebiz.base.BaseBindingAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolDetail;
import com.sf.leafnet.handover.databinding.RvItemSolutionStopoverInfoBinding;

import java.util.List;

public class CarPoolStopoverListAdapter extends BaseBindingAdapter<CarPoolDetail.StopOverItemInfo, RvItemSolutionStopoverInfoBinding>{
    public CarPoolStopoverListAdapter(Context context, List<CarPoolDetail.StopOverItemInfo> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.rv_item_solution_stopover_info;
    }

    @Override
    protected void onBindItem(RvItemSolutionStopoverInfoBinding binding, CarPoolDetail.StopOverItemInfo stopOverItemInfo, int position) {
        binding.setItemBean(stopOverItemInfo);
        // The context is handed to the binding so expressions in the layout can use it alongside
        // the item.
        binding.setCxt(context);
    }
}
