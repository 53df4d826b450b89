/*
 * One photo cell, holding a URL, a resource id, or an add-picture flag.
 */
package com.sf.leafnet.bean

 class CarnetPhotoRvItemBean {
    var url: String? = null
    var isAddPic = false
    var resId: Int? = 0
}
