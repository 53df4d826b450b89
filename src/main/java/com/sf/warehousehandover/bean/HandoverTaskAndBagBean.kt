package com.sf.warehousehandover.bean

/**
 * 对接新网交接内容页数据bean
 */
class HandoverTaskAndBagBean {
    var destTeamCode: String? = null // 目的地站点编码
    var cellNo: String? = null  // 格口
    var tempBags: List<String>? = null  // 临时袋号
    var ddsDestCode: String? = null  // 目的地代码
    var mainCollectorCode: String? = null  // 主单位代码
    var handoverType: String? = null  // 交接方式
    var taskCode: String? = null  // 任务号
    var destDeptCode: String? = null
    /**
     * A plain Int rather than Boolean, so values other than 0 or 1 still fit.
     */
    var specialCellFlag: Int = 0  // 特殊格口标识 0/1
    var resourcePhone: String? = null  // 手机号码
    /**
     * Defaults to 0, so an unset count reads the same as zero cages.
     */
    var cageCount: Int = 0  // 笼车数量
}
