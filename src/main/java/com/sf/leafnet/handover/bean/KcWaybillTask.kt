package com.sf.leafnet.handover.bean

import androidx.databinding.ObservableField

/**
 * 卡车配载详情
 */
class KcWaybillTask {
    //姓名
    var driverName = ObservableField<String>()

    //电话
    var driverTel = ObservableField<String>()
}
