/*
 * One handover list row: with empCode it heads the rows after it, otherwise it is a numbered batch
 * with its waybills.
 */
package com.sf.offline.bean

import com.sf.leafnet.dbres.entity.OffLineOperateEntity

data class LeaveWarehourseBean(var empCode: String?, //工号
                               var waybillCount: Int?, //运单数量
                               var seriaNo: Int?, //序列号
                               var entities: List<OffLineOperateEntity>?,     // 运单列表
                               var isSelect: Boolean // 是否子条目是否选中
)
