/*
 * Gathers the calls through which callers reshape a round-rect view after it is built: corner
 * radii at three grains (all corners, one side, one corner) and the border's width and colour.
 * Nothing here holds state; implementations do the work.
 */
package com.evrario.lib.sfdesign.styles.roundrect.view

/**
 * Corner radius and border of the round-rect views. Radii and widths are in dp.
 */
interface RoundRectViewExpose {
    fun updateRadius(dp: Float)
    /**
     * The four values run clockwise from the top-left corner, the order the parameter names give.
     */
    fun updateRadius(topLeftDp: Float, topRightDp: Float, bottomRightDp: Float, bottomLeftDp: Float)
    fun updateLeftRadius(dp: Float)
    fun updateTopRadius(dp: Float)
    fun updateRightRadius(dp: Float)
    fun updateBottomRadius(dp: Float)
    fun updateTopLeftRadius(dp: Float)
    fun updateTopRightRadius(dp: Float)
    fun updateBottomRightRadius(dp: Float)
    fun updateBottomLeftRadius(dp: Float)
    fun updateStrokeWidth(dp: Float)
    fun updateStrokeColor(color: Int)
    /**
     * Same as the Int overload, but the colour arrives as text.
     */
    fun updateStrokeColor(argb: String)
    fun updateStrokeWidthColor(widthDp: Float, color: Int)
}
