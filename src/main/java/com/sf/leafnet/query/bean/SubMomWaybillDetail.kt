/*
 * Serializable holder for one child waybill's arrival status, department, size and weight.
 */
package com.sf.leafnet.query.bean

import java.io.Serializable

/**
 * 子母件运单 对应下方子母件运单信息
 */
class SubMomWaybillDetail: Serializable{
    var arriveStatus = 0
    var waybillNo:String? = null   //子件运单号
    /**
     * Starts as an empty string, while waybillNo starts as null.
     */
    var currentDeptCode: String? = ""
    var length = ""
    var width = ""
    var height = ""
    var weight = ""
}
