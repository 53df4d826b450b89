/*
 * Supplies the drawable used as the icon for warning toasts.
 */
package com.evrario.lib.sfdesign.toast

object ToastTypeWarning : ToastType() {
    override val iconResId: Int
        get() = R.drawable.lib_sfd_toast_icon_warn
}
