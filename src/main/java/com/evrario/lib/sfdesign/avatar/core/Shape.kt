/*
 * Contract shared by the avatar shapes: take a drawable, fit to the view's size minus padding,
 * then draw onto a canvas.
 */
package com.evrario.lib.sfdesign.avatar.core

import android.graphics.Canvas
import android.graphics.drawable.Drawable

abstract class Shape {
  abstract fun initBitmap(drawable: Drawable?)
  abstract fun updateDimensions(
    width: Int,
    height: Int,
    paddingLeft: Int,
    paddingTop: Int,
    paddingRight: Int,
    paddingBottom: Int
  )

  abstract fun onDraw(canvas: Canvas)
}
