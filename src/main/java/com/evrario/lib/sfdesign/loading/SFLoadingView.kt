/*
 * Draws a loading icon with an optional caption and lets callers change its shape, color, caption
 * position, size and caption width at runtime. init inflates the icon-and-text layout, reads the
 * SFDLoadingView attributes and passes each through the same public update methods callers use.
 * The icon shape is the only stored state: the Dots shape pins the size to medium values, whatever
 * spec is asked for. Layout params are cast to RelativeLayout ones, so the inflated icon and text
 * must sit in a RelativeLayout.
 */
package com.evrario.lib.sfdesign.loading

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrario.lib.sfdesign.loading.core.IconView
import com.evrario.lib.sfdesign.styles.getColor
import com.evrario.lib.sfdesign.styles.getDimension
import com.evrario.lib.sfdesign.styles.sfd

class SFLoadingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class IconShape {
        Ring, Rotate, Dots
    }

    enum class TextPosition {
        Below, Right
    }

    enum class Spec {
        HUGE, Large, Medium, Small
    }

    /**
     * Read by updateSpec. It must be assigned before updateSpec runs, or the lateinit access
     * throws, which is why init sets the shape before the spec.
     */
    private lateinit var shape: IconShape

    init {
        View.inflate(context, R.layout.lib_sfdesign_loading_view_loading, this)

        findViewById<TextView>(R.id.loadingTextTv).textSize = context.theme.sfd.getDimension(R.attr.lib_sfd_font_size_body_medium)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SFDLoadingView, defStyleAttr, 0)

        // Falls back to the theme's primary icon color when the attribute is absent.
        updateColor(typedArray.getColor(R.styleable.SFDLoadingView_lib_sfdesign_loading_color, context.theme.sfd.getColor(R.attr.lib_sfd_color_icon_primary)))
        updateIconShape(
                when (typedArray.getInt(R.styleable.SFDLoadingView_lib_sfdesign_loading_iconShape, 1)) {
                    2 -> IconShape.Rotate
                    3 -> IconShape.Dots
                    else -> IconShape.Ring
                }
        )
        updateTextPosition(
                when (typedArray.getInt(R.styleable.SFDLoadingView_lib_sfdesign_loading_textPosition, 1)) {
                    2 -> TextPosition.Below
                    else -> TextPosition.Right
                }
        )
        // The caption stays hidden unless the attribute turns it on.
        showText(typedArray.getBoolean(R.styleable.SFDLoadingView_lib_sfdesign_loading_showText, false))
        typedArray.getString(R.styleable.SFDLoadingView_lib_sfdesign_loading_text)
                ?.let { updateText(it) }
        updateSpec(
                when (typedArray.getInt(R.styleable.SFDLoadingView_lib_sfdesign_loading_spec, Spec.Medium.ordinal + 1)) {
                    1 -> Spec.HUGE
                    2 -> Spec.Large
                    4 -> Spec.Small
                    else -> Spec.Medium
                }
        )
        // The WRAP_CONTENT default lets an absent attribute keep the caption sized to its text.
        updateTextWidth(typedArray.getDimensionPixelSize(R.styleable.SFDLoadingView_lib_sfdesign_loading_text_width, RelativeLayout.LayoutParams.WRAP_CONTENT))
        typedArray.recycle()
    }

    fun updateIconShape(iconShape: IconShape) {
        shape = iconShape

        // Dots applies medium sizing at once, and updateSpec keeps it there for as long as this
        // shape is set.
        if (iconShape == IconShape.Dots) {
            updateSpec(Spec.Medium)
        }

        findViewById<IconView>(R.id.loadingIconIv).updateIconShape(iconShape)
    }

    fun updateColor(@ColorInt color: Int) {
        findViewById<TextView>(R.id.loadingTextTv).setTextColor(color)
        findViewById<IconView>(R.id.loadingIconIv).updateColor(color)
    }

    fun showText(show: Boolean) {
        if (show) {
            findViewById<TextView>(R.id.loadingTextTv).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.loadingTextTv).visibility = View.GONE
        }
    }

    fun updateText(text: String) {
        findViewById<TextView>(R.id.loadingTextTv).text = text
    }

    /**
     * Each branch first removes the other branch's rules, so switching back and forth never leaves
     * the text both below and beside the icon. The 16 margins are raw pixels.
     */
    fun updateTextPosition(position: TextPosition) {
        val textLp = findViewById<TextView>(R.id.loadingTextTv).layoutParams as RelativeLayout.LayoutParams
        val iconLp = findViewById<IconView>(R.id.loadingIconIv).layoutParams as RelativeLayout.LayoutParams
        when (position) {
            TextPosition.Right -> {
                textLp.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                textLp.removeRule(RelativeLayout.BELOW)
                textLp.addRule(RelativeLayout.CENTER_VERTICAL)
                textLp.addRule(RelativeLayout.END_OF, findViewById<IconView>(R.id.loadingIconIv).id)
                textLp.marginStart = 16
                textLp.topMargin = 0

                iconLp.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                iconLp.addRule(RelativeLayout.CENTER_VERTICAL)
            }
            TextPosition.Below -> {
                textLp.removeRule(RelativeLayout.CENTER_VERTICAL)
                textLp.removeRule(RelativeLayout.END_OF)
                textLp.marginStart = 0
                textLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                textLp.addRule(RelativeLayout.BELOW, findViewById<IconView>(R.id.loadingIconIv).id)
                textLp.topMargin = 16

                iconLp.removeRule(RelativeLayout.CENTER_VERTICAL)
                iconLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }
    }

    fun updateSpec(spec: Spec) {
        // For Dots the requested spec is ignored: updateSpec(Spec.HUGE) still yields medium body
        // text and the icon_m size.
        if (shape == IconShape.Dots) {
            findViewById<TextView>(R.id.loadingTextTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.theme.sfd.getDimension(R.attr.lib_sfd_font_size_body_medium))
            findViewById<IconView>(R.id.loadingIconIv).updateSize(context.theme.sfd.getDimension(R.attr.lib_sfd_size_icon_m))
            return
        }

        // Text sizes come from theme attributes and icon sizes from dimension resources. HUGE and
        // Large share the large font and differ only in icon size.
        when (spec) {
            Spec.HUGE -> {
                findViewById<TextView>(R.id.loadingTextTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.theme.sfd.getDimension(R.attr.lib_sfd_font_size_body_large))
                findViewById<IconView>(R.id.loadingIconIv).updateSize(context.resources.getDimension(R.dimen.lib_sfd_dp30))
            }
            Spec.Large -> {
                findViewById<TextView>(R.id.loadingTextTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.theme.sfd.getDimension(R.attr.lib_sfd_font_size_body_large))
                findViewById<IconView>(R.id.loadingIconIv).updateSize(context.resources.getDimension(R.dimen.lib_sfd_dp28))
            }
            Spec.Medium -> {
                findViewById<TextView>(R.id.loadingTextTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.theme.sfd.getDimension(R.attr.lib_sfd_font_size_body_medium))
                findViewById<IconView>(R.id.loadingIconIv).updateSize(context.resources.getDimension(R.dimen.lib_sfd_dp20))
            }
            Spec.Small -> {
                findViewById<TextView>(R.id.loadingTextTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.theme.sfd.getDimension(R.attr.lib_sfd_font_size_body_small))
                findViewById<IconView>(R.id.loadingIconIv).updateSize(context.resources.getDimension(R.dimen.lib_sfd_dp16))
            }
        }
    }

    /**
     * Reassigning the same params object makes the TextView request a new layout, so the changed
     * width takes effect. pixels may be an exact size or WRAP_CONTENT.
     */
    fun updateTextWidth(pixels: Int) {
        val lp = findViewById<TextView>(R.id.loadingTextTv).layoutParams
        lp?.width = pixels
        findViewById<TextView>(R.id.loadingTextTv).layoutParams = findViewById<TextView>(R.id.loadingTextTv).layoutParams
    }

}
