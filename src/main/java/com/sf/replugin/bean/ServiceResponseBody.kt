package com.sf.replugin.bean

/**
 * The host's answer; content is the service's own JSON object.
 */
class ServiceResponseBody {
    var content: Any? = null
}
