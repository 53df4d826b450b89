/*
 * Binds each delivery out-dept cell to a row that shows a reassign action, a grid-number text and
 * a checkbox whose state lives on the item itself. Row taps, reassign taps and checkbox toggles go
 * to the optional OnGridClickListener. A toggle flips item.isChecked, redraws the icon in place
 * and calls onItemSelect. The reassign flag and the grid type are read during binding, so a change
 * reaches only rows bound after it.
 */
package com.sf.warehousehandover.view.adapter

import android.content.Context
import android.view.View
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp.DeliveryOutDeptCellInfo
import com.sf.warehousehandover.databinding.ItemToDeliveryBinding
import com.sf.warehousehandover.utils.DeliveryListUtils

class DeliveryGridAdapter(cxt: Context) :
    BaseBindingAdapter<DeliveryOutDeptCellInfo, ItemToDeliveryBinding?>(cxt) {

    var clickListener: OnGridClickListener? = null
    /**
     * Nullable: only an exact true shows the reassign button, so null acts like false.
     */
    var reassignVisible: Boolean? = true
    /**
     * Passed with each item to DeliveryListUtils.getGridNoText; it stays null until setGridType is
     * called.
     */
    private var mGridType: String? = null

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_to_delivery
    }

    override fun onBindItem(binding: ItemToDeliveryBinding?, item: DeliveryOutDeptCellInfo?, pos: Int) {
        binding?.bean = item
        if (reassignVisible == true) {
            binding?.tvReassign?.visibility = View.VISIBLE
            // The lambda reads clickListener when tapped, not when bound, so a listener set after
            // binding still receives the tap.
            binding?.tvReassign?.setOnClickListener { v: View? -> clickListener?.onReassignClick(item) }
        } else {
            binding?.tvReassign?.visibility = View.GONE
        }
        binding?.tvGridNo?.text = DeliveryListUtils.getGridNoText(item,mGridType)
        binding?.layoutItem?.setOnClickListener { v: View? -> clickListener?.onItemClick(item) }
        if (item?.isChecked == true) {
            binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
        } else {
            binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)
        }
        binding?.llSelect?.setOnClickListener { v: View? ->
            if (item != null) {
                // Mutating the list's own object keeps the selection when the row scrolls away and
                // is rebound, since the isChecked check above restores the icon from it.
                item.isChecked = !item.isChecked
            }
            if (item?.isChecked == true) {
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
            } else {
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            // No item is passed, so the host has to scan the list for isChecked items to learn the
            // current selection.
            clickListener?.onItemSelect()
        }
    }

    fun setReassignVisible(visible: Boolean) {
        reassignVisible = visible
    }

    fun setGridType(gridType: String?) {
        mGridType  = gridType
    }

    interface OnGridClickListener {
        fun onItemClick(item: DeliveryOutDeptCellInfo?)
        fun onReassignClick(item: DeliveryOutDeptCellInfo?)
        fun onItemSelect()
    }
}
