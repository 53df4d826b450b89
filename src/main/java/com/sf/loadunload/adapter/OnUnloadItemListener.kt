/*
 * Callback for unload-task row clicks, given a position and a nullable bean.
 */
package com.sf.loadunload.adapter

interface OnUnloadItemListener<T> {
    fun onItemClick(pos:Int, bean: T?)
}
