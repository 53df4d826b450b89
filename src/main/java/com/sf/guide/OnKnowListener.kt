package com.sf.guide

/**
 * Description:知道了回调事件
 */
interface OnKnowListener {
    //知道了的回调
    fun onKnow(id : Int)
}
