package com.sf.highvalue

/**
 * Description:选中操作事件回调
 */
interface HighValueSelectReasonListener {
    //选中事件 返回具体原因
    fun onSelectReason(reason : String?)

    //取消操作
    fun onCancel()
}
