/*
 * Turns warehouse handover response beans into display text, view visibilities and styled Spanned
 * text, and reshapes them into lists for bottom popups, return requests and handover submission.
 * Grid labels pick a big or normal string resource through getDeptType, which reads UserInfo's
 * dept size type on each call. The helpers keep no state of their own and build a new ArrayList
 * for each call. getHandoverCellList is the exception: it writes task fields and the checked flag
 * onto the cell beans it receives.
 */
package com.sf.warehousehandover.utils

import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View

import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.bean.DialogBottomPopBean
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.HandoverTaskAndBagBean
import com.sf.warehousehandover.bean.InterceptWaybillBean
import com.sf.warehousehandover.bean.QueryHandoverCellListResp
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp
import com.sf.warehousehandover.bean.SubMainInfoBean
import com.sf.warehousehandover.bean.WarehouseReturnReq

import java.util.ArrayList

object DeliveryListUtils {

    // Dept size types "3" and "2" both use the big grid type "2"; everything else is "1".
    fun getDeptType(): String {
        // The dept size type is read up to three times; null or any unknown value ends in the
        // final "1" branch.
        return if ("3" == UserInfo.getDeptSizeType()) {
            "2"
        } else if ("2" == UserInfo.getDeptSizeType()) {
            "2"
        } else if (TextUtils.equals(UserInfo.getDeptSizeType(), "1")) {
            "1"
        } else {
            "1"
        }
    }

