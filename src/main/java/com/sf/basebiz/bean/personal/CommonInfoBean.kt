/*
 * Groups the optional common operating department and float query settings together.
 */
package com.sf.basebiz.bean.personal

/**
 * Description:  常用数据结构
 *
 */
class CommonInfoBean {    //常用
    var operateDeptBean: CommonOperateDeptBean? = null
    var floatQueryBean: FloatQueryBean? = null
}
