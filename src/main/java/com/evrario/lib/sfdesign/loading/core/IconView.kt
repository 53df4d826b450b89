/*
 * Custom view that draws one LoadingShape and redraws it on each frame of an AnimateEngine. Each
 * frame hands the animated 0 to 1 value to the shape, then invalidates so onDraw paints the new
 * state. The view keeps size and color so it can reapply them whenever updateIconShape swaps in a
 * new shape. It measures itself to the shape's intrinsic size, starts animating on attach and
 * stops on detach.
 */
package com.evrario.lib.sfdesign.loading.core

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.evrario.lib.sfdesign.loading.R
import com.evrario.lib.sfdesign.loading.SFLoadingView.IconShape
import com.evrario.lib.sfdesign.loading.core.shape.Dots
import com.evrario.lib.sfdesign.loading.core.shape.Ring
import com.evrario.lib.sfdesign.loading.core.shape.Rotate
import com.evrario.lib.sfdesign.styles.getDimension
import com.evrario.lib.sfdesign.styles.sfd

class IconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 500 ms matches the Ring duration set in updateIconShape, since Ring is the default shape.
     */
    private val animatorEngine = AnimateEngine().apply {
        animator.duration = 500
    }

    private var loadingShape: LoadingShape = Ring()
    private var mainColor: Int = Color.BLACK

    private var size: Float = 0f

    init {
        // The default size comes from a theme dimension and becomes the shape's width and height.
        size = context.theme.sfd.getDimension(R.attr.lib_sfd_font_size_body_medium)

        animatorEngine.setUpdateListener(object : AnimateEngine.UpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                loadingShape.computeUpdateValue(animation, animation.animatedValue as Float)
                invalidate()
            }
        })
        loadingShape.updateSize(size)
        loadingShape.updateMainColor(mainColor)

        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        loadingShape.draw(canvas)
    }

    fun start() {
        if (!animatorEngine.isRunning()) {
            animatorEngine.start()
        }
    }

    fun stop() {
        if (animatorEngine.isRunning()) {
            animatorEngine.stop()
        }
    }

    fun updateSize(size: Float) {
        this.size = size
        loadingShape.updateSize(size)
        requestLayout()
    }

    fun updateColor(color: Int) {
        this.mainColor = color
        loadingShape.updateMainColor(color)
    }

    fun updateIconShape(iconShape: IconShape) {
        // Each shape gets its own cycle length. Dots at 780 ms highlights each of its three dots
        // for 260 ms.
        loadingShape = when (iconShape) {
            IconShape.Ring -> {
                animatorEngine.animator.duration = 500
                Ring()
            }
            IconShape.Rotate -> {
                animatorEngine.animator.duration = 800
                Rotate()
            }
            IconShape.Dots -> {
                animatorEngine.animator.duration = 780
                Dots()
            }
        }

        animatorEngine.setUpdateListener(object : AnimateEngine.UpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                loadingShape.computeUpdateValue(animation, animation.animatedValue as Float)
                invalidate()
            }
        })
        // A new shape starts with zero size and color, so both are reapplied here. Size goes first
        // because Ring builds its gradient around the center that updateSize sets.
        loadingShape.updateSize(size)
        loadingShape.updateMainColor(mainColor)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measured size is the shape's intrinsic size, which is the last value given to
        // updateSize, whatever the measure specs say.
        setMeasuredDimension(loadingShape.intrinsicWidth.toInt(), loadingShape.intrinsicHeight.toInt())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animatorEngine.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorEngine.stop()
    }

    companion object {
        const val RADIUS_LARGE = 56f
        const val RADIUS_MEDIUM = 40f
        const val RADIUS_SMALL = 32f
    }
}
