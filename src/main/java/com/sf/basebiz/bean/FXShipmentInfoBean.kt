/*
 * Holds nullable title, content and intercept type strings, each starting null.
 */
package com.sf.basebiz.bean

class FXShipmentInfoBean {
    var titleContent: String? = null
    var content: String? = null
    var interceptType: String? = null
}
