/*
 * Toast kind that shows the library's successful icon drawable beside the text.
 */
package com.evrario.lib.sfdesign.toast

object ToastTypeSuccess : ToastType(){
    override val iconResId: Int
        get() = R.drawable.lib_sfd_toast_icon_successful
}
