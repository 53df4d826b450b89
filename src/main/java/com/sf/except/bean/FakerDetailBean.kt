/*
 * Serializable holder for a send time, reason, operator and department code.
 */
package com.sf.except.bean

import java.io.Serializable

data class FakerDetailBean(
    var sendTime: String?,
    var reason: String?,
    var routeOperatorId: String?,
    var routeDeptCode: String?,
) : Serializable
