/*
 * Extension helpers that act on a TextView's wrapped origin, reached through sf: compound
 * drawables, text colour, a bold/italic style mode, paint line flags and text size in dp.
 */
package com.evrario.lib.common.wrapper

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorRes

val TextView.sf: ExtensionWrapper<TextView>
    get() = ExtensionWrapper(this)

fun ExtensionWrapper<TextView>.updateDrawables(
    start: Drawable? = null,
    top: Drawable? = null,
    end: Drawable? = null,
    bottom: Drawable? = null
) {
    // Drawables go left, top, right, bottom at intrinsic bounds, so start and end do not swap in
    // right-to-left layouts; a null slot clears that side.
    origin.setCompoundDrawablesWithIntrinsicBounds(
        start,
        top, end, bottom
    )
}

fun ExtensionWrapper<TextView>.updateDrawablesRes(
    start: Int = 0,
    top: Int = 0,
    end: Int = 0,
    bottom: Int = 0
) {
    // The same placement with resource IDs, where 0 leaves that side without a drawable.
    origin.setCompoundDrawablesWithIntrinsicBounds(
        start,
        top,
        end,
        bottom
    )
}


fun ExtensionWrapper<TextView>.updateTextColor(@ColorRes colorRes: Int) {
    origin.setTextColor(origin.context.resources.getColor(colorRes))
}

var ExtensionWrapper<TextView>.textStyle: TextStyleMode
    get() {
        // Only the shared default typefaces match, so a bold face from a custom font reads back as
        // Normal.
        return when (origin.typeface) {
            Typeface.defaultFromStyle(Typeface.BOLD) -> TextStyleMode.Bold
            Typeface.defaultFromStyle(Typeface.ITALIC) -> TextStyleMode.Italic
            Typeface.defaultFromStyle(Typeface.BOLD_ITALIC) -> TextStyleMode.BoldItalic
            else -> TextStyleMode.Normal
        }
    }
    set(value) {
        origin.typeface = when (value) {
            TextStyleMode.Normal -> Typeface.defaultFromStyle(Typeface.NORMAL)
            TextStyleMode.Bold -> Typeface.defaultFromStyle(Typeface.BOLD)
            TextStyleMode.Italic -> Typeface.defaultFromStyle(Typeface.ITALIC)
            TextStyleMode.BoldItalic -> Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)
        }
        origin.invalidate()
    }

fun ExtensionWrapper<TextView>.updateLine(mode: LineMode) {
    // Assignment replaces every paint flag, so UnderLine also drops anti-aliasing, while Non
    // restores it together with kerning and embedded-bitmap flags.
    origin.paint.flags = when (mode) {
        LineMode.Non -> Paint.ANTI_ALIAS_FLAG.or(Paint.DEV_KERN_TEXT_FLAG).or(Paint.EMBEDDED_BITMAP_TEXT_FLAG)
        LineMode.UnderLine -> Paint.UNDERLINE_TEXT_FLAG
        LineMode.StrikeThrough -> Paint.STRIKE_THRU_TEXT_FLAG.or(Paint.ANTI_ALIAS_FLAG)
    }
    origin.invalidate()
}

/**
 * The setter uses dp rather than sp, so the system font scale is not applied; the getter turns the
 * pixel size back through px2dp.
 */
var ExtensionWrapper<TextView>.textSize: Float
    get() = origin.context.sf.px2dp(origin.textSize.toDouble()).toFloat()
    set(value) {
        origin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
    }
