/*
 * Draws one intercepted-waybill row, with an optional checkbox column switched by isSelectable.
 * Binding puts the bean into the layout, then picks the checkbox icon and padding, and formats the
 * waybill number. When the bean has sub-waybills, the row shows the parent label with an arrow and
 * a count instead. A checkbox tap flips isChecked on the bean and calls onItemSelect; a row tap
 * calls onItemClick with the bean; a number tap opens the express query screen.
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
import com.sf.warehousehandover.databinding.ItemConfirmOtherWaybillBinding

class ConfirmOtherListAdapter(cxt: Context) :
    BaseBindingAdapter<InterceptWaybillBean?, ItemConfirmOtherWaybillBinding?>(cxt) {
    /**
     * Read only while binding, so a change shows up on rows only when they are bound again.
     */
    var isSelectable = false
    /**
     * When this is null, a checkbox tap still flips isChecked and redraws the icon, but no
     * callback runs.
     */
    var clickListener: OnItemClickListener? = null
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_confirm_other_waybill
    }

    override fun onBindItem(binding: ItemConfirmOtherWaybillBinding?, item: InterceptWaybillBean?, pos: Int) {
        // 绑定共用数据
        binding?.bean = item
        // 根据业务模式，显示不同的 UI 样式
        if (isSelectable) {
            binding?.llSelect?.visibility = View.VISIBLE
            // The icon is redrawn from the bean on every bind, so a reused binding does not keep
            // the tick from an earlier item.
            if (item?.isChecked == true)
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
            else
                binding?.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)

            binding?.llSelect?.setOnClickListener {
                // Null is treated as unchecked: null or false becomes true, and true becomes
                // false. The result is stored on the bean itself.
                item?.isChecked = item?.isChecked != true
                if (item!!.isChecked)
                    binding.ivSelect.setImageResource(R.mipmap.ic_checkbox_on_square)
                else
                    binding.ivSelect.setImageResource(R.mipmap.ic_checkbox_off_square)
                // Takes no argument, so the listener has to find the checked beans in its own
                // data.
                clickListener?.onItemSelect()
            }
            // The left padding is x10 here and x40 in the other branch, because the visible
            // checkbox column takes up the left edge.
            binding?.layoutItem?.setPadding(
                UiUtils.getResources().getDimensionPixelOffset(R.dimen.x10),
                UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40),
                UiUtils.getResources().getDimensionPixelOffset(R.dimen.x30),
                UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40)
            )
        } else {
            // Both branches set visibility and padding, so no value from a bind in the other mode
            // carries over.
            binding?.llSelect?.visibility = View.GONE
            binding?.layoutItem?.setPadding(
                UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40),
                UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40),
                UiUtils.getResources().getDimensionPixelOffset(R.dimen.x30),
                UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40)
            )

        }

        binding?.tvWaybillNo?.text = StringUtil.splitNumber(item?.waybillNo)

                // 根据是否有子件列表，设置是否显示母件单号的点击区域
        if (item?.subWaybillList?.isEmpty() == false) {
            // Reached only when subWaybillList has at least one entry. A null or empty
            // list hides the arrow and count.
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
        binding?.layoutItem?.setOnClickListener {
            if (clickListener!=null)
            clickListener?.onItemClick(item)
        }
        // 点击单号查询快件
        if (!TextUtils.isEmpty(item?.waybillNo)) {
            binding?.tvWaybillNo?.setOnClickListener {
                AppBaseUtils.startQueryExpressAct(context, item?.waybillNo)
            }
        } else {
            // On Android, setOnClickListener makes the view clickable even when given null, so
            // clickable is turned off afterwards and an empty number takes no taps.
            binding?.tvWaybillNo?.setOnClickListener(null)
            binding?.tvWaybillNo?.isClickable = false
        }

    }

    open interface OnItemClickListener {

        //点击选择条目
        fun onItemSelect()

        //点击条目
        fun onItemClick(bean: InterceptWaybillBean?)
    }
}
