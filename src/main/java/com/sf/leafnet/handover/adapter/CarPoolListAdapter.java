/*
 * Binds car-pool items into rows through data binding and opens the detail screen for the tapped
 * item.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import com.sf.basebiz.base.BaseBindingAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolListHttpBean;
import com.sf.leafnet.handover.databinding.RvItemCarPoolListBinding;
import com.sf.leafnet.handover.view.CarPoolDetailActivity;

import java.util.List;

public class CarPoolListAdapter extends BaseBindingAdapter<CarPoolListHttpBean.CarpoolItemBean, RvItemCarPoolListBinding> {
    public CarPoolListAdapter(Context context, List<CarPoolListHttpBean.CarpoolItemBean> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.rv_item_car_pool_list;
    }

    @Override
    protected void onBindItem(RvItemCarPoolListBinding binding, CarPoolListHttpBean.CarpoolItemBean itemBean, int position) {
        // The whole item goes to the layout through setItemBean. The line-code text is forced back
        // to normal typeface on each bind because rows are reused.
        binding.setItemBean(itemBean);
        binding.tvLineCode.setTypeface(null, Typeface.NORMAL);
        binding.viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item bean itself is put in the Intent under the key "task_id". That call
                // compiles only because the bean type is Serializable or Parcelable, and the
                // started activity receives a copy, not this object.
                Intent intent = new Intent(context, CarPoolDetailActivity.class);
                intent.putExtra("task_id", itemBean);
                context.startActivity(intent);
            }
        });
    }
}
