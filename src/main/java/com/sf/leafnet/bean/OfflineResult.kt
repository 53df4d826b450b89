/*
 * Holds an app key with its string value, both nullable, as a data class.
 */
package com.sf.leafnet.bean

data class OfflineResult(
    var appKey: String?, var value: String?
)
