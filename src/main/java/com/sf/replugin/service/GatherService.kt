/*
 * Routes data-gathering events to the host through RePluginHostEvent under the fixed service name
 * gather_service. sendGatherMessage packs the event id, page name, page class and entry map into a
 * GatherBean. It serialises the bean with GsonUtil and sends it as the function upload_gather. The
 * two IHostData methods forward any function and parameter but ignore className.
 */
package com.sf.replugin.service

import com.sf.replugin.interfaces.HostCallBack
import com.sf.replugin.interfaces.IHostData

class GatherService : IHostData {
    val serviceName = "gather_service"
    fun sendGatherMessage(eventId: String?, pageName: String?, pageClazz: String, entryMap: Map<String, String>) {
        val gatherBean = GatherBean(eventId, pageName, pageClazz, entryMap)
        RePluginHostEvent.getInstance().sendDataService(serviceName, "upload_gather", GsonUtil.bean2Json(gatherBean))
    }

    /**
     * These private fields are never read here; the bean only serves as the serialised payload of
     * sendGatherMessage.
     */
    class GatherBean(
        private val eventId: String?,
        private val pageName: String?,
        private val pageClazz: String?,
        private val map: Map<String, String>
    )

    override fun sendHostData(className: String?, funName: String?, param: String?) {
        RePluginHostEvent.getInstance().sendDataService(serviceName, funName, param)
    }

    override fun sendHostDataCallback(className: String?, funName: String?, param: String?, callback: HostCallBack) {
        RePluginHostEvent.getInstance().sendDataServiceCallback(serviceName, funName, param, callback)
    }
}
