/*
 * Binds each waybill of an out-dept cell to a row. A non-empty momWaybillNo marks a mother-waybill
 * row: its number is shown through the mom_waybill string, with a scan/total count and an arrow.
 * Otherwise the plain number is shown and those views are hidden. Tapping the number opens the
 * express query, a row tap goes to onItemClick, and the checkbox toggles item.isChecked and then
 * calls onItemSelect.
 */
package com.sf.warehousehandover.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.AppBaseUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp.OutDeptCellWaybillInfo
import com.sf.warehousehandover.databinding.ItemGridDetailWaybillBinding

class DeliveryGridDetailListAdapter(cxt: Context) :
    BaseBindingAdapter<OutDeptCellWaybillInfo, ItemGridDetailWaybillBinding?>(cxt) {

    var clickListener: OnItemClickListener? = null

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_grid_detail_waybill
    }

    override fun onBindItem(
        binding: ItemGridDetailWaybillBinding?,
        item: OutDeptCellWaybillInfo?,
        pos: Int
    ) {
        binding?.bean = item
        // Never displayed; it only decides whether the number view gets a click handler. For
        // example, an empty momWaybillNo with a null waybillNo leaves it "", so the handler is
        // removed.
        var waybillNoDisplay = ""
        if (!TextUtils.isEmpty(item?.momWaybillNo)) {
            waybillNoDisplay = item?.momWaybillNo?:""
            // Even in the mother branch, the formatted text is built from waybillNo, not
            // momWaybillNo.
            binding?.tvWaybillNo?.setText(
                UiUtils.getString(
                    R.string.mom_waybill,
                    StringUtil.splitNumber(item?.waybillNo)
                )
            )
            // Both branches set the arrow and count visibility because a recycled row keeps
            // whatever the previous item left.
            binding?.ivRightArrow?.visibility = View.VISIBLE
            binding?.tvSubMainCount?.visibility = View.VISIBLE
            binding?.tvSubMainCount?.setText(
                UiUtils.getString(
                    R.string.count_scan_total,
                    item?.zmjScanNum,
                    item?.zmjTotalNum
                )
            )
        } else {
            waybillNoDisplay = item?.waybillNo?:""
            binding?.tvWaybillNo?.setText(StringUtil.splitNumber(item?.waybillNo))
            binding?.ivRightArrow?.visibility = View.GONE
            binding?.tvSubMainCount?.visibility = View.GONE
        }
        // The address line shows if either number passes WayBillUtils.isWaybillNo, so a row with
        // only a valid mother number still shows it.
        if (WayBillUtils.isWaybillNo(item?.waybillNo) || WayBillUtils.isWaybillNo(item?.momWaybillNo)) {
            binding?.tvRecvAddr?.visibility = View.VISIBLE
        } else {
            binding?.tvRecvAddr?.visibility = View.GONE
        }
        binding?.layoutItem?.setOnClickListener { v: View? ->
            clickListener?.onItemClick(
                item
            )
        }
        if (item?.isChecked == true) {
            binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
        } else {
            binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)
        }
        if (!TextUtils.isEmpty(waybillNoDisplay)) {
            binding?.tvWaybillNo?.setOnClickListener { v: View? ->
                AppBaseUtils.startQueryExpressAct(
                    context,
                    item?.waybillNo
                )
            }
        } else {
            // On Android, setOnClickListener(null) makes the view clickable again. The next line
            // therefore has to set isClickable back to false, so that a recycled row does not stay
            // tappable.
            binding?.tvWaybillNo?.setOnClickListener(null)
            binding?.tvWaybillNo?.isClickable = false
        }
        binding?.llSelect?.setOnClickListener { v: View? ->
            if (item != null) {
                // The toggle writes to the bound item, so the checkbox state set here comes back
                // on rebind through the isChecked check above.
                item.isChecked = !item.isChecked
            }
            if (item?.isChecked == true) {
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
            } else {
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            clickListener?.onItemSelect()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: OutDeptCellWaybillInfo?)
        fun onItemSelect()
    }
}
