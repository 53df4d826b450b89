package com.sf.basebiz.bean

/**
 * @FileName：com.sf.basebiz.bean;CarnetPhotoBean
 * @Description ： 功能描述 车辆拍照实体类
 */
class CarnetPhotoBean {
    /**
     * imageFile holds raw image bytes; both fields are null until set.
     */
    var imageName: String? = null
    var imageFile: ByteArray? = null
}
