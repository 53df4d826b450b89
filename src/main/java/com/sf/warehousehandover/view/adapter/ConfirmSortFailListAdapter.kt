/*
 * Draws one sort-failure waybill row whose checkbox is always shown. Binding formats the waybill
 * number and, when momWaybillNo is set, switches to the parent-waybill label with an arrow and a
 * count. A checkbox tap flips isChecked on the bean and calls onItemSelect; a row tap calls
 * onItemClick; a number tap opens the express query screen.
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
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp.OutDeptCellWaybillInfo
import com.sf.warehousehandover.databinding.ItemSortFailWaybillBinding

class ConfirmSortFailListAdapter(cxt: Context) :
    BaseBindingAdapter<OutDeptCellWaybillInfo, ItemSortFailWaybillBinding?>(cxt) {
    var clickListener: OnItemClickListener? = null
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_sort_fail_waybill
    }

    override fun onBindItem(binding: ItemSortFailWaybillBinding?, item: OutDeptCellWaybillInfo?, pos: Int) {
        // 绑定共用数据
        binding?.bean = item
        // This plain formatted number is overwritten below when momWaybillNo is non-empty.
        binding?.tvWaybillNo?.text = StringUtil.splitNumber(item?.waybillNo)

       // 根据是否有母件单号，设置是否显示母件单号的点击区域
        if (!TextUtils.isEmpty(item?.momWaybillNo)) {
            binding?.tvWaybillNo?.text = UiUtils.getString(R.string.mom_waybill,
                StringUtil.splitNumber(item?.waybillNo))
            binding?.ivRightArrow?.visibility = View.VISIBLE
            binding?.tvSubMainCount?.visibility = View.VISIBLE
            binding?.tvSubMainCount?.text = UiUtils.getString(R.string.count_scan_total, item?.zmjScanNum, item?.zmjTotalNum)
        } else {
            binding?.ivRightArrow?.visibility = View.GONE
            binding?.tvSubMainCount?.visibility = View.GONE
        }

        //点击条目
        binding?.layoutItem?.setOnClickListener {
            if (clickListener!=null)
            clickListener?.onItemClick(item)
        }

        // 设置选择框背景
        if (item?.isChecked == true)
            binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
        else
            binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)

        // 点击单号查询快件
        if (!TextUtils.isEmpty(item?.waybillNo)) {
            binding?.tvWaybillNo?.setOnClickListener {
                AppBaseUtils.startQueryExpressAct(context, item?.waybillNo)
            }
        } else {
            binding?.tvWaybillNo?.setOnClickListener(null)
            // setOnClickListener(null) still leaves the view clickable, so clickable is cleared
            // explicitly.
            binding?.tvWaybillNo?.isClickable = false
        }

        // 点击 整个选择条目
        binding?.llSelect?.setOnClickListener {
            // Null or false becomes true, and true becomes false; the state is kept on the bean,
            // where later binds and the host read it.
            item?.isChecked = item?.isChecked != true
            if (item!!.isChecked)
                binding.ivSelect.setImageResource(R.mipmap.ic_checkbox_on_square)
            else
                binding.ivSelect.setImageResource(R.mipmap.ic_checkbox_off_square)
            clickListener?.onItemSelect()
        }
    }

    open interface OnItemClickListener {
        //点击选择条目
        fun onItemSelect()

        //点击条目
        fun onItemClick(item:OutDeptCellWaybillInfo?)
    }
}
