/*
 * An IHostData implementation without a service name. RePluginHostEvent sends user-service traffic
 * to leafnet_user_info_service through hostData instead.
 */
package com.sf.replugin.service

import com.sf.replugin.interfaces.HostCallBack
import com.sf.replugin.interfaces.IHostData

class UserService : IHostData  {
    override fun sendHostData(className: String?, funName: String?, param: String?) {
        TODO("Not yet implemented")
    }

    override fun sendHostDataCallback(
        className: String?,
        funName: String?,
        param: String?,
        callback: HostCallBack
    ) {

        TODO("Not yet implemented")
    }
}
