/*
 * Lists offline upload records held in the given mutable list as single text rows. Each row reads
 * one TextView found by id, chooses its wording by the kind of number, and colours the first row
 * apart.
 */
package com.sf.offline.adapter

import android.content.Context
import android.widget.TextView
import com.sf.basebiz.bean.offline.OfflineUploadBean
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.offline.R

class OfflineWarehouseAdapter(context: Context, warehourse: MutableList<OfflineUploadBean>)
    : SimpleTypeAdapter<OfflineUploadBean>(context, warehourse) {

    override fun layoutId(): Int {
        return R.layout.item_offline_waybill
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, pos: Int) {
        val tvBillPgk = holder.getViewForId(R.id.tv_waybill_package) as TextView
        val bean = lists[pos]
        // When WayBillUtils.isWaybillNo accepts contentNo, the offline_waybill template is used.
        // Every other value takes the offline_package_warehourse string.
        val tipText = if (WayBillUtils.isWaybillNo(bean.contentNo)) {
            String.format(UiUtils.getString(R.string.offline_waybill), bean.contentNo);
        } else {
            String.format(UiUtils.getString(R.string.offline_package_warehourse, bean.contentNo));
        }
        tvBillPgk.text = tipText

        // Both branches set a colour, so a recycled row never keeps the first row's color2289FF.
        if (pos == 0) {
            tvBillPgk.setTextColor(UiUtils.getColor(R.color.color2289FF))
        } else {
            tvBillPgk.setTextColor(UiUtils.getColor(R.color.color_FF232323))
        }
    }
}
