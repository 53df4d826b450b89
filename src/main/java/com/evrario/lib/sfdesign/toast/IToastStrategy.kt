package com.evrario.lib.sfdesign.toast

import android.app.Application

/**
 * Decides which toast to create and when to show or cancel it.
 */
interface IToastStrategy {
    fun registerStrategy(application: Application)
    fun createToast(application: Application?): IToast
    fun showToast(text: CharSequence?, duration: Int, iconId: Int, uiConfig: UIConfig)
    fun cancelToast()
}
