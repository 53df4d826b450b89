/*
 * A lazily created singleton that funnels plugin messages to the host. Most public send methods
 * fix a service name (leafnet_app_service, leafnet_user_info_service or gather_service) and
 * delegate to sendDataService or sendDataServiceCallback. Those two log the call and hand it to
 * hostData, an IHostDataService that performs the platform request. Log data is the exception: it
 * goes to a LogService created on first use and never reaches hostData. Wrappers such as
 * AppService and GatherService call back into this class, so their traffic ends in the same
 * channel.
 */
package com.sf.replugin.service

import com.sf.replugin.interfaces.HostCallBack
import com.sf.replugin.interfaces.IHostData
import com.tencent.mars.xlog.Log

/**
 * @desc: 宿主 与 api 框架 的消息通道
 */
class RePluginHostEvent private constructor() {
    private val TAG = "RePluginHostEvent"

    private var hostData: IHostData = IHostDataService()

    /**
     * @desc :  消息点对点传递
     */
    fun sendDataService(service: String, funcName: String?, params: String?) {
        Log.d(TAG, "sendDataService service : $service + funcName : $funcName params : $params")
        hostData.sendHostData(service,funcName,params)
    }

    /**
     * @desc :  消息点对点传递（含回调）
     */
    fun sendDataServiceCallback(service: String, funcName: String?, params: String?,callback: HostCallBack) {
        Log.d(TAG, "sendDataServiceCallback service : $service + funcName : $funcName params : $params")
        hostData.sendHostDataCallback(service,funcName,params,callback)
    }

    /**
     * Created on the first sendLogServiceData call and reused afterwards. Unlike getInstance, this
     * creation is not synchronised.
     */
    private var logService: LogService? = null

    private val H5_MICRO_SERVICE = "h5MicroService"

    /**
     * @desc :  H5 消息传递通道
     */
    fun sendH5ServiceData(params: String?) {
        // H5 traffic shares leafnet_app_service and is distinguished only by the function name
        // h5MicroService.
        sendDataService("leafnet_app_service", H5_MICRO_SERVICE, params)
    }


    /**
     * @desc :  sendAppServiceData
     */
    fun sendAppServiceData(funcName: String?, params: String?) {
        sendDataService("leafnet_app_service", funcName, params)
    }

    companion object {
        private var mInstance: RePluginHostEvent? = null

        /**
         * The lock makes concurrent first calls build a single instance, and every later call
         * still takes the lock.
         */
        @Synchronized
        fun getInstance(): RePluginHostEvent {
            if (mInstance == null) {
                mInstance = RePluginHostEvent()
            }
            return mInstance!!
        }
    }

    /**
     * @desc :  sendPushData
     */
    fun sendPushData(funcName: String?, params: String?) {
        // Has the same target as sendAppServiceData and PushDataService, which is
        // leafnet_app_service.
        sendDataService("leafnet_app_service", funcName, params)
    }

    /**
     * @desc :  sendAppServiceDataCallback
     */
    fun sendAppServiceDataCallback(funcName: String?, params: String?,callback: HostCallBack) {
        sendDataServiceCallback("leafnet_app_service", funcName, params,callback)
    }

    /**
     * @desc :  sendLogServiceData
     */
    fun sendLogServiceData(funcName: String?, params: String?) {
        if (logService == null) {
            logService = LogService()
        }
        // Passes log_service as the service name. LogService discards the result, so callers
        // receive no outcome.
        logService!!.sendHostData(logService!!.serviceName, funcName, params)
    }


    /**
     * @desc :  sendUserServiceData
     */
    fun sendUserServiceData(funcName: String?, params: String?) {
        sendDataService("leafnet_user_info_service", funcName, params)
    }

    /**
     * @desc :  sendUserServiceDataCallback
     */
    fun sendUserServiceDataCallback(funcName: String?, params: String?,callback: HostCallBack) {
        sendDataServiceCallback("leafnet_user_info_service", funcName, params,callback)
    }

    /**
     * @desc :  sendGatherServiceData
     */
    fun sendGatherServiceData(funcName: String?, params: String?) {
        sendDataService("gather_service", funcName, params)
    }

}
