/*
 * Binds recycle-box rows and lets each row delete itself from the adapter's own item list. Every
 * bind also forces the row to full width.
 */
package com.sf.leafnet.adapter

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

import com.sf.basebiz.base.BaseBindingAdapter
import com.sf.leafnet.R
import com.sf.leafnet.bean.RecyclePkgListBean
import com.sf.leafnet.databinding.RvItemRecycleBoxNoBinding

class AddNewWaybillRecycleBoxListAdapter(cxt:Context):BaseBindingAdapter<RecyclePkgListBean, RvItemRecycleBoxNoBinding>(cxt) {
    override fun onBindItem(binding: RvItemRecycleBoxNoBinding?, item: RecyclePkgListBean?, pos: Int) {
        binding?.apply {
            bean = item
        }
        binding?.ivRecycleBoxNoDel?.also {
            // pos is the position captured at bind time. notifyDataSetChanged rebinds every row,
            // so rows after the removed one get listeners with their new positions.
            it.setOnClickListener {
                items.removeAt(pos)
                notifyDataSetChanged()
            }
        }
        binding?.root?.apply {
            // The params are replaced on each bind, so the row fills the parent's width and wraps
            // its height however it was inflated.
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getLayoutResId(viewType: Int) = R.layout.rv_item_recycle_box_no
}
