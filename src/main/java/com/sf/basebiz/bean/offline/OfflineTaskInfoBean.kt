/*
 * Groups the load and unload task lists; either list may be null.
 */
package com.sf.basebiz.bean.offline

class OfflineTaskInfoBean {
    var offlineLoadTaskDtoList: List<OfflineLoadTaskBean>? = null //	List	采集任务信息集合
    var offlineUnloadTaskDtoList: List<OfflineUnloadTaskBean>? = null //采集任务信息集合
}
