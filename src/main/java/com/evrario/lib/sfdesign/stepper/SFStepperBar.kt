/*
 * Wraps an SFStepperView in a bar with a title, value text views and a rounded background. The
 * constructor inflates the layout, then reads the SFStepperBar styleable and applies the title,
 * text size, range, corner radii and value margin through the public setters. It then reads the
 * SFStepperView styleable from the same attributes to set the input mode. Each setter finds its
 * child by id when called, so setters are safe to call again at runtime after construction.
 */
package com.evrario.lib.sfdesign.stepper

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.evrario.lib.common.function.getDrawable
import com.evrario.lib.common.function.getString
import com.evrario.lib.sfdesign.styles.getDimension
import com.evrario.lib.sfdesign.styles.sfd
import java.util.Objects

class SFStepperBar : ConstraintLayout {

    companion object {
        const val INPUT_MODE_EDITTEXT = 0 //可键盘输入
        const val INPUT_MODE_DIALOG = 1 //弹窗输入
        const val INPUT_MODE_NON = 2 //不可人为输入

        private const val INPUT_VALUE_MIN_DEFAULT = 0 //最小值的默认值
        private const val INPUT_VALUE_MAX_DEFAULT = 999 //最大值的默认值
    }

    /**
     * Nothing in this class assigns these private fields after initialisation, so config()
     * defaults always resolve to 0 and 999.
     */
    private var minValue: Int = INPUT_VALUE_MIN_DEFAULT //最小值
    private var maxValue: Int = INPUT_VALUE_MAX_DEFAULT //最大值

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * This overload supplies R.style.SFDStepperBar as the default style resource to the
     * four-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        R.style.SFDStepperBar
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        // The setters below look up inflated children, so inflation has to come first.
        LayoutInflater.from(context)
            .inflate(R.layout.lib_sfdesign_stepper_view_stepper_bar, this)
        val stepperAttr = context?.obtainStyledAttributes(
            attrs, R.styleable.SFStepperBar, defStyleAttr, 0
        )
        // A missing title attribute falls back to the library's string resource.
        titleText(
            stepperAttr?.getString(R.styleable.SFStepperBar_lib_sfd_stepper_titleText)
                ?: getString(R.string.lib_sfd_stepper_string_title)
        )
        // The size is kept in pixels and falls back to the theme's large body font size.
        textSize(
            stepperAttr?.getDimension(
                R.styleable.SFStepperBar_lib_sfd_stepper_textSize,
                context.theme.sfd.getDimension(R.attr.lib_sfd_font_size_body_large)
            ) ?: context.theme.sfd.getDimension(R.attr.lib_sfd_font_size_body_large)
        )
        // This local shadows the field and serves as both the minimum and the default current
        // value. For example, minValue 5 with no currentValue gives config(5, 999, 5).
        var minValue = stepperAttr?.getInteger(R.styleable.SFStepperBar_lib_sfd_stepper_minValue, 0)
        config(
            minValue ?: INPUT_VALUE_MIN_DEFAULT,
            stepperAttr?.getInteger(
                R.styleable.SFStepperBar_lib_sfd_stepper_maxValue,
                INPUT_VALUE_MAX_DEFAULT
            ) ?: INPUT_VALUE_MAX_DEFAULT,
            stepperAttr?.getInteger(
                R.styleable.SFStepperBar_lib_sfd_stepper_currentValue,
                minValue ?: INPUT_VALUE_MIN_DEFAULT
            ) ?: minValue ?: INPUT_VALUE_MIN_DEFAULT
        )
        // Each corner defaults to 0, so any corner not set in XML stays square.
        val topLeftRadius = stepperAttr?.getDimension(
            R.styleable.SFStepperBar_lib_sfd_stepper_topLeftRadius,
            0F
        ) ?: 0F
        val topRightRadius = stepperAttr?.getDimension(
            R.styleable.SFStepperBar_lib_sfd_stepper_topRightRadius,
            0F
        ) ?: 0F
        val bottomRightRadius = stepperAttr?.getDimension(
            R.styleable.SFStepperBar_lib_sfd_stepper_bottomRightRadius,
            0F
        ) ?: 0F
        val bottomLeftRadius = stepperAttr?.getDimension(
            R.styleable.SFStepperBar_lib_sfd_stepper_bottomLeftRadius,
            0F
        ) ?: 0F
        bgRadius(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
        // The pixel dimension is truncated with toInt, so 12.7 px becomes 12.
        valueMargin(
            stepperAttr?.getDimension(R.styleable.SFStepperBar_lib_sfd_stepper_valueMargin, 0F)
                ?.toInt() ?: 0
        )
        stepperAttr?.recycle()

        // The input mode lives in a second styleable, so the same attributes are read again; the
        // default is INPUT_MODE_EDITTEXT.
        val stepperViewAttr = context?.obtainStyledAttributes(
            attrs, R.styleable.SFStepperView, defStyleAttr, 0
        )
        inputMode(stepperViewAttr?.getInt(R.styleable.SFStepperView_lib_sfd_stepper_input_mode, INPUT_MODE_EDITTEXT) ?: INPUT_MODE_EDITTEXT)
        stepperViewAttr?.recycle()

    }

