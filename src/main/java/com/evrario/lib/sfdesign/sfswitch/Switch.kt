/*
 * Draws a pill-shaped toggle whose track color, thumb position, side text and loading spinner all
 * follow the state property. Setting state first updates text and spinner visibility in
 * updateView, then moves the thumb through moveToState, then stores the new value and calls every
 * registered listener in order. The thumb's position lives in skPos, a 0-to-1 fraction that either
 * the animator or a direct jump changes. draw turns that fraction into a translationX through
 * calOffset, while onDraw paints the track in a color chosen from the state. Values come first
 * from theme defaults, then from XML attributes, and the update methods can change them
 * afterwards.
 */
package com.evrario.lib.sfdesign.sfswitch

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Property
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat

import com.evrario.lib.common.wrapper.dp2px
import com.evrario.lib.common.wrapper.gone
import com.evrario.lib.common.wrapper.marginStart
import com.evrario.lib.common.wrapper.px2dp
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.common.wrapper.visible
import com.evrario.lib.sfdesign.nxswitch.R
import com.evrario.lib.sfdesign.sfswitch.State.*
import com.evrario.lib.sfdesign.styles.getColor
import com.evrario.lib.sfdesign.styles.getDimensionPixelSize
import com.evrario.lib.sfdesign.styles.sfd

