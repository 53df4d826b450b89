/*
 * Forwards requests to RePluginHostEvent under the fixed service name leafnet_app_service and
 * ignores the first argument. The callback variant passes the HostCallBack through unchanged.
 */
package com.sf.replugin.service

import com.sf.replugin.interfaces.HostCallBack
import com.sf.replugin.interfaces.IHostData

class AppService : IHostData {
    val serviceName = "leafnet_app_service"
    override fun sendHostData(className: String?, funName: String?, param: String?) {
        RePluginHostEvent.getInstance().sendDataService(serviceName, funName, param)
    }

    override fun sendHostDataCallback(service: String?, funName: String?, param: String?, callback: HostCallBack) {
        RePluginHostEvent.getInstance().sendDataServiceCallback(serviceName, funName, param, callback)
    }
}
