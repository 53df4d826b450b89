/*
 * Sealed base whose subtypes each give the icon resource handed to the toast view.
 */
package com.evrario.lib.sfdesign.toast

sealed class ToastType {
    abstract val iconResId: Int
}
