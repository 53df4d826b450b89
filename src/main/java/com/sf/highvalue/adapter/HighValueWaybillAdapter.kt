/*
 * Shows each high-value handover content item as a row with two text lines. The first line is
 * built from a type label and the item's content number, and the second shows whether the item is
 * scanned. Items are read by position from the list passed in at construction.
 */
package com.sf.highvalue.adapter

import android.content.Context
import android.widget.TextView
import com.sf.basebiz.net.highvaluebean.HighValueHandoverContent
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.highvlaue.R

class HighValueWaybillAdapter(context: Context, lists: List<HighValueHandoverContent>) :
    SimpleTypeAdapter<HighValueHandoverContent>(context, lists) {
    override fun layoutId(): Int = R.layout.item_highvalue

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val tvWaybills = holder.getViewForId<TextView>(R.id.tvWaybills)
        val tvWaybillScan = holder.getViewForId<TextView>(R.id.tvWaybillScan)

        val entity = lists[position]

        // A null contentType or any value not listed here gets the bag label, the same as BAG.
        val type = when (entity.contentType) {
            "PIECE" -> UiUtils.getString(R.string.highvalue_handover_waybillNo)
            "CAGE" -> UiUtils.getString(R.string.highvalue_handover_cage)
            "BAG" -> UiUtils.getString(R.string.highvalue_handover_bag)
            "PACKAGE" -> UiUtils.getString(R.string.highvalue_handover_package)
            else -> UiUtils.getString(R.string.highvalue_handover_bag)
        }

        val info = UiUtils.getString(R.string.highvalue_handover_load_waybills)
        // The template takes the type label first and the content number, run through
        // StringUtil.splitNumber, second.
        val format = String.format(info, type, StringUtil.splitNumber(entity.contentNo))
        tvWaybills.text = format
        // Only the exact status SCANNED shows the scanned label; any other value, null included,
        // shows the waiting label.
        tvWaybillScan.text = if ((entity.scanStatus == "SCANNED")) UiUtils.getString(R.string.highvalue_already_scan) else UiUtils.getString(
            R.string.highvalue_wait_scan
        )

    }

}
