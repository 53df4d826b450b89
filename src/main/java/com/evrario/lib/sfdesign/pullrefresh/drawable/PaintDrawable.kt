/*
 * Base for drawables that fill shapes with one shared anti-aliased Paint that subclasses draw
 * with. setColor, setAlpha and setColorFilter write straight into that Paint, and getOpacity
 * reports TRANSLUCENT whatever the colour.
 */
package com.evrario.lib.sfdesign.pullrefresh.drawable

import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * 画笔Drawable
 */
abstract class PaintDrawable : Drawable() {

    protected val mPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = 0xFFAAAAAA.toInt()
    }

    fun setColor(color: Int) {
        mPaint.color = color
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter) {
        mPaint.colorFilter = cf
    }

    @Deprecated("")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
