/*
 * Rounded-rectangle RecyclerView that delegates corner and stroke drawing to a private
 * SFUIFacadeImpl. The facade is initialised from the XML attributes. On each resize,
 * RecyclerView's own handling runs first and then the facade receives the new size. Every draw,
 * including the item views, is wrapped by facade calls before and after. RoundRectViewExpose
 * setters go straight through to the facade.
 */
package com.evrario.lib.sfdesign.styles.roundrect.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.evrario.lib.sfdesign.styles.roundrect.facade.SFUIFacadeImpl

open class RoundRectRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), RoundRectViewExpose {

    /** Facade */
    private val easyViewFacadeImpl = SFUIFacadeImpl()

    // 初始化ViewFacade
    init {
        this.easyViewFacadeImpl.init(context, this, attrs)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // RecyclerView's own size-change handling runs first, and the facade is told the new size
        // only after it.
        super.onSizeChanged(w, h, oldw, oldh)
        this.easyViewFacadeImpl.onSizeChanged(w, h)
    }

    override fun draw(canvas: Canvas) {
        // super.draw also dispatches the item views, so preDraw and onDraw bracket the whole list.
        this.easyViewFacadeImpl.preDraw(canvas)
        super.draw(canvas)
        this.easyViewFacadeImpl.onDraw(canvas)
    }

    override fun updateRadius(dp: Float) {
        this.easyViewFacadeImpl.updateRadius(dp)
    }

    override fun updateRadius(
        topLeftDp: Float,
        topRightDp: Float,
        bottomRightDp: Float,
        bottomLeftDp: Float
    ) {
        this.easyViewFacadeImpl.updateRadius(topLeftDp, topRightDp, bottomRightDp, bottomLeftDp)
    }

    override fun updateLeftRadius(dp: Float) {
        this.easyViewFacadeImpl.updateLeftRadius(dp)
    }

    override fun updateTopRadius(dp: Float) {
        this.easyViewFacadeImpl.updateTopRadius(dp)
    }

    override fun updateRightRadius(dp: Float) {
        this.easyViewFacadeImpl.updateRightRadius(dp)
    }

    override
    fun updateBottomRadius(dp: Float) {
        this.easyViewFacadeImpl.updateBottomRadius(dp)
    }

    override fun updateTopLeftRadius(dp: Float) {
        this.easyViewFacadeImpl.updateTopLeftRadius(dp)
    }

    override fun updateTopRightRadius(dp: Float) {
        this.easyViewFacadeImpl.updateTopRightRadius(dp)
    }

    override fun updateBottomRightRadius(dp: Float) {
        this.easyViewFacadeImpl.updateBottomRightRadius(dp)
    }

    override fun updateBottomLeftRadius(dp: Float) {
        this.easyViewFacadeImpl.updateBottomLeftRadius(dp)
    }

    override fun updateStrokeWidth(dp: Float) {
        this.easyViewFacadeImpl.updateStrokeWidth(dp)
    }

    override fun updateStrokeColor(color: Int) {
        this.easyViewFacadeImpl.updateStrokeColor(color)
    }

    override fun updateStrokeColor(argb: String) {
        // Color.parseColor throws IllegalArgumentException for an unparseable string.
        this.easyViewFacadeImpl.updateStrokeColor(Color.parseColor(argb))
    }

    override fun updateStrokeWidthColor(widthDp: Float, color: Int) {
        this.easyViewFacadeImpl.updateStrokeWidthColor(widthDp, color)
    }
}
