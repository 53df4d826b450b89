/*
 * Toast kind whose icon is the drawable resource the caller passes in.
 */
package com.evrario.lib.sfdesign.toast

import androidx.annotation.DrawableRes

class ToastTypeCustom(@DrawableRes val layoutId: Int) : ToastType(){
    override val iconResId: Int
        get() = layoutId
}
