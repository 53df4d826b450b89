/*
 * Every ACTION_UP calls the overridable showKeyboard hook before the event is passed on to the
 * wrapped delegate.
 */
package com.evrario.lib.sfdesign.numberkeyboard

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

open class KeyboardTouchDelegate(private val wrapped: TouchDelegate?, bounds: Rect, delegateView: View) : TouchDelegate(bounds, delegateView) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                showKeyboard()
            }
        }
        // Nested KeyboardTouchDelegates are skipped, so wrapping a view twice cannot fire
        // showKeyboard twice per tap; false leaves the event unconsumed.
        return if (wrapped != null && wrapped !is KeyboardTouchDelegate){
            wrapped.onTouchEvent(event)
        } else {
            false
        }
    }
    open fun showKeyboard(){}
}
