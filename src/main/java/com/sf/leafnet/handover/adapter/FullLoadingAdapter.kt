/*
 * Shows full-load scan rows in a list, one row per FullLoadingScanData, and supplies the scan-type
 * codes and their display labels. The companion maps a scanned string to a type code and maps a
 * code to a string-resource label. Row 0 is the header entry, so its scan tag is hidden and it is
 * never highlighted. Later rows turn Color_P when currentSelect is set.
 */
package com.sf.leafnet.handover.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.leafnet.handover.R
import com.sf.leafnet.handover.bean.FullLoadingScanData

class FullLoadingAdapter(var context: Context?, var list: MutableList<FullLoadingScanData>?) :
    SimpleTypeAdapter<FullLoadingScanData>(context, list){

    companion object {

        /**
         * Type codes 1 to 5 are private, and callers read them through the getters below.
         */
        private val ScanCarNo = 1
        private val ScanWaybill = 2
        private val ScanCage = 3
        private val ScanBag = 4
        private val ScanRequireId = 5

        val scanCarNo:Int
            get() = ScanCarNo

        val scanWaybill:Int
            get() = ScanWaybill

        val scanCage:Int
            get() = ScanCage

        val scanBag:Int
            get() = ScanBag

        val scanRequireId:Int
            get() = ScanRequireId

        /**
         * Any code outside 1 to 5 gets an empty label rather than an error.
         */
        fun scanTypeText(type:Int): String {
            return if (type == ScanCarNo) {
                UiUtils.getString(R.string.full_car_number)
            } else if (type == ScanWaybill) {
                UiUtils.getString(R.string.full_waybill)
            } else if (type == ScanCage) {
                UiUtils.getString(R.string.full_cage)
            } else if (type == ScanBag) {
                UiUtils.getString(R.string.full_bag)
            } else if (type == ScanRequireId) {
                UiUtils.getString(R.string.vehicle_unload_vehicle_code)
            } else {
                ""
            }
        }

        /**
         * Checks run in the order waybill, package, cage, and the first match wins; a string that
         * matches none of them is taken as a car number.
         */
        fun scanType(waybill: String): Int {
            if (WayBillUtils.isWaybillNo(waybill)) {
                return ScanWaybill
            }

            if (WayBillUtils.isPackageNo(waybill)) {
                return ScanBag
            }

            if (HandoverStringUtil.isCageExpressCode(waybill)) {
                return ScanCage
            }

            return ScanCarNo
        }
    }

    override fun layoutId(): Int {
        return R.layout.item_fullloading_express
    }

    override fun onBindViewHolder(holder: SimpleTypeAdapter.SimpleViewHolder, position: Int) {
        val tvWaybillTag = holder.getViewForId(R.id.tvWaybillTag) as TextView
        val tvWaybillNo = holder.getViewForId(R.id.tvWaybillNo) as TextView
        val tvScanTag = holder.getViewForId(R.id.tvScanTag) as TextView
        if (position == 0) {
            tvScanTag.visibility = View.GONE
        } else {
            tvScanTag.visibility = View.VISIBLE
        }
        // When the list or the item is null, the row takes the Color_L branch.
        val scanData = this.list?.get(position)
        if (scanData != null && scanData.currentSelect && position != 0) {
            tvWaybillTag.setTextColor(UiUtils.getColor(R.color.Color_P))
            tvWaybillNo.setTextColor(UiUtils.getColor(R.color.Color_P))
        }else{
            tvWaybillTag.setTextColor(UiUtils.getColor(R.color.Color_L))
            tvWaybillNo.setTextColor(UiUtils.getColor(R.color.Color_L))
        }
        tvWaybillNo.text = StringUtil.splitNumber(scanData?.waybills)
        // The tag shows the label string stored on the item as it is; it is not worked out from a
        // code here.
        tvWaybillTag.text = scanData?.scanType
    }
}
