package com.evrario.lib.common.wrapper

import android.view.View
import android.view.ViewGroup

val View.sf: ExtensionWrapper<View>
    get() = ExtensionWrapper(this)

fun ExtensionWrapper<View>.visible() {
    origin.visibility = View.VISIBLE
}

fun ExtensionWrapper<View>.gone() {
    origin.visibility = View.GONE
}

/**
 * The start margin in pixels; 0 when the view has no margin layout params.
 */
val ExtensionWrapper<View>.marginStart: Int
    get() = (origin.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0

/**
 * Width in dp. The view must already have layout params.
 */
fun ExtensionWrapper<View>.setWidth(dp: Float) {
    origin.layoutParams = origin.layoutParams.apply { width = origin.context.sf.dp2px(dp) }
}

/**
 * Height in dp. The view must already have layout params.
 */
fun ExtensionWrapper<View>.setHeight(dp: Float) {
    origin.layoutParams = origin.layoutParams.apply { height = origin.context.sf.dp2px(dp) }
}
