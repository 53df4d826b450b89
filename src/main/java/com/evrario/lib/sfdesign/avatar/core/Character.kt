/*
 * Draws a filled circle with a single letter over it. The setters write colours and text size
 * straight into two Paint objects, and setting the size also refreshes the cached font metrics.
 * updateDimensions fits the largest centred square inside the padding and takes the circle radius
 * from it. onDraw then paints the circle and the letter from that stored state. updateDimensions
 * must run before onDraw, or the rect stays empty and the circle has radius 0.
 */
package com.evrario.lib.sfdesign.avatar.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import kotlin.math.abs
import kotlin.math.min

internal class Character {

  private val mDrawableRect = RectF()
  private val bgPaint: Paint = Paint()
  private val textPaint: Paint = Paint()

  /**
   * Cached for the baseline maths in onDraw. The textSize setter refreshes it, so after any size
   * change made through that setter the metrics match the size.
   */
  private var fontMetrics: Paint.FontMetrics

  private var text: String? = null
  private var textSize = 0f
    set(value) {
      field = value
      textPaint.textSize = value
      fontMetrics = textPaint.fontMetrics
    }

  private var textColor = 0
    set(value) {
      field = value
      textPaint.color = value
    }

  private var bgColor = 0
    set(value) {
      field = value
      bgPaint.color = value
    }

  private var mDrawableRadius = 0f


  init {
    bgPaint.isAntiAlias = true
    bgPaint.isDither = true
    bgPaint.isFilterBitmap = true

    textPaint.isAntiAlias = true
    textPaint.textAlign = Paint.Align.CENTER
    fontMetrics = textPaint.fontMetrics
    textPaint.typeface = Typeface.DEFAULT_BOLD
  }

  fun onDraw(canvas: Canvas) {
    canvas.drawCircle(
      mDrawableRect.centerX(),
      mDrawableRect.centerY(),
      mDrawableRadius.toFloat(),
      bgPaint
    )
    // Only the first character is drawn, vertically centred on the circle
    text?.takeIf { it.isNotEmpty() }?.let {
      // Example of the baseline offset: ascent -30 and descent 8 give |-22| / 2 = 11, so the
      // baseline sits 11 px below the centre. The index range 0 to 1 limits the drawing to the
      // first char.
      canvas.drawText(
        it,
        0,
        1,
        mDrawableRect.centerX(),
        mDrawableRect.centerY() + abs(fontMetrics.descent + fontMetrics.ascent) / 2,
        textPaint
      )
    }
  }

  fun updateDimensions(
    width: Int,
    height: Int,
    paddingLeft: Int,
    paddingTop: Int,
    paddingRight: Int,
    paddingBottom: Int
  ) {
    mDrawableRect.set(
      calculateBounds(
        width,
        height,
        paddingLeft,
        paddingTop,
        paddingRight,
        paddingBottom
      )
    )
    mDrawableRadius = min(mDrawableRect.height() / 2.0f, mDrawableRect.width() / 2.0f)
  }

  /**
   * Example: width 100, height 60 and no padding give side 60, left 20 and top 0. That is the
   * square (20, 0, 80, 60), which gives radius 30 in updateDimensions.
   */
  private fun calculateBounds(
    width: Int,
    height: Int,
    paddingLeft: Int,
    paddingTop: Int,
    paddingRight: Int,
    paddingBottom: Int
  ): RectF {
    val availableWidth = width - paddingLeft - paddingRight
    val availableHeight = height - paddingTop - paddingBottom

    val sideLength = min(availableWidth, availableHeight)

    val left = paddingLeft + (availableWidth - sideLength) / 2f
    val top = paddingTop + (availableHeight - sideLength) / 2f

    return RectF(left, top, left + sideLength, top + sideLength)
  }

  fun text(text: String?) {
    this.text = text
  }

  fun textColor(textColor: Int) {
    this.textColor = textColor
  }

  fun textSize(textSize: Float) {
    this.textSize = textSize
  }

  fun bgColor(bgColor: Int) {
    this.bgColor = bgColor
  }


}
