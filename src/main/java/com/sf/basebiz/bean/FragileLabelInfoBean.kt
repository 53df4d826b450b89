/*
 * Is Serializable for Java serialization and holds the popup title, content and intercept type.
 */
package com.sf.basebiz.bean

import java.io.Serializable

/**
 * 易碎物品弹窗
 */
class FragileLabelInfoBean : Serializable {
    var titleContent: String? = null
    var content: String? = null
    var interceptType: String? = null
}
