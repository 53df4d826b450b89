package com.sf.basebiz.bean.offline

/**
 * One unload run; unlike the load task, it has a single plate field.
 */
class OfflineUnloadTaskBean {
    var requireId: String? = null                  //String	车辆的运单号
    var plateSerialNumber: String? = null          //String	车牌
    /**
     * Time in seconds as Long; 0 is the default when no value is set.
     */
    var planSendTm: Long = 0			           // Long	预计发车时间，单位秒
    var planArriveTm: Long = 0                       //Long	预计到车时间，单位秒
    var lineCode: String? = null                 //String	路区编号
    var lineCodeNew: String? = null              //String	路区新编号
    var lineZoneInfo: String? = null             // String	机构全字
    var notZoneAddr: String? = null              //String	机构名称
    var zoneAddrCode: String? = null             //String	机构三字
    var zoneStopIndex: Int = 0                     //Int	机构站序
    var unloadTaskDtoList: List<OfflineUnloadTaskCodeBean>? = null  //List	采集任务队列信息
}
