/*
 * Sends log data straight to the platform API manager and does not go through RePluginHostEvent's
 * hostData channel. It builds the same ServiceRequestBodyBean as IHostDataService, but it discards
 * both the response and the error and never calls the rebind.
 */
package com.sf.replugin.service

import com.sf.replugin.PluginConstant
import com.sf.replugin.bean.ServiceRequestBodyBean
import com.sf.replugin.interfaces.HostCallBack
import com.sf.replugin.interfaces.IHostData
import com.elmelix.platform.IRequestCallback
import com.elmelix.platform.PlatformApiManager
import com.elmelix.platform.PlatformSystem

class LogService : IHostData {
    val serviceName= "log_service"

    /**
     * RePluginHostEvent.sendLogServiceData passes serviceName as className, so these requests
     * carry log_service. A missing manager silently drops the message.
     */
    override fun sendHostData(className: String?, funName: String?, param: String?) {
        (PlatformSystem.getSystemService(
            "platform_api_user_manager") as PlatformApiManager?)?.apply {
            val bean: ServiceRequestBodyBean = ServiceRequestBodyBean()
            bean.appkey = PluginConstant.LEAFNET_APP_KEY
            bean.serviceName = className
            bean.serviceFunc = funName
            bean.params = param
            request(GsonUtil.bean2Json(bean), object : IRequestCallback {
                override fun onResponse(content: String) {
                }

                override fun onFailure(error: String) {
                }
            })
        }
    }

    override fun sendHostDataCallback(
        className: String?,
        funName: String?,
        param: String?,
        callBack: HostCallBack
    ) {
        TODO("Not yet implemented")
    }
}
