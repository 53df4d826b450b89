/*
 * Text badge whose rounded corners default to half its height, giving a pill shape. A radius read
 * from attributes or set through updateRadius is kept in mRadius. A value of zero means "follow
 * the height", which onSizeChanged applies on every resize. The constructor also derives default
 * padding from the measured size when no padding was given.
 */
package com.evrario.lib.sfdesign.badge

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.common.wrapper.px2dp
import com.evrario.lib.sfdesign.styles.roundrect.view.RoundRectTextView

/**
 *填写配置参考属性表
 * <attr name="lib_sfd_badge_radius" format="dimension" />
 *
 * @attr [R.styleable.lib_sfd_badge_lib_sfd_badge_radius]
 */
class Badge @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : RoundRectTextView(context, attributeSet, defStyleAttr) {
  private var mRadius: Float? = 0F

  private fun showRadius() {
    val radius = mRadius ?: height.toFloat() / 2
    updateRadius(radius)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Example: h 40 with mRadius 0 gives 20. mRadius stays 0, so later size changes
    // follow the new height.
    val number:Float? = if (mRadius == 0f ){
      h.toFloat() / 2
    }else{
      mRadius
    }
    // Calls the parent directly so the automatic radius does not overwrite mRadius.
    super.updateRadius(number?:0f)
  }

  /**
   * Passing 0 here puts the badge back on the half-height radius at the next size change.
   */
  override fun updateRadius(dp: Float) {
    mRadius = dp
    super.updateRadius(dp)
  }

  init {
    updateConfigureByAttrs(attributeSet, defStyleAttr)
    // paddingStart and paddingEnd exist only from API 17 on, which is what this guard checks.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      setPaddings()
    }
    post {
      invalidate()
    }
  }

  private fun updateConfigureByAttrs(attributeSet: AttributeSet?, defStyleAttr: Int) {
    attributeSet ?: return
    val array = context.obtainStyledAttributes(attributeSet, R.styleable.lib_sfd_badge, defStyleAttr, 0)
    if (array.hasValue(R.styleable.lib_sfd_badge_lib_sfd_badge_radius)) {
      mRadius = context.sf.px2dp(
          array.getDimension(R.styleable.lib_sfd_badge_lib_sfd_badge_radius,
              0f).toInt())
    }
    array.recycle()
  }

  private fun setPaddings() {
    // Without any padding set, derive a default from the measured size
    if (paddingBottom == 0 && paddingTop == 0 && paddingStart == 0 && paddingEnd == 0) {
      // Posted so the measured sizes are read after layout rather than in the constructor, where
      // they are still 0. Example: 80x40 gives 20 px padding left and right and 5 px top and
      // bottom.
      post {
        setPadding(measuredWidth / 4, measuredHeight / 8, measuredWidth / 4,
            measuredHeight / 8)
      }
    }
  }
}