    /**
     * currentValue defaults to the min argument actually passed, not to the field; onChange
     * defaults to null.
     */
    fun config(
        min: Int = minValue,
        max: Int = maxValue,
        currentValue: Int = min,
        onChange: ((view: SFStepperView, currentValue: Int) -> Unit)? = null
    ) {
        findViewById<SFStepperView>(R.id.stepperSv).config(min, max, currentValue, onChange)
    }

    fun bgRadius(
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomRightRadius: Float,
        bottomLeftRadius: Float
    ) {
        var bg = this.background
        // Without a background there is nothing to round, so the call does nothing.
        if (bg == null) return
        // setCornerRadii takes an x and y radius for each corner, clockwise from top-left, so each
        // value appears twice.
        val radiusArray = floatArrayOf(
            topLeftRadius,
            topLeftRadius,
            topRightRadius,
            topRightRadius,
            bottomRightRadius,
            bottomRightRadius,
            bottomLeftRadius,
            bottomLeftRadius
        )
        // A GradientDrawable is rounded in place, a ColorDrawable is replaced by the shape
        // drawable in the same colour, and any other drawable is left untouched.
        if (bg is GradientDrawable) {
            bg.setCornerRadii(radiusArray)
        } else if (bg is ColorDrawable) {
            val color = bg.color
            // The cast throws ClassCastException if this resource is not a GradientDrawable.
            bg = getDrawable(R.drawable.lib_sfd_stepper_shape_bar) as GradientDrawable
            bg.setColor(color)
            bg.mutate()
            bg.setCornerRadii(radiusArray)
            this.background = bg
        }
    }

    fun titleText(text: String) {
        findViewById<TextView>(R.id.stepperTitleTv).text = text
    }

    /**
     * All four text views get the same pixel size, so the title and value texts stay matched.
     */
    fun textSize(size: Float) {
        findViewById<TextView>(R.id.stepperTitleTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        findViewById<EditText>(R.id.countEt).setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        findViewById<TextView>(R.id.countTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        findViewById<TextView>(R.id.fixSizeTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun inputMode(mode: Int) {
        findViewById<SFStepperView>(R.id.stepperSv).inputMode = mode
    }

    /**
     * requireNonNull throws with this message if fixSizeTv has no layout params, and the cast
     * needs MarginLayoutParams; the same margin is then applied to the start and end.
     */
    fun valueMargin(margin: Int) {
        val lp = findViewById<TextView>(R.id.fixSizeTv).layoutParams
        Objects.requireNonNull(
            lp,
            "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams"
        )
        (lp as MarginLayoutParams).marginStart = margin
        lp.marginEnd = margin
    }

    /**
     * Only children and grandchildren are updated, so views nested deeper keep their own enabled
     * state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val iterator = children.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            next.isEnabled = enabled
            if (next is ViewGroup) {
                val grandchildIterator = next.children.iterator()
                while (grandchildIterator.hasNext()) {
                    grandchildIterator.next().isEnabled = enabled
                }
            }
        }
    }
}
