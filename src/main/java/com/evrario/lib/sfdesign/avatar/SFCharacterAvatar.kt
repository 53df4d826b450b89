/*
 * Draws a text avatar as a custom View that hands all painting, sizing and styling to a Character
 * instance. The constructor reads the text, text size, text color and background color from XML
 * attributes and passes each one through the public setters. onSizeChanged gives Character the new
 * size and padding, and onDraw lets it paint the canvas.
 */
package com.evrario.lib.sfdesign.avatar

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.evrario.lib.sfdesign.avatar.core.Character
import com.evrario.lib.sfdesign.styles.getColor
import com.evrario.lib.sfdesign.styles.getDimension
import com.evrario.lib.sfdesign.styles.sfd

class SFCharacterAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val character = Character()

    init {
        // Each attribute below falls back to a value resolved from the current theme when the XML
        // leaves it unset. The array is recycled only after all four values are read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SFCharacterView, defStyleAttr, 0)

        val text = typedArray.getString(R.styleable.SFCharacterView_lib_sfd_avatar_text)
        text(text)

        val theme = context.theme
        val ts = typedArray.getDimension(
            R.styleable.SFCharacterView_lib_sfd_avatar_textSize,
            theme.sfd.getDimension(R.attr.lib_sfd_font_size_title_medium)
        )
        textSize(ts)

        val tc = typedArray.getColor(
            R.styleable.SFCharacterView_lib_sfd_avatar_textColor,
            theme.sfd.getColor(R.attr.lib_color_text_antiprimary)
        )
        textColor(tc)

        val bg = typedArray.getColor(
            R.styleable.SFCharacterView_lib_sfd_avatar_bgColor,
            theme.sfd.getColor(R.attr.lib_sfd_color_error_normal)
        )
        bgColor(bg)

        typedArray.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Character receives the full view size plus each padding side separately.
        character.updateDimensions(width, height, paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        character.onDraw(canvas)
    }

    fun text(text: String?) = character.text(text)
    fun textColor(@ColorInt textColor: Int) {
        character.textColor(textColor)
    }

    fun textSize(textSize: Float) {
        character.textSize(textSize)
    }

    fun bgColor(@ColorInt bgColor: Int) {
        character.bgColor(bgColor)
    }
}
