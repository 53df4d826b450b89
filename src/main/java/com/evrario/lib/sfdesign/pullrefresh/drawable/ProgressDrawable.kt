/*
 * Draws a spinner of twelve rounded bars that turns in 30-degree steps. start registers the
 * drawable as update listener on an endless animator, and each update snaps the angle and
 * invalidates. draw then rotates the cached bar path around the centre, and stop detaches the
 * listeners and cancels the animator.
 */
package com.evrario.lib.sfdesign.pullrefresh.drawable

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.Animatable

/**
 * Progress
 */
class ProgressDrawable : PaintDrawable(), Animatable, ValueAnimator.AnimatorUpdateListener {

    protected var mPath = Path()

    protected var mHeight = 0
    protected var mWidth = 0

    /**
     * Counts from 30 to 3600, ten full turns per 10-second cycle; init makes it linear and
     * endless, so the spinner turns once a second.
     */
    protected var mValueAnimator: ValueAnimator = ValueAnimator.ofInt(30, 360 * 10)
    protected var mProgressDegree = 0

    init {
        mValueAnimator.duration = 10 * 1000
        mValueAnimator.interpolator = null
        mValueAnimator.repeatCount = ValueAnimator.INFINITE
        mValueAnimator.repeatMode = ValueAnimator.RESTART
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Integer division floors to a multiple of 30: 95 / 30 * 30 = 90, so the spinner jumps one
        // bar at a time instead of sweeping.
        mProgressDegree = animation.animatedValue as Int / 30 * 30
        this.invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val bounds = getBounds()
        val width = bounds.width()
        val height = bounds.height()

        val refreshView = 22f
        // Bar radius is one unit per 22 pixels of width, at least 1: width 44 gives factor 2.
        val factor = Math.max(1f, width / refreshView)

        if (mWidth != width || mHeight != height) {
            mPath.reset()
            // One horizontal bar at mid-height against the right edge: a rectangle from width -
            // 5·factor to width - factor, capped by circles of radius factor.
            mPath.addCircle(width - factor, height / 2f, factor, Path.Direction.CW)
            mPath.addRect(width - factor * 5, height / 2f - factor, width - factor, height.toFloat() / 2 + factor, Path.Direction.CW)
            mPath.addCircle(width - factor * 5, height / 2f, factor, Path.Direction.CW)

            mWidth = width
            mHeight = height
        }

        canvas.save()
        canvas.rotate(mProgressDegree.toFloat(), width / 2f, height / 2f)
        var i = 0
        while (i < 12) {
            // Alpha grows by 17 per bar, starting at 85, giving the fading tail.
            mPaint.alpha = (i + 5) * 17
            canvas.rotate(30f, width / 2f, height / 2f)
            canvas.drawPath(mPath, mPaint)
            i++
        }
        canvas.restore()
    }

    override fun start() {
        if (!mValueAnimator.isRunning) {
            mValueAnimator.addUpdateListener(this)
            mValueAnimator.start()
        }
    }

    override fun stop() {
        if (mValueAnimator.isRunning) {
            mValueAnimator.removeAllListeners()
            mValueAnimator.removeAllUpdateListeners()
            mValueAnimator.cancel()
        }
    }

    override fun isRunning(): Boolean {
        return mValueAnimator.isRunning
    }
}
