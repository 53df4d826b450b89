/*
 * Retries BasicUtils.clickException after each failure, counting attempts in the shared
 * BasicUtils.exceptionRetry; success resets the count to zero.
 */
package com.sf.leafnet.utils

import com.sf.basebiz.base.BaseActivity
import com.sf.replugin.interfaces.HostCallBack

class ClickExceptionListener(private val context: BaseActivity<*, *>) : HostCallBack {
    override fun onFailure(error: String) {
        // The count rises before the check, so starting from 0 the first two failures retry and
        // the third exits the app and finishes the activity.
        BasicUtils.exceptionRetry++
        if (BasicUtils.exceptionRetry < 3) {
            BasicUtils.clickException(context)
        } else {
            BasicUtils.appExit()
            context.finish()
        }
    }

    override fun onSuccess(content: String) {
        BasicUtils.exceptionRetry = 0
    }
}
