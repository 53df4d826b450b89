/*
 * Pairs two nullable lists of load and unload task rows, both starting null.
 */
package com.sf.loadunload.bean

class LoadUnloadTaskList {
    var omcsLoadTaskVoList: List<OMCSVehicleLoadTaskListAppDto>? = null
    var omcsUnloadTaskVoList: List<OMCSVehicleUnloadTaskListAppDto>? = null

}
