/*
 * Binds one row per intercepted waybill, with the same tap routing as
 * DeliveryHighValueWaybillAdapter. Row taps go to onItemClick and number taps open the express
 * query screen. In selectable mode, checkbox taps flip the bean's isChecked and call onItemSelect.
 * Unlike that adapter, isSelectable is a plain Boolean, and the grouped layout is chosen by
 * subWaybillList rather than by a momWaybillNo.
 */
package com.sf.warehousehandover.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import com.sf.basebiz.utils.AppBaseUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.InterceptWaybillBean
import com.sf.warehousehandover.databinding.ItemInterceptAllBinding

class InterceptAllListAdapter(cxt: Context) :
    BaseBindingAdapter<InterceptWaybillBean, ItemInterceptAllBinding>(cxt) {

    var clickListener: OnItemClickListener? = null

    var isSelectable = false

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_intercept_all
    }

    override fun onBindItem(binding: ItemInterceptAllBinding?, bean: InterceptWaybillBean?, pos: Int) {

        binding?.bean = bean

        // The checkbox icon is set only in selectable mode. When the column is hidden, the icon
        // keeps whatever an earlier bind drew.
        if (isSelectable) {
            binding?.llSelect?.visibility = VISIBLE
            if (bean?.isChecked == true) {
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
            } else {
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            binding?.llSelect?.setOnClickListener {
                // Flips the flag on the bean, e.g. true becomes false and the off icon is drawn.
                // After onItemSelect the host reads isChecked from the beans.
                bean!!.isChecked = !bean.isChecked
                if (bean.isChecked) {
                    binding.ivSelect.setImageResource(R.mipmap.ic_checkbox_on_square)
                } else {
                    binding.ivSelect.setImageResource(R.mipmap.ic_checkbox_off_square)
                }
                clickListener?.onItemSelect()
            }
            binding?.layoutItem?.setPadding(UiUtils.getResources().getDimensionPixelOffset(R.dimen.x10), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x30), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40))
        } else {
            binding?.llSelect?.visibility = GONE
            binding?.layoutItem?.setPadding(UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x30), UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40))
        }

        // Writes the plain number first, and the grouped branch below overwrites it.
        binding?.tvWaybillNo?.text = StringUtil.splitNumber(bean?.waybillNo)

        // isEmpty() != null holds whenever subWaybillList is non-null, empty or not, so only a
        // null list gives the plain layout. The count shows subQuantity then zmjQuantity through
        // count_scan_total.
        if (bean?.subWaybillList?.isEmpty() != null) {
            //大小件订单
            binding?.tvWaybillNo?.text = UiUtils.getString(R.string.mom_waybill, StringUtil.splitNumber(bean.waybillNo))
            binding?.ivRightArrow?.visibility = VISIBLE
            binding?.tvSubMainCount?.visibility = VISIBLE
            binding?.tvSubMainCount?.text = UiUtils.getString(
                R.string.count_scan_total, bean?.subQuantity,
                bean?.zmjQuantity
            )
        } else {
            binding?.ivRightArrow?.visibility = GONE
            binding?.tvSubMainCount?.visibility = GONE
        }

        binding?.layoutItem?.setOnClickListener {
            clickListener?.onItemClick(bean)
        }

        // With an empty waybillNo the listener is removed and clickable is cleared, since
        // setOnClickListener(null) still marks the view clickable.
        if (!TextUtils.isEmpty(bean?.waybillNo)) {
            //查询运单
            binding?.tvWaybillNo?.setOnClickListener {
                AppBaseUtils.startQueryExpressAct(context, bean?.waybillNo)
            }
        } else {
            binding?.tvWaybillNo?.setOnClickListener(null)
            binding?.tvWaybillNo?.isClickable = false
        }
    }

    /**
     * Same shape as the delivery adapter's listener, but typed to InterceptWaybillBean.
     */
    interface OnItemClickListener {
        fun onItemClick(bean: InterceptWaybillBean?)

        fun onItemSelect()
    }

}
