/*
 * Nullable holder for a load-task query result: task number, platform list, vehicle check value,
 * integer data source and load task list.
 */
package com.sf.loadunload.bean

class QueryLoadTaskInfoResp {
    /** 装运任务号  */
    var requireId: String? = null

    /** 月台列表  */
    var platformList: List<String>? = null

    /** 车辆核查  */
    var vehicleCheck: String? = null

    /** 接口数据来源  */
    var dataSource: Int? = null

    /** 装载任务列表  */
    var omcsLoadTaskVoList: List<OMCSLoadTaskInfo>? = null
}
