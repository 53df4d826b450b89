/*
 * Waybill entry that sorts by scan status, so scanned waybills come first.
 */
package com.sf.leafnet.handover.bean

class KcWaybillBean : Comparable<KcWaybillBean> {
    /**
     * 运单号
     */
    var waybillNo: String? = null

    /**
     * false 未扫描
     * true 已扫描
     */
    var scanStatus: Boolean? = false

    /**
     * true against false gives -1, false against true gives 1, and equal statuses give 0; a null
     * that differs from the other status always gives 1.
     */
    override fun compareTo(o: KcWaybillBean): Int {
        if (this.scanStatus != o.scanStatus) {
            if (this.scanStatus == true && o.scanStatus == false) {  // 已扫描的排在前面
                return -1
            }
            return 1
        }

        return 0
    }
}
