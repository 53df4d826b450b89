/*
 * One upload category row with its type, name, required flag, allowed photo count range and
 * collected photos.
 */
package com.sf.leafnet.bean

 class CarnetUploadRvItemBean {
    var type: String? = ""//type: 图片分类
    var name: String? = null
    var necessaryFlag:Int=0 //是否必传：0代表非必传；1代表必传
    var minImgCount:Int=0//所需分类下最少应上传数量
    var maxImgCount:Int=0//所需分类下最多可上传数量
    var photos: MutableList<CarnetPhotoRvItemBean>? = null
}
