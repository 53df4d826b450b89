/*
 * Draws a full circle stroke shaded by a sweep gradient from transparent to the main color, and
 * spins it by rotating the canvas with the animated value.
 */
package com.evrario.lib.sfdesign.loading.core.shape

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import com.evrario.lib.sfdesign.loading.core.LoadingShape

class Ring : LoadingShape() {
  private var rotateDegree: Int = 0

  private var paint: Paint
  private lateinit var rectF: RectF

  init {
    paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.style = Paint.Style.STROKE
    paint.isDither = true
    paint.isFilterBitmap = true
    paint.strokeCap = Paint.Cap.ROUND
    paint.strokeJoin = Paint.Join.ROUND

    rectF = RectF()
  }

  override fun onUpdateSize() {
    val strokeWidth = allSize / 4
    // The radius is pulled in by half the stroke so the stroke's outer edge meets the box. Size 40
    // gives stroke 5, radius 17.5 and an outer edge at 40.
    val radius = allSize - strokeWidth / 2
    paint.strokeWidth = strokeWidth
    rotateDegree = 0
    rectF.set(viewCenterX - radius, viewCenterY - radius, viewCenterX + radius, viewCenterY + radius)

    // SweepGradient fixes its center when it is built, so it is rebuilt here and on each color
    // change.
    val sweepGradient = SweepGradient(viewCenterX, viewCenterY, Color.TRANSPARENT, color)
    paint.shader = sweepGradient
  }

  override fun onDraw(canvas: Canvas) {
    canvas.save()
    canvas.rotate(rotateDegree.toFloat(), viewCenterX, viewCenterY)
    canvas.drawArc(rectF, 0.0f, 360.0f, false, paint)
    canvas.restore()
  }

  override fun computeUpdateValue(animation: ValueAnimator, animatedValue: Float) {
    // 0.25 gives 90 degrees, and one animator cycle makes one full turn.
    rotateDegree = (360 * animatedValue).toInt()
  }

  override fun onMainColorUpdate(mainColor: Int) {
    val sweepGradient = SweepGradient(viewCenterX, viewCenterY, Color.TRANSPARENT, mainColor)
    paint.shader = sweepGradient
  }
}
