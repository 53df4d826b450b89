/*
 * Adapts a HostCallBack to CheckVersionCallback: failure and success strings both go to
 * onResponse, and a null callback ignores them.
 */
package com.sf.leafnet.utils

import com.sf.replugin.interfaces.HostCallBack

class CheckVersionResponseListener(private val callback: BasicUtils.CheckVersionCallback?) :
    HostCallBack {
    override fun onFailure(error: String) {
        callback?.onResponse(error)
    }

    override fun onSuccess(content: String) {
        callback?.onResponse(content)
    }
}
