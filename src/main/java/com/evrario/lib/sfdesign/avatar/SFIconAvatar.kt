/*
 * Shows an icon avatar on an oval background, filling in a theme color background and a default
 * image when the XML supplies neither.
 */
package com.evrario.lib.sfdesign.avatar

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.evrario.lib.sfdesign.styles.getColor
import com.evrario.lib.sfdesign.styles.sfd

class SFIconAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        scaleType = ImageView.ScaleType.CENTER_INSIDE

        if (background == null) {
            setBackgroundColor(context.theme.sfd.getColor(R.attr.lib_sfd_color_error_normal))
        }
        if (drawable == null) {
            setImageResource(R.drawable.ic_default_avatar)
        }


        // A plain color background, from the XML or from the fallback above, is redrawn as an oval
        // of that color. Any other drawable is replaced by an oval in the theme color, so the
        // background always ends up oval.
        val backgroundBitmap = (background as? ColorDrawable)?.let {
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(it.color)
            }
        } ?: GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(context.theme.sfd.getColor(R.attr.lib_sfd_color_error_normal))
        }
        background = backgroundBitmap
    }
}
