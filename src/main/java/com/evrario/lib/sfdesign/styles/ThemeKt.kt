/*
 * Extension readers that look up one theme attribute each and return the default when the theme
 * leaves it unset.
 */
package com.evrario.lib.sfdesign.styles

import android.content.res.Resources
import androidx.annotation.AttrRes
import com.evrario.lib.common.wrapper.ExtensionWrapper

/**
 * Reads the design tokens (R.attr.lib_sfd_*) that the app theme sets. An attribute the theme does
 * not set gives the default.
 */
val Resources.Theme.sfd: ExtensionWrapper<Resources.Theme>
    get() = ExtensionWrapper(this)

fun ExtensionWrapper<Resources.Theme>.getColor(@AttrRes attr: Int, default: Int = 0): Int {
    // A one-element attribute array, so index 0 is the requested attribute; the array is recycled
    // even when reading throws.
    val array = origin.obtainStyledAttributes(intArrayOf(attr))
    try {
        return array.getColor(0, default)
    } finally {
        array.recycle()
    }
}

fun ExtensionWrapper<Resources.Theme>.getDimension(@AttrRes attr: Int, default: Float = 0f): Float {
    val array = origin.obtainStyledAttributes(intArrayOf(attr))
    try {
        return array.getDimension(0, default)
    } finally {
        array.recycle()
    }
}

/**
 * Rounds the dimension to whole pixels, where getDimension keeps the fraction.
 */
fun ExtensionWrapper<Resources.Theme>.getDimensionPixelSize(@AttrRes attr: Int, default: Int = 0): Int {
    val array = origin.obtainStyledAttributes(intArrayOf(attr))
    try {
        return array.getDimensionPixelSize(0, default)
    } finally {
        array.recycle()
    }
}
