/*
 * Employee code and name pair, parsed from intercept JSON.
 */
package com.sf.basebiz.utils.interceptsupplement

class EmpLandBean {
    var empCode: String? = null
    var empName: String? = null
}
