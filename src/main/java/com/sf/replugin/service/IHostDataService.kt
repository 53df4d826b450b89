/*
 * Performs the actual host request. It looks up the manager registered as
 * platform_api_user_manager and wraps the service name, function and params, together with the app
 * key, in a ServiceRequestBodyBean. It then serialises the bean to JSON and passes it to request.
 * RePluginHostEvent holds an instance as its default channel, so each service name it forwards
 * arrives here as className. On a request failure it reflectively calls initRePluginBinder before
 * logging or reporting the error.
 */
package com.sf.replugin.service

import com.sf.replugin.PluginConstant
import com.sf.replugin.bean.ServiceRequestBodyBean
import com.sf.replugin.interfaces.HostCallBack
import com.sf.replugin.interfaces.IHostData
import com.elmelix.platform.IRequestCallback
import com.elmelix.platform.PlatformApiManager
import com.elmelix.platform.PlatformSystem
import com.tencent.mars.xlog.Log

class IHostDataService : IHostData {
    val TAG = "IHostDataService"
    /**
     * If the lookup yields null, nothing is sent, logged or reported. The response is only logged,
     * and a failure triggers the rebind call.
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
                    Log.d(TAG, " sendDataAppToHost onResponse :$content")
                }

                override fun onFailure(error: String) {
                    Log.d(TAG, " sendDataAppToHost :$error")
                    initRePluginBinder()
                }
            })
        }


    }

    /**
     * Unlike sendHostData, a missing manager is reported as onFailure("error") followed by an
     * early return. Otherwise the response content or error string is relayed to callback after it
     * is logged.
     */
    override fun sendHostDataCallback(
        className: String?,
        funName: String?,
        param: String?,
        callback: HostCallBack
    ) {
        Log.v(TAG, "")
        ((PlatformSystem.getSystemService(
            "platform_api_user_manager") as PlatformApiManager?) ?: run {
            callback.onFailure("error");
            return;
        }).let {

            val bean: ServiceRequestBodyBean = ServiceRequestBodyBean()
            bean.appkey = PluginConstant.LEAFNET_APP_KEY
            bean.serviceName = className
            bean.serviceFunc = funName
            bean.params = param
            it.request(GsonUtil.bean2Json(bean), object : IRequestCallback {
                override fun onResponse(content: String) {
                    Log.d(TAG, " sendDataAppToHost onResponse :$content")
                    callback.onSuccess(content)
                }

                override fun onFailure(error: String) {
                    Log.d(TAG, " sendDataAppToHost :$error")
                    // The reflective call is synchronous, so it has returned before
                    // callback.onFailure runs.
                    initRePluginBinder()
                    callback.onFailure(error)
                }
            })
        }
    }


    /**
     * invoke(null) needs a static, no-argument method. A missing class or method, a non-static
     * method, or an exception thrown inside the method is caught and only logged.
     */
    fun initRePluginBinder() {
        try {
            Class.forName("com.sf.leafnet.utils.RePluginUtils").getMethod("initRePluginBinder").invoke(null)
        } catch (e: java.lang.Exception) {
            Log.d(TAG, " initRePluginBinder : $e")
        }
    }

}
