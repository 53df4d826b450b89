package com.evrario.lib.sfdesign.styles.roundrect.facade

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Rounds the corners of the view it is given and draws its border. The view calls preDraw before
 * its own drawing (which clips it to the rounded rect) and onDraw after it (which ends the clip
 * and paints the border). Radii and border width are kept in dp and turned into pixels on draw.
 */
class SFUIFacadeImpl {

    private var view: View? = null
    private var density = 1f

    /** top-left, top-right, bottom-right, bottom-left, in dp */
    private val radiiDp = FloatArray(4)
    private var strokeWidthDp = 0f
    private var strokeColor = Color.TRANSPARENT

    private var width = 0
    private var height = 0

    private val clipPath = Path()
    private val strokePath = Path()
    private val rect = RectF()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var clipped = false

    fun init(context: Context, view: View, attrs: AttributeSet?) {
        this.view = view
        this.density = context.resources.displayMetrics.density
        // A layout without a background would otherwise skip draw(), and with it the clip and the
        // border.
        view.setWillNotDraw(false)
    }

    fun onSizeChanged(w: Int, h: Int) {
        width = w
        height = h
        rebuild()
    }

    fun preDraw(canvas: Canvas) {
        clipped = radiiDp.any { it > 0f } && width > 0 && height > 0
        if (clipped) {
            canvas.save()
            canvas.clipPath(clipPath)
        }
    }

    fun onDraw(canvas: Canvas) {
        if (clipped) {
            canvas.restore()
            clipped = false
        }
        if (strokeWidthDp > 0f && Color.alpha(strokeColor) != 0) {
            strokePaint.strokeWidth = strokeWidthDp * density
            strokePaint.color = strokeColor
            canvas.drawPath(strokePath, strokePaint)
        }
    }

    fun updateRadius(dp: Float) = updateRadius(dp, dp, dp, dp)

    fun updateRadius(topLeftDp: Float, topRightDp: Float, bottomRightDp: Float, bottomLeftDp: Float) {
        radiiDp[0] = topLeftDp
        radiiDp[1] = topRightDp
        radiiDp[2] = bottomRightDp
        radiiDp[3] = bottomLeftDp
        rebuild()
    }

    fun updateLeftRadius(dp: Float) = updateRadius(dp, radiiDp[1], radiiDp[2], dp)

    fun updateTopRadius(dp: Float) = updateRadius(dp, dp, radiiDp[2], radiiDp[3])

    fun updateRightRadius(dp: Float) = updateRadius(radiiDp[0], dp, dp, radiiDp[3])

    fun updateBottomRadius(dp: Float) = updateRadius(radiiDp[0], radiiDp[1], dp, dp)

    fun updateTopLeftRadius(dp: Float) = updateRadius(dp, radiiDp[1], radiiDp[2], radiiDp[3])

    fun updateTopRightRadius(dp: Float) = updateRadius(radiiDp[0], dp, radiiDp[2], radiiDp[3])

    fun updateBottomRightRadius(dp: Float) = updateRadius(radiiDp[0], radiiDp[1], dp, radiiDp[3])

    fun updateBottomLeftRadius(dp: Float) = updateRadius(radiiDp[0], radiiDp[1], radiiDp[2], dp)

    fun updateStrokeWidth(dp: Float) {
        strokeWidthDp = dp
        rebuild()
    }

    fun updateStrokeColor(color: Int) {
        strokeColor = color
        view?.invalidate()
    }

    fun updateStrokeWidthColor(widthDp: Float, color: Int) {
        strokeColor = color
        updateStrokeWidth(widthDp)
    }

    private fun radiiPx(inset: Float): FloatArray {
        val radii = FloatArray(8)
        for (i in 0 until 4) {
            val r = (radiiDp[i] * density - inset).coerceAtLeast(0f)
            radii[i * 2] = r
            radii[i * 2 + 1] = r
        }
        return radii
    }

    private fun rebuild() {
        clipPath.reset()
        strokePath.reset()
        if (width > 0 && height > 0) {
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.addRoundRect(rect, radiiPx(0f), Path.Direction.CW)
            // The border is drawn inside the bounds: its centre line lies half a width in.
            val half = strokeWidthDp * density / 2
            rect.set(half, half, width - half, height - half)
            strokePath.addRoundRect(rect, radiiPx(half), Path.Direction.CW)
        }
        view?.invalidate()
    }
}
