/*
 * Holds one trunk-line unload task's ids, status, zone and stop index. Only planArriveTm is
 * non-null, and it defaults to 0.
 */
package com.sf.basebiz.handovercache

class OmcsWholeLineUnloadTaskBean {
    @JvmField var offlineWorkId: String? = null //作业ID
    @JvmField var requireId: String? = null //需求ID
    @JvmField var workId: String? = null //作业ID
    @JvmField var status: String? = null //干线卸任务状态
    @JvmField var zoneCode: String? = null //区域编码
    @JvmField var planArriveTm: Long = 0 //计划到港时间
    @JvmField var zoneStopIndex: Int? = null //区域停靠点索引
}
