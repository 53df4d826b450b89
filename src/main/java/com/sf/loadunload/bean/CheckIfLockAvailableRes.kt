/*
 * Holds one nullable flag that starts as false rather than null.
 */
package com.sf.loadunload.bean

class CheckIfLockAvailableRes {
    var available: Boolean? = false
}
