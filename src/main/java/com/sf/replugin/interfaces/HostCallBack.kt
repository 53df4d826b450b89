/*
 * Receives the outcome of a host request, either the response content or the error text.
 */
package com.sf.replugin.interfaces

interface HostCallBack {
    fun onSuccess(content: String)

    fun onFailure(error: String)
}
