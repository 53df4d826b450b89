/*
 * Contract for sending a service, function and parameter to the host, with or without awaiting a
 * reply.
 */
package com.sf.replugin.interfaces

interface IHostData {


    fun sendHostData(className: String?, funName: String?, param: String?)

    fun sendHostDataCallback(className: String?, funName: String?, param: String?, callback: HostCallBack)

}