    @JvmStatic
    fun getGridDisallowReasonVisibility(bean: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?): Int {
        // A null bean or a null or empty noAllowReason hides the reason view.
        return if (TextUtils.isEmpty(bean?.noAllowReason)) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun getGridNoTitle(cellNo: String?): String {
        // With dept size type "3" or "2", the cell number goes into grid_detail_title_big;
        // otherwise it goes into grid_detail_title.
        return if ("2" == getDeptType()) String.format(
            UiUtils.getString(R.string.grid_detail_title_big),
            cellNo
        ) else String.format(
            UiUtils.getString(R.string.grid_detail_title),
            cellNo
        )
    }

    @JvmStatic
    fun getGridNoText(bean: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?): String {
        // Fills the cell number, express count and waybill count, in that order, into the big or
        // normal format chosen from the current user's dept type.
        return if ("2" == getDeptType()) String.format(
            UiUtils.getString(R.string.grid_no_count_big),
            bean?.cellNo, bean?.expressCount, bean?.waybillCount
        ) else String.format(
            UiUtils.getString(R.string.grid_no_count),
            bean?.cellNo, bean?.expressCount, bean?.waybillCount
        )
    }

    @JvmStatic
    fun getGridNoText(bean: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?, gridType: String?): String {
        // Uses the caller's gridType instead of UserInfo. Only "2" picks the big format; null or
        // any other value uses the normal one.
        return if ("2" == gridType) String.format(
            UiUtils.getString(R.string.grid_no_count_big),
            bean?.cellNo, bean?.expressCount, bean?.waybillCount
        ) else String.format(
            UiUtils.getString(R.string.grid_no_count),
            bean?.cellNo, bean?.expressCount, bean?.waybillCount
        )
    }

    @JvmStatic
    fun getWaybillDisallowReasonVisibility(bean: InterceptWaybillBean?): Int {
        // The reason view shows only when postHandleContent has text.
        return if (TextUtils.isEmpty(bean?.postHandleContent)) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun getGridDestTxt(bean: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?): String {
        val collectorName = bean?.realCollectorName ?: ""
        val destCode = bean?.bagDestCode ?: ""
        // Null fields count as empty. For dest "755A" with no collector this gives "755A " with a
        // trailing space; only when both are empty does it give "--".
        return if (TextUtils.isEmpty(collectorName) && TextUtils.isEmpty(destCode)) "--" else {
            "$destCode $collectorName"
        }
    }

    @JvmStatic
    fun getReceiveAddr(bean: QueryOutDeptCellContentResp.OutDeptCellWaybillInfo?): String {
        // Only null becomes "--"; an empty string is passed through as empty.
        val destCode = bean?.destDeptCode ?: "--"
        val addr = bean?.addr ?: "--"
        return String.format(UiUtils.getString(R.string.delivery_recv_addr), destCode, addr)
    }

    @JvmStatic
    fun getWeightVolumeOfCellBill(bean: QueryOutDeptCellContentResp.OutDeptCellWaybillInfo?): String {
        // A null or false isLarge gives the small-piece label.
        val type = if (bean?.isLarge == true) UiUtils.getString(R.string.label_large_piece) else UiUtils.getString(
            R.string.label_small_piece
        )
        // Each number is rendered with toString, so 1.5 becomes "1.5"; a null weight or dimension
        // shows "--".
        val weight = bean?.meterageWeightQty?.toString() ?: "--"
        val length = bean?.billLong?.toString() ?: "--"
        val wide = bean?.billWidth?.toString() ?: "--"
        val high = bean?.billHigh?.toString() ?: "--"
        return String.format(
            UiUtils.getString(R.string.delivery_weight_volume),
            type, weight, length, wide, high
        )
    }

    @JvmStatic
    fun getReceiveAddrForWrongSort(bean: InterceptWaybillBean?): Spanned {
        val destCode = bean?.destZoneCode ?: "--"
        val addr = bean?.receiverAddress ?: "--"
        val text =
            String.format(UiUtils.getString(R.string.delivery_wrong_sort_recv_addr), destCode, addr)
        // The string resource can carry HTML markup, which Html.fromHtml parses into styled
        // Spanned text together with the inserted values.
        return Html.fromHtml(text)
    }

    @JvmStatic
    fun getWeightVolumeOfInterceptBill(bean: InterceptWaybillBean?): String {
        // Same layout as getWeightVolumeOfCellBill, filled from the fields of
        // InterceptWaybillBean.
        val type = if (bean?.isLarge == true) UiUtils.getString(R.string.label_large_piece) else UiUtils.getString(
            R.string.label_small_piece
        )
        val weight = bean?.meterageWeightQty?.toString() ?: "--"
        val length = bean?.billLong?.toString() ?: "--"
        val wide = bean?.billWidth?.toString() ?: "--"
        val high = bean?.billHigh?.toString() ?: "--"
        return String.format(
            UiUtils.getString(R.string.delivery_weight_volume),
            type, weight, length, wide, high
        )
    }

    fun getPopListWithInterceptBean(bean: InterceptWaybillBean): List<DialogBottomPopBean> {
        val popList = ArrayList<DialogBottomPopBean>()
        // A null sub-waybill list gives an empty popup list.
        bean.subWaybillList ?: return popList
        bean.subWaybillList!!.forEach { child ->
            val popBean = DialogBottomPopBean()
            // A child with no momWaybillNo is labelled as the mother waybill; any child with one
            // is labelled as a sub waybill.
            if (TextUtils.isEmpty(child.momWaybillNo)) {
                popBean.dialogItem = UiUtils.getString(
                    R.string.mom_waybill,
                    StringUtil.splitNumber(child.waybillNo)
                )
            } else {
                popBean.dialogItem = UiUtils.getString(
                    R.string.sub_waybill,
                    StringUtil.splitNumber(child.waybillNo)
                )
            }
            // postHandleContent becomes the second line under each item.
            popBean.dialogBottomItem = child.postHandleContent
            popList.add(popBean)
        }
        return popList
    }

    fun getPopListWithCellBean(bean: QueryOutDeptCellContentResp.OutDeptCellWaybillInfo): List<DialogBottomPopBean> {
        val popList = ArrayList<DialogBottomPopBean>()
        bean.zmjScanList ?: return popList
        bean.zmjScanList!!.forEach { child ->
            val popBean = DialogBottomPopBean()
            // Each scan string becomes one item's text, with no bottom text.
            popBean.dialogItem = child
            popList.add(popBean)
        }
        return popList
    }

    fun getPopList(list: List<String>?, momWaybillNo: String?): List<String> {
        val popList = ArrayList<String>()
        list?.apply {
            forEach { subWaybillNo ->
                if (TextUtils.equals(subWaybillNo, momWaybillNo)) {
                    popList.add(UiUtils.getString(R.string.mom_waybill, StringUtil.splitNumber(subWaybillNo)))
                } else {
                    popList.add(UiUtils.getString(R.string.sub_waybill, StringUtil.splitNumber(subWaybillNo)))
                }
            }
        }

        return popList
    }

    fun queryArrivalWaybillsWithMainNo(selectedBean: SubMainInfoBean): List<String> {
        val arrivalList = ArrayList<String>()
        // Only numbers with scanFlag "1" are collected. The main number comes first, then the
        // matching sub numbers in list order.
        if (TextUtils.equals("1", selectedBean.scanFlag)) {
            selectedBean.waybillNo?.let { arrivalList.add(it) }
        }
        selectedBean.subWaybillNos?.apply {
            forEach { sub ->
                if (TextUtils.equals("1", sub.scanFlag)) {
                    sub.waybillNo?.let { arrivalList.add(it) }
                }
            }
        }
        return arrivalList
    }

    fun getWaybillListToMark71(arrivalWaybills: List<String>?, markedWaybills: List<String>?): List<WarehouseReturnReq> {
        var notScannedList: List<String>? = null

        // Example: arrivals [A, B, C] with marked [B] gives requests for A and C. With marked null
        // or empty, every arrival gets a request.
        if (!markedWaybills.isNullOrEmpty()) {
            notScannedList = ArrayList()

            arrivalWaybills?.apply {
                forEach { waybillNo ->
                    if (!markedWaybills.contains(waybillNo)) {
                        notScannedList.add(waybillNo)
                    }
                }
            }
        } else {
            // If arrivalWaybills is null, the result below is an empty list.
            notScannedList = arrivalWaybills
        }
        val rejectionList = ArrayList<WarehouseReturnReq>()
        notScannedList?.apply {
            forEach { waybill ->
                val backParam = WarehouseReturnReq()
                backParam.waybillNo = waybill
                backParam.contentType = "1"
                backParam.reason = UiUtils.getString(R.string.back_reason_code_71)
                backParam.reasonCode = "71"
                backParam.scanTime = System.currentTimeMillis()

                rejectionList.add(backParam)
            }
        }

        return rejectionList
    }

    fun getWaybillListWithInterceptWaybillBean(bean: InterceptWaybillBean): List<String> {
        val waybillList = ArrayList<String>()

        // Empty or null sub-waybill numbers are skipped; list order is kept.
        bean.subWaybillList!!.forEach {
            if (!TextUtils.isEmpty(it.waybillNo)) waybillList.add(it.waybillNo!!)
        }
        return waybillList
    }

    fun getGridWaybillCount(waybillList: List<QueryOutDeptCellContentResp.OutDeptCellWaybillInfo?>?): String {
        // The bill count includes null entries. Each entry adds zmjScanNum to the piece count when
        // that is positive, else 1. Example: [3, null, 0] gives 3 bills and 3+1+1 = 5 pieces.
        val totalBillsCount = waybillList?.size ?: 0
        var totalPiecesCount = 0

        waybillList?.apply {
            forEach { info ->
                if (info?.zmjScanNum != null && info.zmjScanNum!! > 0) {
                    totalPiecesCount += info.zmjScanNum!!
                } else {
                    totalPiecesCount += 1
                }
            }
        }
        return String.format(UiUtils.getString(R.string.grid_count), totalBillsCount, totalPiecesCount)
    }

    fun getHandoverCellList(cellListResp: QueryHandoverCellListResp?): List<QueryOutDeptCellListResp.DeliveryOutDeptCellInfo> {
        val handoverCellList = ArrayList<QueryOutDeptCellListResp.DeliveryOutDeptCellInfo>()

        val routeType = cellListResp?.routeType

        // Flattens tasks into one cell list in task order. Each cell is given its task's taskCode
        // and resourcePhone, so getHandoverSubmitList can read them later.
        cellListResp?.handoverTaskAndCellList!!.forEach { taskList ->
            taskList.taskCellList!!.forEach { info ->
                info.taskCode = taskList.taskCode
                info.resourcePhone = taskList.resourcePhone
                // Cells are preselected unless routeType is "R19"; under "R19" each cell keeps the
                // isChecked value it already had.
                if ("R19" != routeType) {
                    info.isChecked = true
                }

                handoverCellList.add(info)
            }
        }

        return handoverCellList
    }

    fun getHandoverSubmitList(cellList: List<QueryOutDeptCellListResp.DeliveryOutDeptCellInfo>): List<HandoverTaskAndBagBean> {
        val submitList = ArrayList<HandoverTaskAndBagBean>()

        // Builds one submit bean per cell, in the same order, from the task fields copied in by
        // getHandoverCellList.
        cellList.forEach { info ->
            val bean = HandoverTaskAndBagBean()
            bean.taskCode = info.taskCode
            bean.ddsDestCode = info.bagDestCode
            bean.resourcePhone = info.resourcePhone
            bean.mainCollectorCode = info.mainCollectorCode
            bean.specialCellFlag = info.specialCellFlag

            val bags = ArrayList<String>()
            // tempBags is assigned only when bagId has text; otherwise the bean's default is left
            // in place.
            if (!TextUtils.isEmpty(info.bagId)) {
                bags.add(info.bagId!!)
                bean.tempBags = bags
            }

            submitList.add(bean)
        }
        return submitList
    }

    fun getSelectedSubMainListFromIntercept(beanList: List<InterceptWaybillBean>): List<String> {
        val subMainList = ArrayList<String>()
        // Concatenates each bean's numbers in list order; unchecked beans add nothing.
        beanList.forEach { bean ->
            subMainList.addAll(getSubMainListWithInterceptBean(bean))
        }
        return subMainList
    }

    fun getSubMainListWithInterceptBean(bean: InterceptWaybillBean?): List<String> {
        val subMainList = ArrayList<String>()
        if (bean?.isChecked == true) {
            // A checked bean with no sub-waybill list contributes its own waybillNo. With a list,
            // only the sub numbers are added, so an empty list adds nothing.
            if (bean.subWaybillList == null) {
                if (bean.waybillNo != null) {
                    subMainList.add(bean.waybillNo!!)
                }
            } else {
                bean.subWaybillList?.forEach {
                    if (it.waybillNo != null) {
                        subMainList.add(it.waybillNo!!)
                    }
                }
            }

        }

        return subMainList
    }
}
