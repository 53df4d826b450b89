/*
 * Toast kind that shows the library's failed icon drawable beside the text.
 */
package com.evrario.lib.sfdesign.toast

object ToastTypeFailed : ToastType(){
    override val iconResId: Int
        get() = R.drawable.lib_sfd_toast_icon_failed
}
