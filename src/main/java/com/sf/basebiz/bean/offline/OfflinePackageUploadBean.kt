/*
 * Bag number and destination code for upload21ToFVP; both are null by default.
 */
package com.sf.basebiz.bean.offline

class OfflinePackageUploadBean {
    var bagNo: String? = null
    var destDeptCode: String? = null
}
