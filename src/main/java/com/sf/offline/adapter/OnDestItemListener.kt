/*
 * Callback for an item tap, giving its position and bean.
 */
package com.sf.offline.adapter

interface OnDestItemListener<T> {
    fun onItemClick(pos: Int, bean: T)
}
