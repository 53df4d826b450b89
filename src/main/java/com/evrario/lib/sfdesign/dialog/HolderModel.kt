package com.evrario.lib.sfdesign.dialog

import androidx.annotation.DrawableRes

/**
 * A drawable resource together with its height.
 */
data class HolderModel(
    @DrawableRes
    var drawableRes: Int,
    val height : Float
)
