/*
 * Draws three dots in a row. The dot chosen by the animated value is painted in the main color and
 * the others in a fixed second color.
 */
package com.evrario.lib.sfdesign.loading.core.shape

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.evrario.lib.sfdesign.loading.core.LoadingShape

class Dots : LoadingShape() {
  private lateinit var firstCircleCenter: FloatArray
  private lateinit var secondCircleCenter: FloatArray
  private lateinit var thirdCircleCenter: FloatArray
  private lateinit var paint: Paint

  private var dotRadius: Float = 0f

  private val secondColor = Color.parseColor("#E5E5E5")


  private var currentHighlightIndex: Int = 0

  init {
    paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.style = Paint.Style.FILL
    paint.isDither = true
    paint.isFilterBitmap = true
  }

  override fun onUpdateSize() {
    // The dot radius is a tenth of the size, so dots centered at r, 5r and 9r span 0 to 10r with
    // 2r gaps. Size 40 gives r 4 and centers 4, 20 and 36.
    dotRadius = viewCenterX/5f

    firstCircleCenter = floatArrayOf(dotRadius, viewCenterY)
    secondCircleCenter = floatArrayOf(5 * dotRadius, viewCenterY)
    thirdCircleCenter = floatArrayOf(9 * dotRadius, viewCenterY)
  }

  override fun onDraw(canvas: Canvas) {
    canvas.save()
    paint.color = if (currentHighlightIndex == 0) color else secondColor
    canvas.drawCircle(firstCircleCenter[0], firstCircleCenter[1], dotRadius, paint)
    paint.color = if (1 == currentHighlightIndex) color else secondColor
    canvas.drawCircle(secondCircleCenter[0], secondCircleCenter[1], dotRadius, paint)
    paint.color = if (2 == currentHighlightIndex) color else secondColor
    canvas.drawCircle(thirdCircleCenter[0], thirdCircleCenter[1], dotRadius, paint)
    canvas.restore()
  }

  override fun computeUpdateValue(animation: ValueAnimator, animatedValue: Float) {
    // Splits 0 to 1 into thirds: 0.2 gives index 0, 0.5 gives 1 and 0.9 gives 2.
    this.currentHighlightIndex = (3*animatedValue).toInt()
  }

  /**
   * Nothing needs rebuilding, because onDraw reads color on every draw.
   */
  override fun onMainColorUpdate(mainColor: Int) {

  }
}
