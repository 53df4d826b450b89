/*
 * Shows scanned or chosen materials in a data-bound list where each row has decrease and increase
 * buttons. A click changes the count on the row's bound bean and puts that bean back into items at
 * the row's position. It then tells the optional listener so the caller can react to the change.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;

import com.sf.basebiz.base.BaseBindingAdapter;
import com.sf.basebiz.bean.MaterialScanRvItemBean;
import com.sf.leafnet.R;
import com.sf.leafnet.databinding.RvMaterialScanResultBinding;

import java.util.List;

public class ScanOrChoosedMaterialListAdapter extends BaseBindingAdapter<MaterialScanRvItemBean, RvMaterialScanResultBinding> {

    private static final String TAG = "ScanOrChoosedMaterialLi";
    /**
     * Optional: when it is null, count changes happen without any callback.
     */
    OnIncreaseOrDecreaseListener mListener;

    public ScanOrChoosedMaterialListAdapter(Context context, List<MaterialScanRvItemBean> list) {
        super(context, list);
    }

    public void setListener(OnIncreaseOrDecreaseListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.rv_material_scan_result;
    }

    @Override
    protected void onBindItem(RvMaterialScanResultBinding binding, MaterialScanRvItemBean item, int pos) {
        binding.setBean(item);

        // Both click handlers capture pos at bind time, so if items shift without a rebind, the
        // write-back goes to the old index.
        binding.ivDecrease.setOnClickListener(v -> {
            onDecreaseClick(binding, pos);
        });

        binding.ivIncrease.setOnClickListener(v -> {
            onIncreaseClick(binding, pos);
        });

        binding.tvName.setTypeface(null, Typeface.NORMAL);
    }

    public void onDecreaseClick(RvMaterialScanResultBinding binding, int pos) {
        // The count floors at zero: a count of 0 gives -1, which Math.max clamps back to 0.
        // onDecrease still fires even though nothing changed.
        int count = binding.getBean().getCount() - 1;
        binding.getBean().setCount(Math.max(count, 0));
        items.set(pos, binding.getBean());
        if (mListener != null) mListener.onDecrease();

    }


    public void onIncreaseClick(RvMaterialScanResultBinding binding, int pos) {
        // Increase has no upper bound and always notifies the listener.
        int count = binding.getBean().getCount() + 1;
        binding.getBean().setCount(count);
        items.set(pos, binding.getBean());
        if (mListener != null) mListener.onIncrease();
    }

    public interface OnIncreaseOrDecreaseListener {
        void onIncrease();

        void onDecrease();
    }
}
