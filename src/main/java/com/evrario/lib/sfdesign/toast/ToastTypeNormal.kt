/*
 * Toast kind with icon id zero, so the view hides its icon and uses the wider plain width.
 */
package com.evrario.lib.sfdesign.toast

object ToastTypeNormal : ToastType(){
    override val iconResId: Int
        get() = 0
}
