/*
 * Holds the saved list of common float-window query strings.
 */
package com.sf.basebiz.bean.personal

/**
 * Description:  浮动悬窗常用查询结构
 *
 */
class FloatQueryBean {
    var queryList: List<String>? = null
}
