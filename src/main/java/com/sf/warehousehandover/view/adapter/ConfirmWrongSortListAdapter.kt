/*
 * Draws one wrongly-sorted waybill row with a checkbox that is always visible and a
 * report-exception button. Binding wires the row and report taps, draws the checkbox from
 * isChecked, and formats the number. When subWaybillList has entries, the row switches to the
 * parent-waybill label with a count. The report callback carries no item, and the checkbox
 * callback carries none either. The host therefore learns which rows are selected only from the
 * isChecked flags on its beans.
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
import com.sf.warehousehandover.databinding.ItemWrongSortWaybillBinding

class ConfirmWrongSortListAdapter(cxt: Context) :
    BaseBindingAdapter<InterceptWaybillBean, ItemWrongSortWaybillBinding?>(cxt) {
    var clickListener: OnWrongSortClickListener? = null
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_wrong_sort_waybill
    }

    override fun onBindItem(binding: ItemWrongSortWaybillBinding?, item: InterceptWaybillBean?, pos: Int) {
        // 绑定共用数据
        binding?.bean = item


        binding?.layoutItem?.setOnClickListener {
            if (clickListener!=null)
            clickListener?.onItemClick(item)
        }
        // This callback passes nothing about which row's button was pressed.
        binding?.tvReportException?.setOnClickListener {
            if (clickListener!=null)
            clickListener?.onReportWrongSortException()
        }
        // 设置选择框背景
        if (item?.isChecked == true)
            binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
        else
            binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)

        // 点击 整个选择条目
        binding?.llSelect?.setOnClickListener {
            // Null is treated as unchecked, so the first tap always checks the row. The new value
            // is written back to the bean.
            item?.isChecked = item?.isChecked != true
            if (item!!.isChecked)
                binding.ivSelect.setImageResource(R.mipmap.ic_checkbox_on_square)
            else
                binding.ivSelect.setImageResource(R.mipmap.ic_checkbox_off_square)
            clickListener?.onItemSelect()
        }
        // A plain formatted number is set first; the branch below replaces it with the
        // parent-waybill string.
        binding?.tvWaybillNo?.text = StringUtil.splitNumber(item?.waybillNo)
                // 根据是否有子件列表，设置是否显示母件单号的点击区域
        if (!item?.subWaybillList.isNullOrEmpty()) {
            // Reached only when subWaybillList has items. A null or empty list hides the arrow
            // and count.
            binding?.tvWaybillNo?.text = UiUtils.getString(
                R.string.mom_waybill,
                StringUtil.splitNumber(item?.waybillNo)
            )
            binding?.ivRightArrow?.visibility = View.VISIBLE
            binding?.tvSubMainCount?.visibility = View.VISIBLE
            // count_scan_total gets subQuantity first and zmjQuantity second.
            binding?.tvSubMainCount?.text =
                UiUtils.getString(R.string.count_scan_total, item?.subQuantity, item?.zmjQuantity)
        } else {
            binding?.ivRightArrow?.visibility = View.GONE
            binding?.tvSubMainCount?.visibility = View.GONE
        }

        // 点击单号查询快件
        if (!TextUtils.isEmpty(item?.waybillNo)) {
            binding?.tvWaybillNo?.setOnClickListener {
                AppBaseUtils.startQueryExpressAct(context, item?.waybillNo)
            }
        } else {
            binding?.tvWaybillNo?.setOnClickListener(null)
            // setOnClickListener makes a view clickable even when passed null, so clickable is
            // turned off afterwards.
            binding?.tvWaybillNo?.isClickable = false
        }
    }

    /**
     * onItemSelect follows a checkbox flip, onItemClick carries the bean for a row tap, and
     * onReportWrongSortException comes from the report button.
     */
    open interface OnWrongSortClickListener {

        //点击选择条目
        fun onItemSelect()

        //点击条目
        fun onItemClick(item: InterceptWaybillBean?)

        //上报错分异常
        fun onReportWrongSortException()
    }
}
