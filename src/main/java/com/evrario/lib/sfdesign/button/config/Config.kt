/*
 * Holds a button's appearance settings in text, icon and background groups, plus its current
 * State. Group fields are var, so they are edited in place while Config keeps the same group
 * objects. Because data-class copy() is shallow, a copy shares these groups with the original.
 */
package com.evrario.lib.sfdesign.button.config

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.evrario.lib.sfdesign.button.internal.StateProperty

/**
 * Only state lacks a default, so every construction must supply one. It is also the only top-level
 * field that can be reassigned.
 */
internal data class Config(
    internal val text: Text = Text(),
    internal val icon: Icon = Icon(),
    internal val background: Background = Background(),
    internal var state: State
) {
    internal data class Text(
        internal var text: CharSequence = "",
        internal var textColor: StateProperty<ColorStateList> = StateProperty(ColorStateList.valueOf(0)),
        internal var textSize: Int = 0,
        internal var typeface: Typeface = Typeface.DEFAULT
    )

    internal data class Icon(
        internal var iconDrawable: StateProperty<Drawable?> = StateProperty(null),
        internal var iconHeight: Int = 0,
        internal var iconWidth: Int = 0,
        internal var marginToText: Int = 0,
        internal var gravity: Gravity = Gravity.Start
    )

    internal data class Background(
        internal var backgroundDrawable: StateProperty<Drawable?> = StateProperty(null),
        internal var borderColor: StateProperty<ColorStateList?> = StateProperty(null),
        internal var borderWidth: Int = 0,
        internal var radius: Int = 0
    )
}
