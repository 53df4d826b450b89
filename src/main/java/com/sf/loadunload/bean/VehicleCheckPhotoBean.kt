/*
 * Serializable record of a vehicle-check photo's local and network locations and its description.
 */
package com.sf.loadunload.bean

import java.io.Serializable

/**
 * 车辆核查项拍照图片
 */
class VehicleCheckPhotoBean : Serializable {
    var localUrl: String? = null
    var netUrl: String? = null
    var describe: String? = null
}
