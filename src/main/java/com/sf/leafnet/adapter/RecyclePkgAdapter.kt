/*
 * A list of recycle packages with no click handling. Each bind sets the bean on the row's binding
 * and resets the root to full width with wrapped height.
 */
package com.sf.leafnet.adapter

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

import com.sf.basebiz.base.BaseBindingAdapter
import com.sf.leafnet.R
import com.sf.leafnet.bean.RecyclePkgListBean
import com.sf.leafnet.databinding.RvItemRecyclePkgBinding

class RecyclePkgAdapter(cxt: Context) : BaseBindingAdapter<RecyclePkgListBean, RvItemRecyclePkgBinding>(cxt) {
    override fun onBindItem(binding: RvItemRecyclePkgBinding?, item: RecyclePkgListBean?, pos: Int) {
        binding?.let {
            it.bean = item
        }
        binding?.root?.apply {
            // Setting params on each bind overrides whatever the inflater or a recycled view held.
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getLayoutResId(viewType: Int) = R.layout.rv_item_recycle_pkg
}
