/*
 * Callback for department-row clicks, and it can be written as a lambda.
 */
package com.sf.loadunload.adapter

/**
 * item列表监听器
 */
fun interface OnDeptItemListener<T> {

    fun onItemClick(pos: Int, bean: T)
}
