/*
 * Forwards data to RePluginHostEvent under the fixed service name leafnet_app_service, the same
 * name AppService uses, so both arrive at the host as one service. The className argument is
 * ignored.
 */
package com.sf.replugin.service

import com.sf.replugin.interfaces.HostCallBack
import com.sf.replugin.interfaces.IHostData

class PushDataService : IHostData {
    val serviceName = "leafnet_app_service"

    override fun sendHostData(className: String?, funName: String?, param: String?) {
        RePluginHostEvent.getInstance().sendDataService(serviceName, funName, param)
    }

    override fun sendHostDataCallback(
        className: String?,
        funName: String?,
        param: String?,
        callBack: HostCallBack
    ) {
        RePluginHostEvent.getInstance().sendDataServiceCallback(serviceName, funName, param, callBack)
    }
}
