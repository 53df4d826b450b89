/*
 * Drops any click that arrives less than period milliseconds after the last accepted click, and
 * runs clickAction for the rest.
 */
package com.evrario.lib.sfdesign.stepper

import android.view.View

internal class OnClickListenerWrapper(
    private val period: Long,
    private val clickAction: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        if (System.currentTimeMillis() - lastClickTime < period) {
            return
        }

        lastClickTime = System.currentTimeMillis()
        clickAction(view)
    }

}
