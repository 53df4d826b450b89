/*
 * Carries the title, content and intercept type shown in the ant-shipment popup.
 */
package com.sf.basebiz.bean

/**
 * 蚂蚁件弹框
 */
class FlyAntShipmentInfoBean {
    var titleContent: String? = null
    var content: String? = null
    var interceptType: String? = null
}
