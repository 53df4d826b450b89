/*
 * Draws a 270-degree arc inside the view's padded bounds. An endless linear animator gives a new
 * start angle on each frame and redraws, turning the arc once per second. setShow toggles
 * visibility and starts or cancels the animator; detaching from the window cancels it too.
 */
package com.evrario.lib_ui_view_loadingprogress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * A spinning arc. It turns while shown (setShow(true)) and stops when hidden.
 */
class LoadingProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
        // 4 dp converted to pixels; on a density-3 screen that is 12 px.
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val arcBounds = RectF()
    private var angle = 0f
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            // Each frame stores an angle from 0 to 360, and invalidate makes onDraw paint the arc
            // from there.
            angle = it.animatedValue as Float
            invalidate()
        }
    }

    fun setShow(show: Boolean) {
        visibility = if (show) VISIBLE else INVISIBLE
        if (show) {
            // The isStarted guard keeps a repeated setShow(true) from restarting the turn at 0.
            if (!animator.isStarted) animator.start()
        } else {
            animator.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so insetting by half its width keeps it from being
        // clipped at the edges; a 12 px stroke insets 6 px.
        val inset = paint.strokeWidth / 2
        arcBounds.set(
            paddingLeft + inset, paddingTop + inset,
            width - paddingRight - inset, height - paddingBottom - inset
        )
        canvas.drawArc(arcBounds, angle, 270f, false, paint)
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
