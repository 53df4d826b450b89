/*
 * Detects the soft keyboard by comparing the decor view's visible frame height with a stored
 * baseline on each global layout pass. A drop of more than 200 px reports keyBoardShow with the
 * amount, and a rise of more than 200 px reports keyBoardHide. In each case the new height becomes
 * the baseline. addListener removes the listener before adding it, so repeated calls do not
 * register it twice.
 */
package com.evrario.lib.sfdesign.stepper

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.ViewTreeObserver

class SoftKeyBoardListener(activity: Activity, private val onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
    private val rootView = activity.window.decorView

    private var rootViewVisibleHeight = 0

    /**
     * The lazy delegate keeps one listener instance, which removal needs in order to match the
     * registered one.
     */
    private val globalLayoutListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)

            val visibleHeight = r.height()
            println("" + visibleHeight)
            // A zero baseline means no usable height yet, so this pass only records the height.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
                return@OnGlobalLayoutListener
            }

            if (rootViewVisibleHeight == visibleHeight) {
                return@OnGlobalLayoutListener
            }

            // For example, with a baseline of 2000 and a visible height of 1200, keyBoardShow(800)
            // fires and the baseline becomes 1200. A change of 200 or less keeps the old baseline.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                rootViewVisibleHeight = visibleHeight
                return@OnGlobalLayoutListener
            }

            if (visibleHeight - rootViewVisibleHeight > 200) {
                onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                rootViewVisibleHeight = visibleHeight
                return@OnGlobalLayoutListener
            }

        }
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    init {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        rootViewVisibleHeight = r.height()
    }

    fun addListener() {
        removeListener()
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun removeListener() {
        // Before Jelly Bean, only the older method name exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        } else {
            rootView.viewTreeObserver.removeGlobalOnLayoutListener(globalLayoutListener)
        }
    }

}
