/*
 * JSON payload for the QR code: k1 is a destination code, k2 the scan codes.
 */
package com.sf.offline.adapter

data class ToEmpQrCode(
        var k1: String?,
        var k2: MutableList<String>
)
