/*
 * Binds each offline scan record to an ItemCommonOfflineBinding row. onBindItem shows one of two
 * sections by opCode, labels the number by expressType, and emphasises the row at position 0. It
 * hides the divider under the last row. Each view it changes is either reset first or set on every
 * branch, so a recycled row keeps none of its earlier styling.
 */
package com.sf.offline.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import com.sf.basebiz.base.BaseBindingAdapter
import com.sf.basebiz.utils.UiUtils
import com.sf.offline.R
import com.sf.offline.bean.BaseOfflineScanBean
import com.sf.offline.databinding.ItemCommonOfflineBinding

class OfflineCommonAdapter(ctx: Context) : BaseBindingAdapter<BaseOfflineScanBean, ItemCommonOfflineBinding>(ctx) {
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_common_offline
    }

    override fun onBindItem(binding: ItemCommonOfflineBinding?, item: BaseOfflineScanBean?, pos: Int) {
        binding?.bean = item
        // Both sections start hidden so that only the one picked below shows. A recycled row could
        // otherwise show both.
        binding?.rlOtherScan?.visibility = View.GONE
        binding?.tvBuildWaybill?.visibility = View.GONE
        // TextUtils.equals tolerates null, so a null item or opCode goes to the else branch.
        if (TextUtils.equals(item?.opCode, "21")) {
            binding?.tvBuildWaybill?.visibility = View.VISIBLE
            // The row at position 0 is drawn bold, in Color_P and at the x50 size. Later rows are
            // normal weight, color232323 and x42.
            if (pos == 0) {
                binding?.tvBuildWaybill?.setTypeface(null, Typeface.BOLD)
                binding?.tvBuildWaybill?.setTextColor(UiUtils.getColor(R.color.Color_P))
                // getDimension already returns pixels, hence COMPLEX_UNIT_PX. Passing sp would
                // scale the value a second time.
                binding?.tvBuildWaybill?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.x50))
            } else {
                binding?.tvBuildWaybill?.setTypeface(null, Typeface.NORMAL)
                binding?.tvBuildWaybill?.setTextColor(UiUtils.getColor(R.color.color232323))
                binding?.tvBuildWaybill?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.x42))

            }
        } else {
            binding?.rlOtherScan?.visibility = View.VISIBLE
            // binding.bean was set to item at the top of the method. expressType "2", "3" and "4"
            // pick the scan_bag, scan_cage and hand_over_input_sack strings. Any other value, null
            // included, falls to scan_waybill.
            if (TextUtils.equals(binding?.bean?.expressType, "2")) {
                binding?.tvNumberType?.text = UiUtils.getString(R.string.item_ui_adapter_scan_bag)
            } else if (TextUtils.equals(binding?.bean?.expressType, "3")) {
                binding?.tvNumberType?.text = UiUtils.getString(R.string.item_ui_adapter_scan_cage)
            } else if (TextUtils.equals(binding?.bean?.expressType, "4")) {
                binding?.tvNumberType?.text = UiUtils.getString(R.string.hand_over_input_sack)
            } else {
                binding?.tvNumberType?.text = UiUtils.getString(R.string.item_ui_adapter_scan_waybill)

            }
            // This highlights the first row as above but changes only weight and colour, not size.
            if (pos == 0) {
                binding?.tvNumberType?.setTypeface(null, Typeface.BOLD)
                binding?.tvNumberType?.setTextColor(UiUtils.getColor(R.color.Color_P))
                binding?.tvExpressNo?.setTypeface(null, Typeface.BOLD)
                binding?.tvExpressNo?.setTextColor(UiUtils.getColor(R.color.Color_P))
            } else {
                binding?.tvNumberType?.setTypeface(null, Typeface.NORMAL)
                binding?.tvNumberType?.setTextColor(UiUtils.getColor(R.color.color232323))
                binding?.tvExpressNo?.setTypeface(null, Typeface.NORMAL)
                binding?.tvExpressNo?.setTextColor(UiUtils.getColor(R.color.color232323))
            }
        }
        // The divider is visible by default and hidden only on the last row. With 3 items, the row
        // at pos 2 hides it.
        binding?.vDriver?.visibility = View.VISIBLE
        if (pos == items.size - 1) binding?.vDriver?.visibility = View.GONE
    }
}
