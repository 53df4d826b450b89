/*
 * Fills a downward-pointing arrow that spans the whole bounds, using the shared paint; the outline
 * is rebuilt only when the bounds size changes and is reused otherwise.
 */
package com.evrario.lib.sfdesign.pullrefresh.footer

import android.graphics.Canvas
import android.graphics.Path
import com.evrario.lib.sfdesign.pullrefresh.drawable.PaintDrawable

/**
 * Arrow
 */
class ArrowDrawable : PaintDrawable() {

    private val mPath = Path()

    private var mWidth = 0
    private var mHeight = 0

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val width = bounds.width()
        val height = bounds.height()

        if (mWidth != width || mHeight != height) {
            // Shaft thickness is 30/225 of the width in integer math: width 225 gives 30, width
            // 100 gives 13 (3000 / 225).
            val arrowThickness = (width * 30 / 225).toFloat()
            mPath.reset()
            // 0.70710677 is sin 45°, so these give the offset and the slanted length of a
            // 45-degree edge of that thickness.
            val arrowDiagonal = (arrowThickness * 0.70710677f)
            val arrowDiagonalLine = arrowThickness / 0.70710677f
            val halfWidth = width.toFloat() / 2
            val halfHeight = height.toFloat() / 2
            val halfArrowThickness = arrowThickness / 2
            val standLineTop = halfHeight - arrowDiagonal
            val standDoubleLineLeft = halfWidth - halfArrowThickness
            val standDoubleLineRight = halfWidth + halfArrowThickness
            val standDoubleLineBottom = height - arrowDiagonalLine - halfArrowThickness
            // Starts at the tip at bottom centre, runs out to the left wing, in to the shaft, up
            // to the top, across, down and out to the right wing, then closes back at the tip.
            mPath.moveTo(width / 2f, height.toFloat())
            mPath.lineTo(0f, halfHeight)
            mPath.lineTo(arrowDiagonal, standLineTop)
            mPath.lineTo(standDoubleLineLeft, standDoubleLineBottom)
            mPath.lineTo(standDoubleLineLeft, 0f)
            mPath.lineTo(standDoubleLineRight, 0f)
            mPath.lineTo(standDoubleLineRight, standDoubleLineBottom)
            mPath.lineTo(width - arrowDiagonal, standLineTop)
            mPath.lineTo(width.toFloat(), halfHeight)
            mPath.close()

            mWidth = width
            mHeight = height
        }


        canvas.drawPath(mPath, mPaint)
    }
}
