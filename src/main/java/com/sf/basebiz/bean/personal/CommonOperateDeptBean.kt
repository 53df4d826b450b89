package com.sf.basebiz.bean.personal

/**
 * The dept the user operates for most often: code and name.
 */
class CommonOperateDeptBean {
    var operateDeptCode: String? = null
    var operateDeptName: String? = null
}
