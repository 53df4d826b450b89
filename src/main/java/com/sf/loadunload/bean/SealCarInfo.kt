/*
 * Holds the vehicle door count for sealing; it starts at 0 but is nullable.
 */
package com.sf.loadunload.bean

class SealCarInfo {
    /** 车辆门数量  */
    var vehicleDoorCount: Int? = 0
}
