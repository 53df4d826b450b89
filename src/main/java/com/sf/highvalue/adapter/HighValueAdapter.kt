/*
 * Binds each HighValueHandoverContent row to a list item that shows two things. The first is a
 * type label plus the row's split content numbers, filled into one format string. The second is a
 * scan-state label, already scanned or waiting.
 */
package com.sf.highvalue.adapter

import android.content.Context
import android.widget.TextView

import com.sf.basebiz.net.highvaluebean.HighValueHandoverContent
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.highvlaue.R

class HighValueAdapter(context : Context,lists : List<HighValueHandoverContent>):
        SimpleTypeAdapter<HighValueHandoverContent>(context, lists) {

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val tvWaybills = holder.getViewForId(R.id.tvWaybills) as TextView
        val tvWaybillScan = holder.getViewForId(R.id.tvWaybillScan) as TextView
        val waybills = getLists()[position]
        // Only PACKAGE, CAGE and PIECE get their own labels. Any other contentType falls through
        // to the bag label.
        val handoverType = when (waybills.contentType) {
            //托盘
            "PACKAGE" -> UiUtils.getString(R.string.highvalue_handover_package)
            //笼车
            "CAGE" -> UiUtils.getString(R.string.highvalue_handover_cage)
            "PIECE"->  UiUtils.getString(R.string.highvalue_handover_waybillNo)
            //袋子
            else -> UiUtils.getString(R.string.highvalue_handover_bag)
        }
        //格式化样式  袋子:XXXXXXXXX、XXXXXXXX、XXXX
        tvWaybills.text = String.format(UiUtils.getString(R.string.highvalue_handover_load_waybills),
               handoverType
            , StringUtil.splitNumber(waybills.contentNo)
        )
        //状态
        tvWaybillScan.text = if (waybills.scanStatus == "SCANNED") {
            // Only the exact value SCANNED shows the already-scanned text. Every other scanStatus
            // shows the waiting text.
            UiUtils.getString(R.string.highvalue_already_scan)
        } else {
            UiUtils.getString(R.string.highvalue_wait_scan)
        }
    }
    /**
     * Each row inflates item_highvalue, which must contain tvWaybills and tvWaybillScan.
     */
    override fun layoutId() = R.layout.item_highvalue
}
