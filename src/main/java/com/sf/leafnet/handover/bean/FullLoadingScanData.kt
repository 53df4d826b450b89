/*
 * Holds one scanned row: the number, its type label and its highlight state.
 */
package com.sf.leafnet.handover.bean

data class FullLoadingScanData(var waybills: String?, var scanType: String, var currentSelect: Boolean)
