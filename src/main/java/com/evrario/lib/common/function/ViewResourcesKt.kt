package com.evrario.lib.common.function

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Resource look-ups through the view's own context, so themed values resolve as the view sees them.
 */
fun View.getString(@StringRes id: Int): String = context.getString(id)

fun View.getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

fun View.getDimensionPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)
