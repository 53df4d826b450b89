/*
 * Base for animated loading shapes. updateSize derives a square box and a half-size radius, then
 * calls onUpdateSize so subclasses rebuild their geometry. computeUpdateValue stores per-frame
 * state and draw paints it.
 */
package com.evrario.lib.sfdesign.loading.core

import android.animation.ValueAnimator
import android.graphics.Canvas

abstract class LoadingShape {
  var intrinsicWidth: Float = 0f
    private set
  var intrinsicHeight: Float = 0f
    private set
  @JvmField
  protected var color: Int = 0

  protected var allSize: Float = 0f
    private set

  fun updateSize(size: Float) {
    // Example: size 40 gives allSize 20, a 40 by 40 box and center (20, 20).
    this.allSize = size * 0.5f
    this.intrinsicWidth = size
    this.intrinsicHeight = size
    onUpdateSize()
  }

  fun draw(canvas: Canvas) {
    onDraw(canvas)
  }

  abstract fun computeUpdateValue(animation: ValueAnimator, animatedValue: Float)

  protected abstract fun onUpdateSize()

  protected abstract fun onDraw(canvas: Canvas)

  protected val viewCenterX: Float
    get() = intrinsicWidth * 0.5f

  protected val viewCenterY: Float
    get() = intrinsicHeight * 0.5f

  fun updateMainColor(mainColor: Int) {
    this.color = mainColor
    onMainColorUpdate(mainColor)
  }

  abstract fun onMainColorUpdate(mainColor: Int)
}
