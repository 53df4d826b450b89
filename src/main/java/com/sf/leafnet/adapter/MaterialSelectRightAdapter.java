/*
 * Binds material item beans into data-bound rows where the minus and plus buttons change the
 * bean's count in place and a tap on the whole row reports the bean. Counts live in the beans held
 * in the base adapter's items list. Each count change is followed by a call to the optional
 * increase/decrease listener. Both listeners may be set at any time and are simply skipped while
 * null.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;

import com.sf.basebiz.base.BaseBindingAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.MaterialRightRvItemBean;
import com.sf.leafnet.databinding.RightRvMaterialSelectBinding;

import java.util.List;

public class MaterialSelectRightAdapter extends BaseBindingAdapter<MaterialRightRvItemBean, RightRvMaterialSelectBinding> {
    private static final String TAG = "ScanOrChoosedMaterialLi";

    /**
     * Shared callback type from ScanOrChoosedMaterialListAdapter; while null, count changes still
     * happen but nobody is told.
     */
    private ScanOrChoosedMaterialListAdapter.OnIncreaseOrDecreaseListener mListener;
    private OnRightRvItemClickListener mItemClickListener;

    public void setListener(ScanOrChoosedMaterialListAdapter.OnIncreaseOrDecreaseListener onIncreaseOrDecreaseListener) {
        this.mListener = onIncreaseOrDecreaseListener;
    }

    public MaterialSelectRightAdapter(Context context, List<MaterialRightRvItemBean> datas) {
        super(context, datas);
    }

    public void setItemClickListener(OnRightRvItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    protected void onBindItem(RightRvMaterialSelectBinding binding, MaterialRightRvItemBean bean, int position) {
        binding.setBean(bean);
        // The lambdas capture the position given at bind time, so a click acts on that index until
        // the row is bound again.
        binding.ivDecrease.setOnClickListener(v -> onDecreaseClick(position));
        binding.ivIncrease.setOnClickListener(v -> onIncreaseClick(position));
        binding.getRoot().setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onRightRvItemClick(bean, position);
            }
        });
        // Normal weight is forced on the three texts on every bind, whatever style the layout or
        // an earlier bind left on a reused row.
        binding.tvNum.setTypeface(null, Typeface.NORMAL);
        binding.tvSmallMaterial.setTypeface(null, Typeface.NORMAL);
        binding.tvName.setTypeface(null, Typeface.NORMAL);
    }

    public void onDecreaseClick(int position) {
        // Clamped at zero: a count of 3 becomes 2, while 0 stays 0 because max(-1, 0) is 0; the
        // listener is still called in that case.
        int count = Math.max(items.get(position).getCount() - 1, 0);
        MaterialRightRvItemBean currentBean = items.get(position);
        currentBean.setCount(count);
        // Writes back the same object that was read, so only the count inside it has changed.
        items.set(position, currentBean);
        if (mListener != null) {
            mListener.onDecrease();
        }
    }

    public void onIncreaseClick(int position) {
        // No upper bound: a count of 5 becomes 6.
        int count = items.get(position).getCount() + 1;
        MaterialRightRvItemBean currentBean = items.get(position);
        currentBean.setCount(count);
        items.set(position, currentBean);
        if (mListener != null) {
            mListener.onIncrease();
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.right_rv_material_select;
    }

    /**
     * Callback for a tap on the whole row, given the bean and the position it was bound at.
     */
    public interface OnRightRvItemClickListener {
        void onRightRvItemClick(MaterialRightRvItemBean bean, int position);
    }

}
