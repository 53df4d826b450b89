/*
 * One scan sound option with a title, sound resource id and checked state.
 */
package com.sf.leafnet.bean

class ScanSoundItemBean {
    var soundTitle: String? = ""
    var soundResId: Int = 0
    var check: Boolean = false
}
