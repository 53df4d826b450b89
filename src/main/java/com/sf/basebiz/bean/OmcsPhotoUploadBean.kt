/*
 * Extends CommonPhotoBean with a request id, operator name, image type and count, a stacking flag
 * and report fields.
 */
package com.sf.basebiz.bean

class OmcsPhotoUploadBean : CommonPhotoBean() {
    var requireId: String? = null
    var operateEmpName: String? = null

    var imageType = 0
    var imageNum = 0

    /**
     * 是否堆码
     */
    var isPalletStacking: Int? = null
    var notZoneAddr: String? = null
    var reportReason: String? = null
}
