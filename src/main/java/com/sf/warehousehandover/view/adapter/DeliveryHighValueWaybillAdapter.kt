/*
 * Binds one row per waybill item. Rows with a momWaybillNo show a prefixed number, an arrow and a
 * scanned/total count, while other rows show just the number. Row taps go to
 * clickListener.onItemClick and number taps open the express query screen. When selectable is
 * true, checkbox taps flip the item's own isChecked and call onItemSelect. Selection state
 * therefore lives on the items, and a change to selectable shows only on rows bound afterwards.
 */
package com.sf.warehousehandover.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.AppBaseUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp.OutDeptCellWaybillInfo
import com.sf.warehousehandover.databinding.ItemHighValueBinding

class DeliveryHighValueWaybillAdapter(cxt: Context) :
    BaseBindingAdapter<OutDeptCellWaybillInfo, ItemHighValueBinding>(cxt) {

    var clickListener: OnItemClickListener? = null

    /**
     * Compared with true, so null acts as false.
     */
    var selectable: Boolean? = false

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_high_value
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    override fun onBindItem(binding: ItemHighValueBinding?, item: OutDeptCellWaybillInfo?, pos: Int) {

        binding?.bean = item

        // A non-empty momWaybillNo picks the grouped layout. The else branch hides the arrow and
        // count so that an earlier bind of this binding leaves nothing behind.
        if (!TextUtils.isEmpty(item?.momWaybillNo)) {
            //大小件订单
            binding?.tvWaybillNo?.text =
                UiUtils.getString(R.string.mom_waybill, StringUtil.splitNumber(item?.waybillNo))
            binding?.ivRightArrow?.visibility = VISIBLE
            binding?.tvSubMainCount?.visibility = VISIBLE
            binding?.tvSubMainCount?.text = UiUtils.getString(
                R.string.count_scan_total, item?.zmjScanNum,
                item?.zmjTotalNum
            )
        } else {
            //普通订单
            binding?.tvWaybillNo?.text = StringUtil.splitNumber(item?.waybillNo)
            binding?.ivRightArrow?.visibility = GONE
            binding?.tvSubMainCount?.visibility = GONE
        }

        // Shown when either number passes WayBillUtils.isWaybillNo, so a valid momWaybillNo alone
        // is enough.
        if (WayBillUtils.isWaybillNo(item?.waybillNo) || WayBillUtils.isWaybillNo(item?.momWaybillNo)) {
            binding?.tvRecvAddr?.visibility = VISIBLE
        } else {
            binding?.tvRecvAddr?.visibility = GONE
        }

        binding?.layoutItem?.setOnClickListener {
            clickListener?.onItemClick(item)
        }

        if (!TextUtils.isEmpty(item?.waybillNo)) {
            //查询运单
            binding?.tvWaybillNo?.setOnClickListener {
                AppBaseUtils.startQueryExpressAct(context, item?.waybillNo)
            }
        } else {
            // setOnClickListener marks the view clickable even when given null, so the next line
            // clears it again.
            binding?.tvWaybillNo?.setOnClickListener(null)
            binding?.tvWaybillNo?.isClickable = false
        }

        if(item?.isChecked == true) {
            binding?.ivSelect?.setImageResource( R.mipmap.ic_checkbox_on_square)
        } else {
            binding?.ivSelect?.setImageResource( R.mipmap.ic_checkbox_off_square)
        }

        if (selectable == true) {
            binding?.llSelect?.visibility = VISIBLE
            binding?.llSelect?.setOnClickListener {
                // Flips the flag on the item itself, e.g. false becomes true, and redraws the icon
                // at once. onItemSelect carries no item, so the host reads isChecked from its
                // data.
                item!!.isChecked = !item.isChecked
                if(item.isChecked) {
                    binding.ivSelect.setImageResource( R.mipmap.ic_checkbox_on_square)
                } else {
                    binding.ivSelect.setImageResource( R.mipmap.ic_checkbox_off_square)
                }
                clickListener?.onItemSelect()
            }
            // The visible checkbox column narrows the left padding from x40 to x10. The other
            // sides match the unselectable case.
            binding?.layoutItem?.setPadding(UiUtils.getResources().getDimensionPixelOffset(R.dimen.x10), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x30), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40))
        } else {
            binding?.llSelect?.visibility = GONE
            binding?.layoutItem?.setPadding(UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x30), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40))
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: OutDeptCellWaybillInfo?)

        fun onItemSelect()
    }

}