class Switch @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    //是否为转圈圈加载模式
    var isLoadingMode = false

    /**
     * Kept so that a later jump can cancel a slide that is still running.
     */
    private var positionAnimator: ObjectAnimator? = null

    //圆角
    private var radius: Float? = null

    //0~1的float ，表示滑钮距离左边 off的位置
    private var skPos: Float = 0f

    @Deprecated(message = "老版本属性，不用了")
    private var showHolder: Boolean = true

    //字体颜色
    private var textColor: Int

    //字体大小
    private var textSize: Int

    //滑块icon
    private var buttonSrc: Int

    //加载模式时的 icon
    private var loadingSrcOn: Int
    private var loadingSrcOff: Int

    //背景颜色
    private var colorOff: Int
    private var colorOn: Int
    private var disableColorOn: Int
    private var disableColorOff: Int

    //on off 状态上的文字
    private var textOn: String?
    private var textOff: String?

    var state: State = State.Off              //初始状态
        set(newState) {
            // Equal states return here, so neither the views nor the listeners see a repeated
            // value.
            if (field == newState) return
            // updateView runs before field is written, and moveToState reads field as the old
            // state, so these calls must keep this order. Listeners then receive the stored new
            // state.
            updateView(newState)
            moveToState(field, newState)
            field = newState

            listenerList.forEach { it.invoke(field) }
        }
    private var rectF: RectF = RectF(0f, 0f, 0f, 0f)
    private val paint: Paint = Paint()

    /**
     * Listeners run in the order they were added, and the same listener added twice is called
     * twice per change.
     */
    fun addonStateChangeListener(listener: (State) -> Unit) {
        listenerList.add(listener)
    }

    /**
     * Removes only the first entry equal to the given function, so a listener added twice needs
     * two calls. Pass the same instance that was added.
     */
    fun removeOnStateChangeListener(listener: (State) -> Unit) {
        if (listenerList.contains(listener)) {
            listenerList.remove(listener)
        }
    }

    /**
     * Changes only the text. Whether the label shows is decided by updateView on the next state
     * change, so a label that was hidden for being empty stays gone until then.
     */
    fun updateTextOn(text: String) {
        this.textOn = text
        findViewById<TextView>(R.id.onTv).text = this.textOn
    }

    fun updateTextOff(text: String) {
        this.textOff = text
        findViewById<TextView>(R.id.offTv).text = this.textOff
    }

    fun updateButtonSrc(@DrawableRes drawableRes: Int) {
        this.buttonSrc = drawableRes
        findViewById<ImageView>(R.id.buttonIv).setImageResource(drawableRes)
    }

    fun updateTextColor(@ColorInt textColor: Int) {
        this.textColor = textColor
        findViewById<TextView>(R.id.onTv).setTextColor(textColor)
        findViewById<TextView>(R.id.offTv).setTextColor(textColor)
    }

    /**
     * Sizes are applied in pixels to both labels. updateTextSizeDp converts its value first and
     * then calls this.
     */
    fun updateTextSizePx(textSize: Int) {
        this.textSize = textSize
        findViewById<TextView>(R.id.onTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize.toFloat())
        findViewById<TextView>(R.id.offTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize.toFloat())
    }

    fun updateTextSizeDp(textSize: Float) {
        this.textSize = context.sf.dp2px(textSize)
        updateTextSizePx(this.textSize)
    }

    /**
     * Kotlin runs initializers and init blocks in source order, so loadingAnim, property and
     * listenerList, which are declared below, are not set yet. Nothing reached during construction
     * uses them.
     */
    init {
        //正确的设置初始值
        textColor =
            ColorUtils.setAlphaComponent(context.theme.sfd.getColor(R.attr.lib_color_text_antiprimary), 127)         //设为半透明文本
        textSize = context.theme.sfd.getDimensionPixelSize(R.attr.lib_sfd_font_size_body_tiny)
        buttonSrc = R.drawable.lib_sfd_switch_shape_button
        loadingSrcOn = R.drawable.lib_sfd_switch_icon_loading_on
        loadingSrcOff = R.drawable.lib_sfd_switch_icon_loading_off

        colorOff = context.theme.sfd.getColor(R.attr.lib_sfd_color_icon_disabled)
        colorOn = context.theme.sfd.getColor(R.attr.lib_sfd_color_icon_brand)
        disableColorOn = context.theme.sfd.getColor(R.attr.lib_sfd_color_brand_disabled)
        disableColorOff = context.resources.getColor(R.color.lib_sfd_gray4)

        textOn = ""                            //首尾文本
        textOff = ""
        // The field already holds Off, so this assignment returns at the equality check. A
        // different state here would reach updateView before the layout is inflated below.
        state = State.Off               //初始状态
        rectF = RectF(0f, 0f, 0f, 0f)
        paint.isAntiAlias = true
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // Inflating into this view adds the child views that every findViewById call depends on,
        // so it must come before initView.
        inflate(context, R.layout.lib_sfd_switch_view, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Attribute values overwrite the defaults above, and they must be read before initView
        // applies them to the views.
        updateConfigureByAttrs(attributeSet, defStyleAttr)

        initView()
    }

    private fun initView() {
        // Only On and Off react to taps. In loading mode a tap moves to a Preparing state, which
        // shows the spinner and ignores further taps until the caller sets On or Off. For example,
        // Off then a tap gives PreparingOn, which keeps the thumb at the start; a later state = On
        // slides it to the end.
        setOnClickListener {
            this.state = when (state) {
                PreparingOn, PreparingOff -> return@setOnClickListener
                On -> if (isLoadingMode) PreparingOff else Off
                Off -> if (isLoadingMode) PreparingOn else On
                DisableOn, DisableOff -> return@setOnClickListener
            }
        }
        updateTextColor(textColor)
        updateTextOff(textOff ?: "")
        updateTextOn(textOn ?: "")
        //设置边距
        updateMargins()
        // ViewGroups skip onDraw by default, and this lets onDraw paint the track.
        setWillNotDraw(false)
        // Applies the visibility for Off directly, because the setter never ran updateView for the
        // initial state.
        updateView(State.Off)
        updateTextSizePx(textSize)
        updateButtonSrc(buttonSrc)
    }

    private fun updateConfigureByAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        // Without attributes, every default set in init stays.
        if (attrs == null) return
        val ta = context.obtainStyledAttributes(attrs, R.styleable.Switch, defStyleAttr, 0)
        this.isLoadingMode = ta.getBoolean(R.styleable.Switch_lib_sfd_switch_loadingMode, false)
        this.showHolder = ta.getBoolean(R.styleable.Switch_lib_sfd_switch_showHolder, true)
        this.textSize = ta.getDimensionPixelSize(R.styleable.Switch_lib_sfd_switch_textSize, textSize)
        this.textColor =
            ta.getColor(
                R.styleable.Switch_lib_sfd_switch_textColor,
                ColorUtils.setAlphaComponent(context.theme.sfd.getColor(R.attr.lib_color_text_antiprimary), 127)
            )
        this.buttonSrc =
            ta.getResourceId(R.styleable.Switch_lib_sfd_switch_buttonSrc, R.drawable.lib_sfd_switch_shape_button)

        this.loadingSrcOn =
            ta.getResourceId(R.styleable.Switch_lib_sfd_switch_loadingSrcOn, R.drawable.lib_sfd_switch_icon_loading_on)
        this.loadingSrcOff =
            ta.getResourceId(
                R.styleable.Switch_lib_sfd_switch_loadingSrcOff,
                R.drawable.lib_sfd_switch_icon_loading_off
            )

        this.colorOn = ta.getColor(R.styleable.Switch_lib_sfd_switch_colorOn, colorOn)
        this.disableColorOn = ta.getColor(R.styleable.Switch_lib_sfd_switch_disable_colorOn, disableColorOn)

        this.colorOff = ta.getColor(R.styleable.Switch_lib_sfd_switch_colorOff, colorOff)
        this.disableColorOff = ta.getColor(R.styleable.Switch_lib_sfd_switch_disable_colorOff, disableColorOff)

        // getString gives null when the attribute is missing, and initView and updateView treat
        // null like empty.
        this.textOn = ta.getString(R.styleable.Switch_lib_sfd_switch_textOn)
        this.textOff = ta.getString(R.styleable.Switch_lib_sfd_switch_textOff)

        // The dimension in pixels is cut to an integer before px2dp, so 12.7 becomes 12. onDraw
        // passes the stored value through dp2px.
        if (ta.hasValue(R.styleable.Switch_lib_sfd_switch_radius)) {
            this.radius =
                context.sf.px2dp(
                    ta.getDimension(
                        R.styleable.Switch_lib_sfd_switch_radius,
                        0f
                    ).toInt()
                )
        }

        // The TypedArray must not be read after this call.
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        val viewHeight = measuredHeight.toFloat()
        val viewWidth = measuredWidth.toFloat()
        // Without a radius attribute the corners use half the height, which gives round ends: a
        // 40px-tall view gets radius 20.
        val radius = radius?.let {
            context.sf.dp2px(it).toFloat()
        } ?: run {
            viewHeight / 2
        }

        // Disabled states get their own colors. Otherwise the thumb side decides, so PreparingOn,
        // with its thumb at the start, still paints colorOff, and PreparingOff paints colorOn.
        paint.color = when {
            state == DisableOn -> disableColorOn
            state == DisableOff -> disableColorOff
            state.posStart -> colorOff
            state.posStart.not() -> colorOn
            else -> colorOff
        }
        this.rectF.apply {
            set(0f, 0f, viewWidth, viewHeight)
        }

        canvas?.drawRoundRect(rectF, radius, radius, paint)

        super.onDraw(canvas)
    }

    private fun updateMargins() {
        // Runs later through post and reads measuredWidth and measuredHeight at that time. For a
        // view 48px tall and 120px wide, the thumb frame gets 6px on each side, the on label 12px
        // at its start and the off label 12px at its end. Reassigning layoutParams requests a new
        // layout.
        post {
            //设置边距
            (findViewById<FrameLayout>(R.id.buttonFl).layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.setMargins(this@Switch.measuredHeight / 8, this@Switch.measuredHeight / 8, this@Switch.measuredHeight / 8, this@Switch.measuredHeight / 8)
                findViewById<FrameLayout>(R.id.buttonFl).layoutParams = this
            }
            (findViewById<TextView>(R.id.onTv).layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.setMargins(measuredWidth / 10, 0, 0, 0)
                findViewById<TextView>(R.id.onTv).layoutParams = this
            }
            (findViewById<TextView>(R.id.offTv).layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.setMargins(0, 0, measuredWidth / 10, 0)
                findViewById<TextView>(R.id.offTv).layoutParams = this
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a new size changes the margins. Setting them requests a layout, so doing this on
        // every measure would lay the view out again without end.
        updateMargins()
    }

    private fun updateView(newState: State) {
        //更新文字
        if (textOn.isNullOrEmpty()) {
            findViewById<TextView>(R.id.onTv).sf.gone()
        } else {
            findViewById<TextView>(R.id.onTv).visibility = if (newState.posStart) View.GONE else View.VISIBLE
        }
        if (textOff.isNullOrEmpty()) {
            findViewById<TextView>(R.id.offTv).sf.gone()
        } else {
            findViewById<TextView>(R.id.offTv).visibility = if (newState.posStart.not()) View.GONE else View.VISIBLE
        }
        //更新转圈
        when (newState) {
            PreparingOn -> {
                findViewById<ImageView>(R.id.loadingIv).sf.visible()
                findViewById<ImageView>(R.id.loadingIv).setImageResource(loadingSrcOn)
                findViewById<ImageView>(R.id.loadingIv).startAnimation(loadingAnim)
            }
            PreparingOff -> {
                findViewById<ImageView>(R.id.loadingIv).sf.visible()
                findViewById<ImageView>(R.id.loadingIv).setImageResource(loadingSrcOff)
                findViewById<ImageView>(R.id.loadingIv).startAnimation(loadingAnim)
            }
            else -> {
                findViewById<ImageView>(R.id.loadingIv).clearAnimation()
                findViewById<ImageView>(R.id.loadingIv).sf.gone()
            }
        }
    }

    private fun moveToState(before: State, after: State) {
        // A change that keeps the thumb on the same side, such as Off to PreparingOn, leaves the
        // thumb where it is.
        if (before.posStart == after.posStart) return
        // Moving into a disabled state never moves the thumb, so DisableOn entered from Off keeps
        // it at the start.
        if (after == DisableOff || after == DisableOn) return
        // The thumb animates only once the view is attached and laid out. Before that it jumps,
        // and any running animator is cancelled so that it cannot overwrite the jump.
        if (this.windowToken != null && ViewCompat.isLaidOut(this)) {
            animateButton(before, after)
        } else {
            positionAnimator?.cancel()
            //更新位置
            val skPo =
                when (after) {
                    // Preparing states keep the current fraction. On jumps to 1, and every other
                    // target jumps to 0.
                    PreparingOn -> skPos
                    PreparingOff -> skPos
                    On -> 1f
                    else -> 0f
                }
            setSkPos(skPo)
            //更新 ui
            invalidate()
        }
    }

    private fun setSkPos(value: Float) {
        // invalidate makes draw run again, and draw is where the fraction becomes a translation.
        skPos = value
        invalidate()
    }

    /**
     * Runs super first, then sets the thumb frame's translationX from skPos on every pass.
     */
    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        val offset = calOffset()
        findViewById<View>(R.id.buttonFl).translationX = offset
    }

    /**
     * Targets 1 for PreparingOn and On and 0 otherwise. For example, PreparingOff to Off changes
     * posStart from false to true and slides the thumb from 1 to 0.
     */
    private fun animateButton(before: State, after: State) {
        if (before.posStart == after.posStart) return
        val nextPos = when (after) {
            PreparingOn, On -> 1F
            else -> 0F
        }
        positionAnimator = ObjectAnimator.ofFloat(this, property, nextPos).apply {
            duration = 250
            // setAutoCancel cancels a running ObjectAnimator on the same target and property when
            // this one starts, so a quick second change replaces the first slide.
            setAutoCancel(true)
            start()
        }
    }

    /**
     * Travel is the width minus the thumb frame minus twice its start margin in pixels. With a
     * width of 120, a thumb of 48 and a margin of 6, travel is 60, and skPos 0.5 gives
     * 30px.
     */
    private fun calOffset(): Float {
        val buttonWidth =
            measuredWidth - findViewById<FrameLayout>(R.id.buttonFl).measuredWidth - findViewById<FrameLayout>(R.id.buttonFl).sf.marginStart * 2
        return buttonWidth * skPos
    }

    /**
     * Loaded on first use, which is the first Preparing state.
     */
    private val loadingAnim by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.lib_sfd_switch_anim_rotate
        )
    }

    /**
     * Both accessors go through skPos. set uses setSkPos, so every animation frame invalidates the
     * view.
     */
    private val property = object : Property<Switch, Float>(Float::class.java, "thumbPos") {
        override fun get(`object`: Switch): Float {
            return `object`.skPos
        }

        override fun set(`object`: Switch, value: Float) {
            `object`.setSkPos(value)
        }
    }
    private val listenerList = mutableListOf<(State) -> Unit>()
}
