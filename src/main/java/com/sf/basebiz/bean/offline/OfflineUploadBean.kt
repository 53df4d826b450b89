package com.sf.basebiz.bean.offline

/**
 * Each uploadNNToFVP field is named after an opCode value; the comment below lists 30, 31 and 32.
 */
class OfflineUploadBean {
    /***
    30：装车到车   31：卸车到货   32:解除装车
    */
    var opCode: String? = null                       //	String	采集任务类型
    /***
    卸车到货：车牌号	装车到车：空	*/
    var contentNo: String? = null  //	String	封签号
    var deptCode: String? = null  //String	机构三字
    var barOprCode: String? = null  //String	条码
    /**
     * Scan time in seconds; 0 is the default when unset.
     */
    var barScanTm: Long = 0//Long	扫描时间 ，单位秒
    var upload30ToFVP: OfflineUploadLoadBean? = null  //	object	装车类型任务
    var upload31ToFVP: OfflineUploadUnloadBean? = null  //	object	卸车类型任务
    var upload32ToFVP: OfflineLoadDeleteUploadBean? = null  //	object	空
    var upload36ToFVP: OfflineSealUploadBean? = null  //	object	封签类型任务
    var upload37ToFVP: OfflineUnsealUploadBean? = null  //	object	解封签任务
    var upload43ToFVP: OfflineWarehouseUploadBean? = null  //	object	入仓内返仓件
    var upload44ToFVP: OfflineDeliveryUploadBean? = null  //	object	派送工具下达派送
    var upload618ToFVP: OfflineBuildUploadBean? = null  //	object	空
    var upload21ToFVP: OfflinePackageUploadBean? = null  //	object	空
}
