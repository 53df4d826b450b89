/*
 * Carries the destination code that OfflineUploadBean sends as upload618ToFVP.
 */
package com.sf.basebiz.bean.offline

class OfflineBuildUploadBean {
    var destDeptCode: String? = null //	String	包装件中条码的目的网点
}
