package com.sf.basebiz.bean.offline

/**
 * Entry of unloadTaskDtoList; the src fields give the origin of a supplementary unload code.
 */
class OfflineUnloadTaskCodeBean {
    var taskCode: String? = null                //String	码队列号（补卸为码号）
    var srcDeptCode: String? = null             //String	补卸码起始的网点
    var srcNotZoneAddr: String? = null          //String	补卸码起始的网点的名称
    var srcZoneAddrCode: String? = null         //String	补卸码起始的三字码
}
