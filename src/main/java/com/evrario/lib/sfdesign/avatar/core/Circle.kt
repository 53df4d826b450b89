/*
 * Paints a bitmap clipped to a circle by filling the circle with a BitmapShader. initBitmap stores
 * the bitmap. updateDimensions computes the centred square and radius, then builds a shader that
 * scales the bitmap to cover that square and centres it. onDraw only draws the circle with that
 * paint. initBitmap has to come before updateDimensions, since the shader is built only there;
 * otherwise the circle is filled with the paint's plain colour.
 */
package com.evrario.lib.sfdesign.avatar.core

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.math.min

internal class Circle : Shape() {
  private val mDrawableRect = RectF()
  private val mBitmapPaint: Paint = Paint()

  private var mBitmap: Bitmap? = null
  private var mDrawableRadius = 0f

  init {
    mBitmapPaint.isAntiAlias = true
    mBitmapPaint.isDither = true
    mBitmapPaint.isFilterBitmap = true
  }

  /**
   * A null drawable, or one that is not a BitmapDrawable, leaves the previous bitmap in place.
   */
  override fun initBitmap(drawable: Drawable?) {
    drawable?.let {
      if (it is BitmapDrawable) {
        mBitmap = it.bitmap
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    canvas.drawCircle(
      mDrawableRect.centerX(),
      mDrawableRect.centerY(),
      mDrawableRadius,
      mBitmapPaint
    )
  }

  /**
   * Scales the bitmap uniformly so it covers the whole rect and crops the overflow evenly on both
   * sides. Comparing the cross products avoids dividing aspect ratios. Example: rect 100x100 and
   * bitmap 200x100 give 20000 > 10000, so it scales by height to 1.0 and deltaX = (100 - 200) / 2
   * = -50, which shifts the image left to show its middle.
   */
  private fun updateShaderMatrix() {
    mBitmap?.let {
      var canvasToBitmapScale: Float
      var deltaX = 0f
      var deltaY = 0f
      val matrix = Matrix()
      val bitmapHeight = it.height
      val bitmapWidth = it.width
      val rectHeightTimesBitmapWidth = mDrawableRect.height() * bitmapWidth
      val rectWidthTimesBitmapHeight = mDrawableRect.width() * bitmapHeight

      if (rectHeightTimesBitmapWidth > rectWidthTimesBitmapHeight) {
        canvasToBitmapScale = mDrawableRect.height() / bitmapHeight.toFloat()
        deltaX = (mDrawableRect.width() - bitmapWidth * canvasToBitmapScale) * 0.5f
      } else {
        canvasToBitmapScale = mDrawableRect.width() / bitmapWidth.toFloat()
        deltaY = (mDrawableRect.height() - bitmapHeight * canvasToBitmapScale) * 0.5f
      }
      matrix.setScale(canvasToBitmapScale, canvasToBitmapScale)
      // The offsets are rounded to whole pixels and then moved to the rect's corner, because the
      // scale is applied around the bitmap origin first.
      matrix.postTranslate(
        (deltaX + 0.5f).toInt() + mDrawableRect.left,
        (deltaY + 0.5f).toInt() + mDrawableRect.top
      )

      // CLAMP repeats the edge pixels past the bitmap, but cover scaling keeps the bitmap over the
      // whole rect anyway.
      val shader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
      shader.setLocalMatrix(matrix) // 设置变换矩阵
      mBitmapPaint.shader = shader

    }
  }

  override fun updateDimensions(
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
    updateShaderMatrix()
  }

  /**
   * Example: width 60, height 100 and padding 10 on every side leave 40x80, so the side is 40 and
   * top is 10 + 20 = 30. The result is the rect (10, 30, 50, 70).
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

}
