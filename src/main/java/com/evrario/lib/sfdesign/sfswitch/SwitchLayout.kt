/*
 * Builds a settings row from a layout that holds a label TextView and a Switch, then styles it
 * from XML attributes and the theme. The init block inflates first, then applies attributes, then
 * sets the container background colour from the theme. The inflate must come first because every
 * update method finds its child by id on each call and keeps no cached reference. onMeasure also
 * gives the row a fixed default height whenever the parent only sets an upper bound.
 */
package com.evrario.lib.sfdesign.sfswitch

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.evrario.lib.common.function.getDimensionPixelSize
import com.evrario.lib.common.wrapper.dp2px
import com.evrario.lib.common.wrapper.px2dp
import com.evrario.lib.common.wrapper.setHeight
import com.evrario.lib.common.wrapper.textSize
import com.evrario.lib.common.wrapper.setWidth
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.sfdesign.nxswitch.R
import com.evrario.lib.sfdesign.styles.getColor
import com.evrario.lib.sfdesign.styles.getDimension
import com.evrario.lib.sfdesign.styles.roundrect.view.RoundRectConstraintLayout
import com.evrario.lib.sfdesign.styles.sfd

class SwitchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundRectConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // The children must exist before updateConfigureByAttrs runs, because its update calls
        // look them up by id and would fail on a missing view.
        inflate(context, R.layout.lib_sfd_switch_layout, this)
        updateConfigureByAttrs(attrs, defStyleAttr)
        setBackgroundColor(context.theme.sfd.getColor(R.attr.lib_sfd_color_bg_container))
    }

    private fun updateConfigureByAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        // With no attributes, the label text, text size, loading mode, switch size and radius all
        // stay as the inflated layout defines them.
        if (attrs == null) return
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SwitchLayout, defStyleAttr, 0)
        val radius =
            context.theme.sfd.getDimension(
                when (typedArray.getInt(R.styleable.SwitchLayout_lib_sfd_switch_layout_radius, 0)) {
                    1 -> R.attr.lib_sfd_radius_extrasmall
                    2 -> R.attr.lib_sfd_radius_small
                    3 -> R.attr.lib_sfd_radius_medium
                    4 -> R.attr.lib_sfd_radius_mediumlarge
                    5 -> R.attr.lib_sfd_radius_large
                    6 -> R.attr.lib_sfd_radius_extralarge
                    7 -> R.attr.lib_sfd_radius_maximum
                    else -> 0
                }
            )
        // The size is read in pixels, with 14 dp converted to pixels as the default, then
        // converted back with px2dp before it reaches updateLeftTextSize.
        updateLeftTextSize(
            context.sf.px2dp(
                typedArray.getDimensionPixelSize(
                    R.styleable.SwitchLayout_lib_sfd_switch_layout_textSize,
                    context.sf.dp2px(14.0F)
                )
            )
        )
        // A missing text attribute becomes an empty label rather than null.
        updateSwitchText(
            typedArray.getString(R.styleable.SwitchLayout_lib_sfd_switch_layout_text) ?: ""
        )
        val loadingMode =
            typedArray.getBoolean(R.styleable.SwitchLayout_lib_sfd_switch_layout_loadingMode, false)
        updateSwitchLoadingMode(loadingMode)
        // Width and height follow the same pixel-to-dp round trip, and default to the library's
        // switch dimension resources.
        updateSwitchSize(
            context.sf.px2dp(
                typedArray.getDimensionPixelSize(
                    R.styleable.SwitchLayout_lib_sfd_switch_layout_switch_width,
                    getDimensionPixelSize(R.dimen.lib_sfd_switch_width_default)
                )
            ),
            context.sf.px2dp(
                typedArray.getDimensionPixelSize(
                    R.styleable.SwitchLayout_lib_sfd_switch_layout_switch_height,
                    getDimensionPixelSize(R.dimen.lib_sfd_switch_height_default)
                )
            )
        )
        updateRadius(radius)
        // Recycle only after the last read, since every value above comes from this TypedArray.
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only an AT_MOST height, as from wrap_content, is replaced by an exact default height;
        // EXACTLY and UNSPECIFIED specs and the width spec pass through unchanged.
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size =
            if (mode == MeasureSpec.AT_MOST) MeasureSpec.makeMeasureSpec(
                getDimensionPixelSize(R.dimen.lib_sfd_switch_layout_height_default),
                MeasureSpec.EXACTLY
            ) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, size)
    }

    fun updateLeftTextSize(textSize: Float = 14.0F) {
        val left = findViewById<TextView>(R.id.libNxdLeftSwitchTv)
        left.sf.textSize = textSize
    }

    fun updateSwitchText(text: String) {
        findViewById<TextView>(R.id.libNxdLeftSwitchTv).text = text
    }

    fun updateSwitchLoadingMode(isLoadingMode: Boolean) {
        findViewById<Switch>(R.id.libNxdSwitch).isLoadingMode = isLoadingMode
    }

    fun updateSwitchSize(width: Float, height: Float) {
        findViewById<Switch>(R.id.libNxdSwitch).sf.setWidth(width)
        findViewById<Switch>(R.id.libNxdSwitch).sf.setHeight(height)
    }

    /**
     * Forwards the listener to the inner Switch unchanged, so state events come straight from that
     * child.
     */
    fun addOnStateChangeListener(listener: (state: State) -> Unit) {
        findViewById<Switch>(R.id.libNxdSwitch).addonStateChangeListener(listener)
    }
}
