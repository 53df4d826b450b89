package com.sf.replugin.bean

/**
 * Body of one request to the host's platform service center.
 */
class ServiceRequestBodyBean {
    var appkey: String? = null
    var serviceName: String? = null
    var serviceFunc: String? = null
    var params: String? = null
}
