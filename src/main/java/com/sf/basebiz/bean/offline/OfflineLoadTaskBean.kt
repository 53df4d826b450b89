/*
 * Describes one load task, listed in OfflineTaskInfoBean.offlineLoadTaskDtoList, with vehicle,
 * route and organization fields plus its destinations.
 */
package com.sf.basebiz.bean.offline

class OfflineLoadTaskBean {
    var requireId: String? = null                //车辆运单号
    var chinaPlateSerial: String? = null         //车牌（中文）
    var englishPlateSerial: String? = null       //车牌（英文）
    /**
     * The times and zoneStopIndex are non-null and default to 0, so an unset value reads as 0,
     * unlike the nullable times in OfflineUploadLoadBean.
     */
    var planSendTm: Long = 0                     //预计发车时间，hhmmss
    var planArriveTm: Long = 0                   //预计到车时间，hhmmss
    var lineCode: String? = null                 //路区编号
    var lineCodeNew: String? = null              //路区新编号
    var notZoneAddr: String? = null              //机构名称
    var lineZoneInfo: String? = null             //机构全字编号
    var zoneAddrCode: String? = null             //机构三字编号
    var zoneStopIndex: Int = 0                     //机构站序
    var loadTaskDtoList: List<OfflineLoadDestTaskBean>? = null  //装车任务信息集合
}
