/*
 * Holds one handover record as mutable, nullable values: zone and line codes, vehicle, planned
 * send and arrive times, stage, status, error type, failure reason, submit time and a list of
 * content entries.
 */
package com.sf.highvalue.entity

import com.sf.basebiz.net.highvaluebean.HighValueHandoverContent

/**
 * Every property is a nullable var, so readers must null-check each one, and equals, hashCode and
 * copy cover all properties, including the content list.
 */
data class ForceHandover(var requireId: String?, var taskCode: String?,
                    var loadZoneCode: String?, var loadNotZoneAddr: String?,
                    var unloadZoneCode: String?, var unloadNotZoneAddr: String?,
                    var lineCode: String?, var lineCodeNew: String?,
                    var vehicleCode: String?, var planSendTm: Long?,
                    var planArriveTm: Long?, var handoverStage: String?,
                    var handoverStatus: String?, var handoverErrorType: String?,
                    var failReason: String?, var submitTime: Long?,
                    var contentInfos: List<HighValueHandoverContent>?
)
