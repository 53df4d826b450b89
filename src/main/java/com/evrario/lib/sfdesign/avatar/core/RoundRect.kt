/*
 * Paints a bitmap inside a rounded rectangle that fills the whole padded area. radius stores one
 * corner radius for all four corners, and initBitmap stores the bitmap. updateDimensions computes
 * the rect, builds a cover-scaled BitmapShader and rebuilds the path; onDraw then fills that path.
 * The path and shader are rebuilt only in updateDimensions, so radius and initBitmap show up only
 * after the next updateDimensions call.
 */
package com.evrario.lib.sfdesign.avatar.core

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class RoundRect : Shape() {
  private val mDrawableRect = RectF()
  private val mBitmapPaint = Paint()
  private var mBitmap: Bitmap? = null
  /**
   * Eight values, one x and one y radius for each of the four corners, as Path.addRoundRect
   * expects. All zeros give square corners.
   */
  private var radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
  private val path = Path()

  init {
    mBitmapPaint.isAntiAlias = true
    mBitmapPaint.isDither = true
    mBitmapPaint.isFilterBitmap = true
  }

  override fun onDraw(canvas: Canvas) {
    canvas.drawPath(path, mBitmapPaint)
  }

  override fun initBitmap(drawable: Drawable?) {
    drawable?.let {
      if (it is BitmapDrawable) {
        mBitmap = it.bitmap
      }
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
    updateShaderMatrix(mDrawableRect)
    // Reset first so the new outline replaces the old one instead of being added to it.
    path.reset()
    path.addRoundRect(mDrawableRect, radii, Path.Direction.CW)
  }


  private fun calculateBounds(
    width: Int,
    height: Int,
    paddingLeft: Int,
    paddingTop: Int,
    paddingRight: Int,
    paddingBottom: Int
  ): RectF {
    // No square is forced here. Example: 200x100 with padding 10 on each side gives the rect (10,
    // 10, 190, 90).
    val left = paddingLeft.toFloat()
    val top = paddingTop.toFloat()
    val availableWidth = width - paddingLeft - paddingRight
    val availableHeight = height - paddingTop - paddingBottom
    return RectF(left, top, left + availableWidth, top + availableHeight)
  }

  private fun updateShaderMatrix(drawableRect: RectF) {
    mBitmap?.let {
      var canvasToBitmapScale: Float
      var deltaX = 0f
      var deltaY = 0f
      val matrix = Matrix()
      val bitmapHeight = it.height
      val bitmapWidth = it.width
      val rectHeightTimesBitmapWidth = drawableRect.height() * bitmapWidth
      val rectWidthTimesBitmapHeight = drawableRect.width() * bitmapHeight

      // Example: rect 180x80 and bitmap 100x100 give 8000 against 18000, so the else branch scales
      // by width to 1.8. The scaled height is then 180 and deltaY = (80 - 180) / 2 = -50, which
      // crops 50 px at the top and 50 px at the bottom.
      if (rectHeightTimesBitmapWidth > rectWidthTimesBitmapHeight) {
        canvasToBitmapScale = drawableRect.height() / bitmapHeight.toFloat()
        deltaX = (drawableRect.width() - bitmapWidth * canvasToBitmapScale) * 0.5f
      } else {
        canvasToBitmapScale = drawableRect.width() / bitmapWidth.toFloat()
        deltaY = (drawableRect.height() - bitmapHeight * canvasToBitmapScale) * 0.5f
      }
      matrix.setScale(canvasToBitmapScale, canvasToBitmapScale)
      matrix.postTranslate(
        (deltaX + 0.5f).toInt() + drawableRect.left,
        (deltaY + 0.5f).toInt() + drawableRect.top
      )

      val shader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
      shader.setLocalMatrix(matrix) // 设置变换矩阵
      mBitmapPaint.shader = shader

    }
  }

  fun radius(radius: Float) {
    this.radii = floatArrayOf(
      radius,
      radius,
      radius,
      radius,
      radius,
      radius,
      radius,
      radius
    )
  }
}
