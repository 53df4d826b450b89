/*
 * Wraps one infinitely repeating, linear ValueAnimator that runs from 0 to 1, and passes each
 * frame to a single replaceable UpdateListener. Callers may change the duration through animator.
 * start installs one forwarding listener and stop removes it before ending.
 */
package com.evrario.lib.sfdesign.loading.core

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

internal class AnimateEngine {
  internal interface UpdateListener {
    fun onAnimationUpdate(animation: ValueAnimator)
  }

  internal lateinit var animator: ValueAnimator

  private var updateListener: UpdateListener? = null

  init {
    initAnimators()
  }

  internal fun getUpdateListener(): UpdateListener? {
    return updateListener
  }

  internal fun setUpdateListener(updateListener: UpdateListener?) {
    this.updateListener = updateListener
  }

  internal fun isRunning(): Boolean {
    return animator.isRunning
  }

  private fun initAnimators() {
    animator = ValueAnimator.ofFloat(0f,1f).also {
      it.repeatCount = ValueAnimator.INFINITE
      it.duration = ANIMATION_DURATION
      it.interpolator = LinearInterpolator()
    }
  }

  fun start() {
    if (animator.isStarted)
      return

    // The forwarding lambda reads updateListener on every frame, so a later setUpdateListener
    // takes effect without a restart.
    animator.removeAllUpdateListeners()
    animator.addUpdateListener {
      updateListener?.onAnimationUpdate(it)
    }
    animator.start()
  }

  fun stop() {
      // Listeners are removed first so that end(), which jumps to the final value, does not pass
      // that value on.
      animator.removeAllUpdateListeners()
      animator.end()
  }

  companion object {
    private const val ANIMATION_DURATION: Long = 4000
  }
}
