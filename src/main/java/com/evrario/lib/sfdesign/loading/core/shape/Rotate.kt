/*
 * Draws twelve rounded bars spaced 30 degrees apart around the center, each fainter than the last,
 * and turns the whole set with the animated value.
 */
package com.evrario.lib.sfdesign.loading.core.shape

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.evrario.lib.sfdesign.loading.core.LoadingShape

class Rotate : LoadingShape() {
  private var paint: Paint
  private var radius: Int = 0
  private var count = 0.0f
  private lateinit var rectF: RectF

  init {
    paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.style = Paint.Style.FILL
    paint.isDither = true
    paint.isFilterBitmap = true
    paint.strokeCap = Paint.Cap.ROUND
    paint.strokeJoin = Paint.Join.ROUND
  }

  override fun onUpdateSize() {
    radius = viewCenterX.toInt()
    radius.run {
      // Builds one bar at the top center, 2·(r/10) wide and r/2 tall, using integer r/10. Size 40
      // gives r 20 and a bar from x 18 to 22, y 0 to 10.
      rectF = RectF((this - this / 10).toFloat(), 0f, (this + this / 10).toFloat(), this / 2f)
    }
  }

  private fun drawCircles(canvas: Canvas) {
    canvas.save()
    canvas.rotate(count * 30, radius.toFloat(), radius.toFloat())
    for (i in 0..11) {
      // Alpha falls by 20 per bar, from 255 to 35.
      paint.alpha = (255 - i * 20)
      canvas.drawRoundRect(rectF, radius / 10f, radius / 10f, paint)
      canvas.rotate(30f, radius.toFloat(), radius.toFloat())
    }
    canvas.restore()
  }

  override fun onDraw(canvas: Canvas) {
    drawCircles(canvas)
  }

  override fun computeUpdateValue(animation: ValueAnimator, animatedValue: Float) {
    // count runs from 0 to 12, so a rotation of count times 30 sweeps smoothly from 0 to 360
    // degrees.
    count = animatedValue * 12
  }

  override fun onMainColorUpdate(mainColor: Int) {
    paint.color = mainColor
  }
}
