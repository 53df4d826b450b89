/*
 * Binds the first-level material menu through data binding. Each row's selected state, taken from
 * its item flag, marks both the root and the name view as selected. A tap makes that item the only
 * selected one and then notifies the optional listener with the item and its position.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;

import com.sf.basebiz.base.BaseBindingAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.MaterialLeftRvItemBean;
import com.sf.leafnet.databinding.LeftRvMaterialSelectBinding;

import java.util.List;

/**
 * 物料选择-一级菜单
 */
public class MaterialSelectLeftAdapter extends BaseBindingAdapter<MaterialLeftRvItemBean, LeftRvMaterialSelectBinding> {
    private static final String TAG = "ScanOrChoosedMaterialLi";

    private OnLeftRvItemClickListener mItemClickListener;

    public MaterialSelectLeftAdapter(Context context, List<MaterialLeftRvItemBean> itemData) {
        super(context, itemData);
    }

    public void setItemClickListener(OnLeftRvItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    protected void onBindItem(LeftRvMaterialSelectBinding binding, MaterialLeftRvItemBean item, int position) {
        binding.setBean(item);
        // Both the root and the name view take the item's flag, so a selector drawable on either
        // one can reflect it.
        binding.getRoot().setSelected(item.isSelected());
        binding.tvName.setSelected(item.isSelected());
        // The position is captured at bind time. The selection flags are updated before the
        // listener runs, so the listener sees the new state.
        binding.getRoot().setOnClickListener(v -> {
            updateSelectState(position);
            if (mItemClickListener != null) {
                mItemClickListener.onLeftRvItemClick(item, position);
            }
        });
        binding.tvName.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Sets the flag true only at position and false everywhere else; for example, tapping 1 of
     * three items gives [false, true, false]. No adapter notification is sent here, so the rows
     * redraw only when they are bound again.
     */
    private void updateSelectState(int position) {
        for (int i = 0; i < items.size(); i++) {
            MaterialLeftRvItemBean item = items.get(i);
            item.setSelected(i == position);
            items.set(i, item);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.left_rv_material_select;
    }

    /**
     * 监听 点击事件
     */
    public interface OnLeftRvItemClickListener {
        /**
         * 选中监听器
         *
         * @param item     item
         * @param position 位置
         */
        void onLeftRvItemClick(MaterialLeftRvItemBean item, int position);
    }
}
