/*
 * Bundles the offline operation records of a batch with their totals and identifiers.
 */
package com.sf.offline.bean

import com.sf.leafnet.dbres.entity.OffLineOperateEntity

data class OperateWaybillsEntity(
    var waybillCount: Int,//总运单数
    var entitys: List<OffLineOperateEntity>, //运单列表数据
    var seriaNo: Int, //序列号
    var operateNo: String//单号
)
