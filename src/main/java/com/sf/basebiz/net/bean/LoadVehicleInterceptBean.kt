package com.sf.basebiz.net.bean

/**
 * The Int codes default to 0, which matches none of their listed values, so 0 cannot be mistaken
 * for a real code.
 */
class LoadVehicleInterceptBean {
    //线路号
    var lineCode: String? = null

    // 线路code
    var lineCodeNew: String? = null

    // 目的部门代码
    var destDeptCode: String? = null

    // 干支线 1 -> 干线，2 ->支线
    var managerModel: Int = 0

    // 重包轻包 : 1重包，2轻包
    var capacityLoad: String? = null

    // 车型-labelCode  默认 void 无类型
    var vehicleType: String? = null

    // 虚拟车型Code
    var virtualVehicleType: String? = null

    // 需求来源 1 - >系统下单 2 ->配车下单
    var requireCategory: Int = 0

    // 下单子类型 : 1：虚拟区间下单 2：虚转实下单 3：体制外下单
    var requireChangeCategory: String? = null

    // 需求类型 1变现/org 2 转人/org 3 运力/org 4 座位/org
    var lineRequireType: String? = null

    // 车辆信息是否在CTES中   Y是  N否
    var vehicleInfoInCtesFlag: String? = null
}
