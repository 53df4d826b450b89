/*
 * Binds each intercept waybill bean into a list row and forwards row, checkbox and waybill-number
 * taps. In selectable mode, the checkbox flips the bean's own isChecked flag and then calls
 * onItemSelect. Selection state therefore lives in the beans, and the listener reads it from them.
 * isSelectable and the bean fields are read on every bind, so a change only shows in rows bound
 * after it. The waybill text opens the express query screen, and the row tap reports the bean to
 * onItemClick.
 */
package com.sf.warehousehandover.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.sf.basebiz.utils.AppBaseUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.InterceptWaybillBean
import com.sf.warehousehandover.databinding.ItemInterceptAwsmBinding

class InterceptAwsmListAdapter(cxt: Context) : BaseBindingAdapter<InterceptWaybillBean, ItemInterceptAwsmBinding>(cxt) {

    /**
     * Receives row taps and selection changes; while null, both are silently dropped.
     */
    var clickListener: OnItemClickListener? = null

    /**
     * Read at bind time, so already-bound rows keep their old look until the list is rebound.
     */
    var isSelectable = false

    override fun onBindItem(binding: ItemInterceptAwsmBinding?, item: InterceptWaybillBean?, pos: Int) {
        binding?.bean = item

        //可选模式 -- 设置单选框，选中状态等
        if(isSelectable){
            binding?.llSelect?.visibility = View.VISIBLE
            // The icon is always set from the bean, so a recycled row never shows the previous
            // item's check state.
            if (item?.isChecked == true){
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
            }else{
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            // Flips the flag and redraws only this row's icon without rebinding. onItemSelect
            // takes no arguments, so the listener must scan the beans to find what is checked.
            binding?.llSelect?.setOnClickListener {
                item!!.isChecked = !item.isChecked
                if (item.isChecked){
                    binding.ivSelect.setImageResource(R.mipmap.ic_checkbox_on_square)
                }else{
                    binding.ivSelect.setImageResource(R.mipmap.ic_checkbox_off_square)
                }

                clickListener?.onItemSelect()
            }
            // Left padding drops from x40 to x10 while the select area is visible; top, right and
            // bottom stay x40, x30 and x40 in both modes.
            binding?.layoutItem?.setPadding(UiUtils.getResources().getDimensionPixelOffset(R.dimen.x10),
                    UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40),
                    UiUtils.getResources().getDimensionPixelOffset(R.dimen.x30),
                    UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40))

        }else{
            binding?.llSelect?.visibility = View.GONE
            binding?.layoutItem?.setPadding(UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40),
                    UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40),
                    UiUtils.getResources().getDimensionPixelOffset(R.dimen.x30),
                    UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40))
        }

        //判断是不是子母件 -- 设置子母件的样式
        if (item?.subWaybillList?.isEmpty() != null) {
            // Shows the split waybill number through the mom_waybill string, plus a count line
            // from subQuantity and zmjQuantity.
            binding?.tvWaybillNo?.text = UiUtils.getString(R.string.mom_waybill,
                    StringUtil.splitNumber(item?.waybillNo)
            )
            binding?.ivRightArrow?.visibility = View.VISIBLE
            binding?.tvSubMainCount?.visibility = View.VISIBLE
            binding?.tvSubMainCount?.text = UiUtils.getString(R.string.count_scan_total,
                    item?.subQuantity,
                    item?.zmjQuantity
            )
        } else {
            binding?.tvWaybillNo?.text = StringUtil.splitNumber(item?.waybillNo)
            binding?.ivRightArrow?.visibility = View.GONE
            binding?.tvSubMainCount?.visibility = View.GONE
        }

        // Set again on every bind, so the click reports the bean currently shown in this recycled
        // view.
        binding?.layoutItem?.setOnClickListener {
            clickListener?.onItemClick(item)
        }
        if (!TextUtils.isEmpty(item?.waybillNo)){
            binding?.tvWaybillNo?.setOnClickListener {
                AppBaseUtils.startQueryExpressAct(context,item?.waybillNo)
            }
        } else {
            // Clearing the listener matters for recycled views, which would otherwise keep opening
            // the previous row's waybill.
            binding?.tvWaybillNo?.setOnClickListener(null)
            binding?.tvWaybillNo?.isClickable = false
        }
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_intercept_awsm
    }

    interface OnItemClickListener {
        fun onItemClick(bean: InterceptWaybillBean?)

        fun onItemSelect()

    }
}
