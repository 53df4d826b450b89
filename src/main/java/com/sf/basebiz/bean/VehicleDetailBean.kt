/*
 * Holds a vehicle's warning hint, count detail and description text, all nullable.
 */
package com.sf.basebiz.bean

class VehicleDetailBean {
    var warnHint: String? = null
    var countDetail: String? = null
    var description: String? = null
}
