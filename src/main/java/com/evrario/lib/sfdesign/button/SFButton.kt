/*
 * Implements a ConstraintLayout-based button that shows a text label and an optional icon, and
 * restyles them for a Default or Disabled state. Every setter first writes into the shared config
 * and then calls one of the refresh or layout helpers, which read config together with the current
 * state and push the result to the child views, the background or the SFUIFacadeImpl. The init
 * block reads XML attributes in a fixed order (text, then icon, then background) and finishes by
 * calling state(), which runs all four refresh helpers once. Border width, radius and stroke
 * colour live in the facade, and draw and onSizeChanged hand control to it.
 */
package com.evrario.lib.sfdesign.button

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.evrario.lib.common.wrapper.dp2px
import com.evrario.lib.common.wrapper.gone
import com.evrario.lib.common.wrapper.px2dp
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.common.wrapper.visible
import com.evrario.lib.sfdesign.button.config.Config
import com.evrario.lib.sfdesign.button.config.Gravity
import com.evrario.lib.sfdesign.button.config.State
import com.evrario.lib.sfdesign.styles.getDimensionPixelSize
import com.evrario.lib.sfdesign.styles.sfd
import com.evrario.lib.sfdesign.styles.roundrect.facade.SFUIFacadeImpl

/**
 * defStyleRes defaults to the big primary style, so a button built in code with only a Context
 * still gets sizes and colours from that style.
 */
class SFButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.SFDesignButtonStyle,
    defStyleRes: Int = R.style.SFDesignButton_Big_Primary
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Holds per-state values for text colour, icon, background and border colour, plus the current
     * state; the refresh helpers read it with valueForState.
     */
    private val config = Config(state = State.Default)

    /**
     * Receives border width, radius and stroke colour and takes part in every draw and size
     * change.
     */
    private val easyViewFacadeImpl = SFUIFacadeImpl()

    private val contentTv: TextView
    private val iconIv: ImageView

    init {
        // The layout must be inflated into this view before the two findViewById calls below, or
        // they would find nothing.
        View.inflate(context, R.layout.lib_sfdesign_button_view_button, this)
        contentTv = findViewById(R.id.contentTv)
        iconIv = findViewById(R.id.iconIv)
        // ViewGroups skip their own drawing by default; this keeps draw() running so the facade's
        // preDraw and onDraw hooks are reached.
        setWillNotDraw(false)
        // Initialised before the attributes are read, because initBackground may call borderWidth
        // and radius, which update the facade.
        easyViewFacadeImpl.init(context, this, attrs)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SFButton, defStyleAttr, defStyleRes)
        typedArray.initText(this)
        typedArray.initIcon(this)
        typedArray.initBackground(this)
        // An unknown raw value, including the default 0 if it matches no raw, falls back to
        // State.Default.
        val state = typedArray.getInt(R.styleable.SFButton_lib_sfd_button_state, 0)
        when (state) {
            State.Default.raw -> State.Default
            State.Disabled.raw -> State.Disabled
            else -> State.Default
        }.let {
            // Runs all four refreshes, so the views match config even when no state-specific
            // attribute was given.
            this.state(it)
        }
        typedArray.recycle()
    }

    fun text(text: CharSequence) {
        this.config.text.text = text
        contentTv.text = text
    }

    fun textColor(@ColorInt color: Int, state: State = State.Default) {
        textColor(ColorStateList.valueOf(color), state)
    }

    fun textColorRes(@ColorRes color: Int, state: State = State.Default) {
        textColor(ResourcesCompat.getColorStateList(context.resources, color, context.theme) ?: ColorStateList.valueOf(
            Color.TRANSPARENT
        ), state)
    }

    /**
     * Also refreshes the icon, because the icon is tinted with the text colour for the current
     * state.
     */
    private fun textColor(color: ColorStateList, state: State = State.Default) {
        when(state) {
            State.Default -> {
                this.config.text.textColor.default = color
            }
            State.Disabled -> {
                this.config.text.textColor.disabled = color
            }
        }
        refreshTextColor()
        refreshIcon()
    }

    /**
     * The size is in pixels, so it is stored as given and applied with COMPLEX_UNIT_PX to avoid
     * any further scaling.
     */
    fun textSize(textSize: Int) {
        this.config.text.textSize = textSize
        this.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.text.textSize.toFloat())
    }

    fun textSizeDp(textSize: Float) {
        this.textSize(context.sf.dp2px(textSize))
    }

    fun typeface(typeface: Typeface) {
        this.config.text.typeface = typeface
        this.contentTv.typeface = this.config.text.typeface
    }

    fun iconRes(@DrawableRes icon: Int, state: State = State.Default) {
        this.icon(ResourcesCompat.getDrawable(context.resources, icon, context.theme), state)
    }

    /**
     * Passing null for a state means no icon for that state, so refreshIcon hides the ImageView
     * while that state is active.
     */
    fun icon(icon: Drawable?, state: State = State.Default) {
        when(state) {
            State.Default -> {
                this.config.icon.iconDrawable.default = icon
            }
            State.Disabled -> {
                this.config.icon.iconDrawable.disabled = icon
            }
        }
        refreshIcon()
    }

    fun clearIcon() {
        this.config.icon.iconDrawable.default = null
        this.config.icon.iconDrawable.disabled = null
        refreshIcon()
    }

    /**
     * All icon size and margin setters store pixel values and rebuild the icon constraints, so a
     * gravity change and a size change go through the same path.
     */
    fun iconHeight(iconHeight: Int) {
        this.config.icon.iconHeight = iconHeight
        updateIconLayoutParams()
    }

    fun iconHeightDp(iconHeight: Float) {
        this.config.icon.iconHeight = context.sf.dp2px(iconHeight)
        updateIconLayoutParams()
    }

    fun iconWidth(iconWidth: Int) {
        this.config.icon.iconWidth = iconWidth
        updateIconLayoutParams()
    }

    fun iconWidthDp(iconWidth: Float) {
        this.config.icon.iconWidth = context.sf.dp2px(iconWidth)
        updateIconLayoutParams()
    }

    fun marginIconToText(marginIconToText: Int) {
        this.config.icon.marginToText = marginIconToText
        updateIconLayoutParams()
    }

    fun marginIconToTextDp(marginIconToText: Float) {
        this.config.icon.marginToText = context.sf.dp2px(marginIconToText)
        updateIconLayoutParams()
    }

    fun iconGravity(iconGravity: Gravity) {
        this.config.icon.gravity = iconGravity
        updateIconLayoutParams()
    }

    fun backgroundRes(@DrawableRes background: Int, state: State = State.Default) {
        this.background(ResourcesCompat.getDrawable(context.resources, background, context.theme), state)
    }

    fun backgroundColor(@ColorInt color: Int, state: State = State.Default) {
        this.background(ColorDrawable(color), state)
    }

    /**
     * Stores the drawable for one state only. If the other state is current, nothing visible
     * changes until state() switches to it.
     */
    fun background(background: Drawable?, state: State = State.Default) {
        when(state) {
            State.Default -> {
                this.config.background.backgroundDrawable.default = background
            }
            State.Disabled -> {
                this.config.background.backgroundDrawable.disabled = background
            }
        }
        refreshBackground()
    }

    fun clearBackground() {
        this.config.background.backgroundDrawable.default = null
        this.config.background.backgroundDrawable.disabled = null
        refreshBackground()
    }

    fun borderColor(@ColorInt borderColor: Int, state: State = State.Default) {
        this.borderColor(ColorStateList.valueOf(borderColor), state)
    }

    fun borderColorRes(@ColorRes borderColor: Int, state: State = State.Default) {
        this.borderColor(
            ResourcesCompat.getColorStateList(context.resources, borderColor, context.theme), state)
    }

    /**
     * config keeps the width in pixels, but the facade receives px2dp of it, so the facade works
     * in dp.
     */
    fun borderWidth(borderWidth: Int) {
        this.config.background.borderWidth = borderWidth
        this.easyViewFacadeImpl.updateStrokeWidth(context.sf.px2dp(this.config.background.borderWidth))
    }

    fun borderWidthDp(borderWidth: Float) {
        this.borderWidth(context.sf.dp2px(borderWidth))
    }

    /**
     * Null is accepted and makes refreshBorderColor fall back to a transparent stroke for that
     * state.
     */
    private fun borderColor(borderColor: ColorStateList?, state: State = State.Default) {
        when(state) {
            State.Default -> {
                this.config.background.borderColor.default = borderColor
            }
            State.Disabled -> {
                this.config.background.borderColor.disabled = borderColor
            }
        }
        refreshBorderColor()
    }

    fun clearBorderColorAndWidth() {
        this.config.background.borderColor.default = null
        this.config.background.borderColor.disabled = null
        // Width is reset first, then the cleared colours resolve to transparent in
        // refreshBorderColor.
        this.borderWidth(0)
        refreshBorderColor()
    }

    /**
     * As with borderWidth, the pixel value is stored and the facade gets the dp conversion.
     */
    fun radius(radius: Int) {
        this.config.background.radius = radius
        this.easyViewFacadeImpl.updateRadius(context.sf.px2dp(this.config.background.radius))
    }

    fun radiusDp(radius: Float) {
        this.radius(context.sf.dp2px(radius))
    }

    /**
     * Changing state does not touch text, size, typeface or icon layout. Those are the same for
     * both states.
     */
    fun state(state: State) {
        this.config.state = state
        this.refreshTextColor()
        this.refreshIcon()
        this.refreshBackground()
        this.refreshBorderColor()
    }

    /**
     * The View superclass constructor can call these overrides before config is initialised. The
     * resulting exception is swallowed, and initBackground applies the XML background afterwards.
     */
    override fun setBackgroundDrawable(background: Drawable?) {
        try {
            // Platform background setters are routed into the Default slot of config, so they
            // survive a later state() call instead of being overwritten.
            this.background(background, State.Default)
        }
        catch (ignore: Exception) {}
    }

    override fun setBackground(background: Drawable?) {
        try {
            this.background(background, State.Default)
        }
        catch (ignore: Exception) {}
    }

    override fun setBackgroundColor(color: Int) {
        try {
            this.background(ColorDrawable(color), State.Default)
        }
        catch (ignore: Exception) {}
    }

    override fun setBackgroundResource(resid: Int) {
        try {
            this.backgroundRes(resid, State.Default)
        }
        catch (ignore: Exception) {}
    }

    /**
     * valueForState gets the colour list for the current state. TextView then resolves it against
     * its own drawable state.
     */
    private fun refreshTextColor() {
        this.contentTv.setTextColor(this.config.text.textColor.valueForState(this.config.state))
    }

    private fun refreshIcon() {
        val iconDrawable = this.config.icon.iconDrawable.valueForState(this.config.state)
        iconDrawable?.let {
            // mutate() keeps the tint from leaking to other drawables that share the same resource
            // state. wrap() lets DrawableCompat apply a tint list on every supported API level.
            val result = DrawableCompat.wrap(it.mutate()).apply {
                DrawableCompat.setTintList(this,
                    this@SFButton.config.text.textColor.valueForState(this@SFButton.config.state)
                )
            }
            this.iconIv.setImageDrawable(result)
            this.iconIv.sf.visible()
        } ?: run {
            // No drawable for the current state hides the icon with gone, so it takes no space and
            // the text can use the freed width.
            this.iconIv.sf.gone()
        }
    }

    private fun refreshBackground() {
        // Calls the super setter directly. Going through the overridden setBackgroundDrawable
        // would store the drawable back into config's Default slot.
        super.setBackgroundDrawable(this.config.background.backgroundDrawable.valueForState(this.config.state))
    }

    private fun refreshBorderColor() {
        this.config.background.borderColor.valueForState(this.config.state)?.let {
            // The colour is resolved once against this view's current drawableState, with the
            // list's default colour as the fallback.
            this.easyViewFacadeImpl.updateStrokeColor(it.getColorForState(drawableState, it.defaultColor))
        } ?: kotlin.run {
            // With no border colour for the current state, the stroke is set to transparent rather
            // than left at its previous colour.
            this.easyViewFacadeImpl.updateStrokeColor(resources.getColor(android.R.color.transparent))
        }
    }

    private fun updateIconLayoutParams() {
        val iconGravity = this.config.icon.gravity
        // For End, the text is pinned to the parent start and ends at the icon, and the icon sits
        // after the text and is pinned to the parent end. For example, with marginToText 8,
        // marginStart becomes 8 and marginEnd 0.
        if (iconGravity == Gravity.End) {
            val iconLayoutParams = this.iconIv.layoutParams as? ConstraintLayout.LayoutParams
            val contentLayoutParams = this.contentTv.layoutParams as? ConstraintLayout.LayoutParams
            // Each opposing constraint is UNSET explicitly. Otherwise the previous gravity's links
            // would remain and conflict with the new ones.
            iconLayoutParams?.startToStart = ConstraintLayout.LayoutParams.UNSET
            iconLayoutParams?.startToEnd = R.id.contentTv
            iconLayoutParams?.endToStart = ConstraintLayout.LayoutParams.UNSET
            iconLayoutParams?.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            iconLayoutParams?.marginStart = this.config.icon.marginToText
            iconLayoutParams?.marginEnd = 0
            contentLayoutParams?.startToEnd = ConstraintLayout.LayoutParams.UNSET
            contentLayoutParams?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            contentLayoutParams?.endToEnd = ConstraintLayout.LayoutParams.UNSET
            contentLayoutParams?.endToStart = R.id.iconIv
            // Reassigning layoutParams makes the views pick up the mutated constraints and request
            // a new layout.
            this.iconIv.layoutParams = iconLayoutParams
            this.contentTv.layoutParams = contentLayoutParams
        } else if (iconGravity == Gravity.Start) {
            val iconLayoutParams = this.iconIv.layoutParams as? ConstraintLayout.LayoutParams
            val contentLayoutParams = this.contentTv.layoutParams as? ConstraintLayout.LayoutParams
            iconLayoutParams?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            iconLayoutParams?.startToEnd = ConstraintLayout.LayoutParams.UNSET
            iconLayoutParams?.endToStart = R.id.contentTv
            iconLayoutParams?.endToEnd = ConstraintLayout.LayoutParams.UNSET
            iconLayoutParams?.marginStart = 0
            iconLayoutParams?.marginEnd = this.config.icon.marginToText
            contentLayoutParams?.startToEnd = R.id.iconIv
            contentLayoutParams?.startToStart = ConstraintLayout.LayoutParams.UNSET
            contentLayoutParams?.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            contentLayoutParams?.endToStart = ConstraintLayout.LayoutParams.UNSET
            this.iconIv.layoutParams = iconLayoutParams
            this.contentTv.layoutParams = contentLayoutParams
        }

        // Applied for every gravity, so the size updates even when neither branch above matched.
        this.iconIv.layoutParams = this.iconIv.layoutParams.apply {
            this.height = this@SFButton.config.icon.iconHeight
            this.width = this@SFButton.config.icon.iconWidth
        }
    }

    /**
     * An attribute that is absent or empty becomes "", so config.text is never null after init.
     */
    private fun TypedArray.initText(text: SFButton) {
        text.text(this.getText(R.styleable.SFButton_android_text)?.run {
            if (this.isEmpty()) "" else this.toString()
        } ?: "")
        // Without android:textSize, the size comes from the theme's medium title font size
        // attribute, or 0 if the theme has none.
        text.textSize(this.getDimensionPixelSize(
            R.styleable.SFButton_android_textSize,
            text.context.theme.sfd.getDimensionPixelSize(R.attr.lib_sfd_font_size_title_medium, 0))
        )
        // Only a colour that is present is applied. Otherwise config keeps whatever default it
        // holds for the Default state.
        this.getColorStateList(R.styleable.SFButton_android_textColor)?.let {
            text.textColor(it)
        }
        if (this.hasValue(R.styleable.SFButton_lib_sfd_button_textColor_disabled)) {
            this.getColorStateList(R.styleable.SFButton_lib_sfd_button_textColor_disabled)?.let {
                text.textColor(
                    it, State.Disabled
                )
            }
        }

        // Follows the android:textStyle flag values: 0 normal, 1 bold, 2 italic, and 3 (1 or 2)
        // bold italic. Any other value falls back to the default typeface.
        val style = this.getInt(R.styleable.SFButton_android_textStyle, 0)
        when(style) {
            0 -> {
                text.typeface(Typeface.DEFAULT)
            }
            1 -> {
                text.typeface(Typeface.DEFAULT_BOLD)
            }
            2 -> {
                text.typeface(Typeface.defaultFromStyle(Typeface.ITALIC))
            }
            3 -> {
                text.typeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
            }
            else -> {
                text.typeface(Typeface.DEFAULT)
            }
        }
    }

    private fun TypedArray.initIcon(icon: SFButton) {
        // A failing drawable lookup is logged and skipped, so a bad resource leaves that state
        // without an icon instead of breaking inflation.
        if (this.hasValue(R.styleable.SFButton_android_src)) {
            try {
                this.getDrawable(R.styleable.SFButton_android_src)?.let {
                    icon.icon(it)
                }
            }
            catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
        if (this.hasValue(R.styleable.SFButton_lib_sfd_button_src_disabled)) {
            try {
                this.getDrawable(R.styleable.SFButton_lib_sfd_button_src_disabled)?.let {
                    icon.icon(it, State.Disabled)
                }
            }
            catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }

        // An absent or unknown gravity resolves to Start.
        val gravity = this.getInt(R.styleable.SFButton_lib_sfd_button_iconGravity, 0)
        when(gravity) {
            Gravity.Start.raw -> Gravity.Start
            Gravity.End.raw -> Gravity.End
            else -> Gravity.Start
        }.let {
            icon.iconGravity(it)
        }

        // Width and height default to the same big icon dimension, so the icon is square unless
        // one of them is overridden.
        icon.iconWidth(this.getDimensionPixelSize(
            R.styleable.SFButton_lib_sfd_button_iconWidth,
            icon.resources.getDimensionPixelSize(R.dimen.lib_sfd_button_dimen_icon_size_big)
        ))
        icon.iconHeight(this.getDimensionPixelSize(
            R.styleable.SFButton_lib_sfd_button_iconHeight,
            icon.resources.getDimensionPixelSize(R.dimen.lib_sfd_button_dimen_icon_size_big)
        ))

        icon.marginIconToText(this.getDimensionPixelSize(
            R.styleable.SFButton_lib_sfd_button_icon_margin_to_text,
            icon.resources.getDimensionPixelSize(R.dimen.lib_sfd_button_dimen_icon_margin_to_text_big)
        ))
    }

    private fun TypedArray.initBackground(background: SFButton) {
        // The background is set only when the attribute is present, so a drawable that an earlier
        // setter may have stored is not replaced with null.
        if (this.hasValue(R.styleable.SFButton_android_background)) {
            this.getDrawable(R.styleable.SFButton_android_background)?.let {
                background.background(it)
            }
        }
        if (this.hasValue(R.styleable.SFButton_lib_sfd_button_background_disabled)) {
            this.getDrawable(R.styleable.SFButton_lib_sfd_button_background_disabled)?.let {
                background.background(it, State.Disabled)
            }
        }

        // Unlike the other attributes, there is no hasValue check here, because getColorStateList
        // already returns null when the attribute is absent.
        this.getColorStateList(R.styleable.SFButton_lib_sfd_button_border_color)?.let {
            background.borderColor(it)
        }
        if (this.hasValue(R.styleable.SFButton_lib_sfd_button_border_color_disabled)) {
            this.getColorStateList(R.styleable.SFButton_lib_sfd_button_border_color_disabled)?.let {
                background.borderColor(it, State.Disabled)
            }
        }

        // Without the attribute, the facade keeps whatever stroke width it read from attrs in
        // init.
        if (this.hasValue(R.styleable.SFButton_lib_sfd_button_border_width)) {
            background.borderWidth(this.getDimensionPixelSize(
                R.styleable.SFButton_lib_sfd_button_border_width, 0))
        }

        if (this.hasValue(R.styleable.SFButton_lib_sfd_button_radius)) {
            background.radius(this.getDimensionPixelSize(R.styleable.SFButton_lib_sfd_button_radius, 0))
        }
    }

    /**
     * The facade's preDraw runs before the normal drawing of this view and its children, and its
     * onDraw runs after, so it can paint both beneath and on top of the content.
     */
    override fun draw(canvas: Canvas) {
        easyViewFacadeImpl.preDraw(canvas)
        super.draw(canvas)
        easyViewFacadeImpl.onDraw(canvas)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The facade gets the new width and height after the superclass has processed the change.
        easyViewFacadeImpl.onSizeChanged(w, h)
    }
}
