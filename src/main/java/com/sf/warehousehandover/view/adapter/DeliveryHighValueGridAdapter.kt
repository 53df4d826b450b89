/*
 * Binds high-value delivery cells to rows. It behaves like the grid adapter but adds a switch
 * between a selectable and a non-selectable mode. In selectable mode the checkbox is shown, and
 * tapping it flips item.isChecked, redraws the icon and calls onItemSelect. In non-selectable mode
 * the checkbox and reassign button are hidden and the row gets a wider left padding. Both flags
 * are read only during binding, so their setters must be called before rows are bound.
 */
package com.sf.warehousehandover.view.adapter

import android.content.Context
import android.view.View
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp.DeliveryOutDeptCellInfo
import com.sf.warehousehandover.databinding.ItemGridHighValueBinding

class DeliveryHighValueGridAdapter(cxt: Context) :
    BaseBindingAdapter<DeliveryOutDeptCellInfo?, ItemGridHighValueBinding?>(cxt) {

    var clickListener: OnGridClickListener? = null
    var reassignVisible: Boolean? = true
    /**
     * Nullable with a default of true; only an exact true enables the checkbox mode.
     */
    var isSelectAble: Boolean? = true

    fun setSelectAble(visible: Boolean){
        isSelectAble  = visible
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_grid_high_value
    }

    override fun onBindItem(binding: ItemGridHighValueBinding?, item: DeliveryOutDeptCellInfo?, pos: Int) {
        binding?.bean = item
        if (reassignVisible == true) {
            binding?.tvReassign?.visibility = View.VISIBLE
            // The listener is attached even for rows that the non-selectable branch below later
            // hides.
            binding?.tvReassign?.setOnClickListener { v: View? -> clickListener?.onReassignClick(item) }
        } else {
            binding?.tvReassign?.visibility = View.GONE
        }
        binding?.layoutItem?.setOnClickListener { v: View? -> clickListener?.onItemClick(item) }
        // This block runs after the reassign branch: selectable rows show tvReassign only when
        // reassignVisible is true. Non-selectable rows hide it even when it
        // is true.
        if (isSelectAble == true){
            if (item?.isChecked == true) {
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
            } else {
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            // Tapping flips the item's own isChecked, so the icon chosen just above is correct
            // again when the row is rebound.
            binding?.llSelect?.setOnClickListener { v: View? ->
                if (item != null) {
                    item.isChecked = !item.isChecked
                }
                if (item?.isChecked == true) {
                    binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
                } else {
                    binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)
                }
                clickListener?.onItemSelect()
            }
            binding?.tvReassign?.visibility = if (reassignVisible == true) View.VISIBLE else View.GONE
            binding?.llSelect?.visibility = View.VISIBLE
            // setPadding takes left, top, right, bottom. The two modes differ only in the left
            // value, x10 here against x40 below. Both branches set it because recycled rows keep
            // the previous padding.
            binding?.layoutItem?.setPadding(
                UiUtils.getResources().getDimensionPixelOffset(R.dimen.x10), UiUtils.getResources()
                    .getDimensionPixelOffset(R.dimen.x40), UiUtils.getResources()
                    .getDimensionPixelOffset(R.dimen.x30), UiUtils.getResources()
                    .getDimensionPixelOffset(R.dimen.x40)
            )
        }else{
            // Hidden regardless of reassignVisible, which only matters in selectable mode.
            binding?.tvReassign?.visibility = View.GONE
            binding?.llSelect?.visibility = View.GONE
            binding?.layoutItem?.setPadding(
                UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), UiUtils.getResources()
                    .getDimensionPixelOffset(R.dimen.x40), UiUtils.getResources()
                    .getDimensionPixelOffset(R.dimen.x30), UiUtils.getResources()
                    .getDimensionPixelOffset(R.dimen.x40)
            )
        }


    }

    /**
     * Takes effect only for rows bound after the call.
     */
    fun setReassignVisible(visible: Boolean) {
        reassignVisible = visible
    }

    interface OnGridClickListener {
        fun onItemClick(item: DeliveryOutDeptCellInfo?)
        fun onReassignClick(item: DeliveryOutDeptCellInfo?)
        fun onItemSelect()
    }
}
