/*
 * One destination of a load task; OfflineLoadTaskBean lists these in loadTaskDtoList, with every
 * field null until set.
 */
package com.sf.basebiz.bean.offline

class OfflineLoadDestTaskBean {
    var taskCode: String? = null                 //装车任务的队列号
    var destDeptCode: String? = null             //下级的目的地网点编号
    var destNotZoneAddr: String? = null          //下级目的地网点名称
    var destZoneAddrCode: String? = null         //下级目的机构三字码
}
