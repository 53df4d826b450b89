/*
 * Binds a plain list of waybill-number strings, one row each, writing each string unchanged into
 * tvWaybillNo.
 */
package com.sf.warehousehandover.view.adapter

import android.content.Context
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.warehousehandover.R
import com.sf.warehousehandover.databinding.ItemDeliveryWaybillBinding

class DeliveryWaybillListAdapter(cxt: Context) :
    BaseBindingAdapter<String, ItemDeliveryWaybillBinding>(cxt) {

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_delivery_waybill
    }

    override fun onBindItem(binding: ItemDeliveryWaybillBinding?, item: String?, pos: Int) {
        // A null item sets null text, which leaves the row empty.
        binding?.tvWaybillNo?.text = item
    }

}
