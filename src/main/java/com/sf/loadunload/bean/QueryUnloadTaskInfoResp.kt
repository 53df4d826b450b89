/*
 * Nullable holder for an unload-task query result.
 */
package com.sf.loadunload.bean

class QueryUnloadTaskInfoResp {
    /** 装运任务号  */
    var requireId: String? = null

    /** 卸车任务列表  */
    var omcsUnloadTaskVoList: List<OMCSUnloadTaskInfo>? = null
    /**
     * Pp and apple counts attached to this unload result; null when absent.
     */
    var ppInfoAppRes: QueryPPInfoAppRes? = null

    /** 月台列表  */
    var platformList: List<String>? = null
}
