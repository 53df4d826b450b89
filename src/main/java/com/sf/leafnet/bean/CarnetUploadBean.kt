/*
 * Car photo upload data: images grouped by category, each marked required or optional, two waybill
 * numbers, and an observable flag for enabling upload.
 */
package com.sf.leafnet.bean

import androidx.databinding.ObservableBoolean

class CarnetUploadBean {
    //图片分类和数据
    var imageList: List<CarnetClassifyBean>? = ArrayList()
    var uploadBtnEnable=ObservableBoolean()
    //运单号
    var waybillNo: String? = null
    var monWaybillNo: String? = null
    //单个分类
    class CarnetClassifyBean {
        var imageType: String? = null //分类类型
        var necessaryFlag:Int=0 //是否必传：0代表非必传；1代表必传
        var imageUrlList: MutableList<String> = ArrayList()//对应分类下的图片列表
    }
}
