/*
 * Binds seal-vehicle task entries to rows, showing the task code through
 * SplitNumberUtil.splitNumber with 3 and the destination department.
 */
package com.sf.offline.adapter

import android.content.Context
import com.sf.basebiz.base.BaseBindingAdapter
import com.sf.basebiz.bean.offline.OfflineLoadDestTaskBean
import com.sf.commui.utils.SplitNumberUtil
import com.sf.offline.R
import com.sf.offline.databinding.ItemVehicleCodeListBinding

class OfflineSealVehicleAdapter(context: Context) : BaseBindingAdapter<OfflineLoadDestTaskBean, ItemVehicleCodeListBinding>(context) {

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_vehicle_code_list
    }

    override fun onBindItem(binding: ItemVehicleCodeListBinding?, item: OfflineLoadDestTaskBean?, pos: Int) {
        binding?.bean = item
        binding?.tvShowNumber?.text = SplitNumberUtil.splitNumber(item?.taskCode, 3)
        // The destination code is wrapped in full-width brackets, so "A1" shows as "（A1）".
        binding?.tvDestination?.text = String.format("（%s）", item?.destDeptCode)
    }
}
