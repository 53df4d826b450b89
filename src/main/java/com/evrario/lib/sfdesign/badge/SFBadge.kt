/*
 * Builds a badge on top of a RelativeLayout: it reads styled attributes, inflates its layout, then
 * fills in vBadge and an optional title area that shows either an icon or a text label. The
 * constructor reads the attributes into the fields before initView copies them into the child
 * views. The public setters change a field and then rerun the matching display step. showTitle
 * picks which title child is visible and places the badge through its layout margins.
 */
package com.evrario.lib.sfdesign.badge

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.evrario.lib.common.wrapper.dp2px
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.common.wrapper.px2dp
import com.evrario.lib.sfdesign.R
import com.evrario.lib.sfdesign.styles.getColor
import com.evrario.lib.sfdesign.styles.sfd
import kotlinx.android.synthetic.main.lib_sfd_view_sf_badge.view.*

class SFBadge @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attributeSet, defStyleAttr) {

    private var mRadius: Float = 0F
    private var mBadgeSize: Int = context.sf.dp2px(10F)
    private var mBadgeBackground: Int = 0
    private var mBadgeText: String? = ""
    private var mOffsetX: Int = 0
    private var mOffsetY: Int = 0
    private var mBadgeTitleSize: Int = context.sf.dp2px(16F)
    private var mBadgeTitleColor: Int = 0
    private var mBadgeTitle: String? = ""
    private var mBadgeIconId: Int = 0

    init {
        // Attributes are read before inflating and before initView, because initView only copies
        // the fields into the children.
        updateConfigureByAttrs(attributeSet, defStyleAttr)
        View.inflate(context, R.layout.lib_sfd_view_sf_badge, this)

        initView()
    }

    private fun initView() {
        showBadge()
        showTitle()
    }

    private fun showBadge() {
        vBadge.updateRadius(mRadius)
        vBadge.setBackgroundColor(mBadgeBackground)
        vBadge.text = mBadgeText
    }

    private fun showTitle() {
        // A nonzero icon resource wins over the title text, so setting both shows only the icon.
        if (mBadgeIconId != 0) {
            flTitle.visibility = View.VISIBLE
            ivIcon.visibility = View.VISIBLE
            tvDesc.visibility = View.GONE
            ivIcon.setImageResource(mBadgeIconId)

            // Zero means no offset was set, so an explicit offset of 0 can't be kept; it falls
            // back to -4dp.
            val offsetX = if (mOffsetX != 0) {
                mOffsetX
            } else {
                context.sf.dp2px(-4F)
            }

            val offsetY = if (mOffsetY != 0) {
                mOffsetY
            } else {
                // A badge with text gets a -3dp top offset, while an empty, dot-style badge stays
                // at 0.
                if (!TextUtils.isEmpty(mBadgeText)) {
                    context.sf.dp2px(-3F)
                } else {
                    0
                }
            }

            refreshBadgeLayoutParams(offsetX, offsetY)
        } else if (!TextUtils.isEmpty(mBadgeTitle)) {
            flTitle.visibility = View.VISIBLE
            ivIcon.visibility = View.GONE
            tvDesc.visibility = View.VISIBLE
            tvDesc.text = mBadgeTitle
            tvDesc.setTextColor(mBadgeTitleColor)
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBadgeTitleSize.toFloat())

            val offsetX = if (mOffsetX != 0) {
                mOffsetX
            } else {
                context.sf.dp2px(-2F)
            }

            val offsetY = if (mOffsetY != 0) {
                mOffsetY
            } else {
                if (!TextUtils.isEmpty(mBadgeText)) {
                    context.sf.dp2px(-3F)
                } else {
                    0
                }
            }

            refreshBadgeLayoutParams(offsetX, offsetY)
        } else {
            // With neither an icon nor a title, the badge layout params are never refreshed, so
            // its size stays as it was before.
            flTitle.visibility = View.GONE
        }
    }

    private fun refreshBadgeLayoutParams(offsetX: Int, offsetY: Int) {
        (vBadge.layoutParams as LayoutParams).run {
            leftMargin = offsetX
            topMargin = offsetY
            // Empty or null text gives a fixed 8dp by 8dp dot; text such as "99" makes the badge
            // wrap its content.
            width = if (TextUtils.isEmpty(mBadgeText)) context.sf.dp2px(8F) else ViewGroup.LayoutParams.WRAP_CONTENT
            height = if (TextUtils.isEmpty(mBadgeText)) context.sf.dp2px(8F) else ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun updateConfigureByAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs == null) return

        context.obtainStyledAttributes(attrs, R.styleable.lib_sfd_badge, defStyleAttr, 0).apply {
            if (hasValue(R.styleable.lib_sfd_badge_lib_sfd_badge_radius)) {
                mRadius = context.sf.px2dp(getDimension(R.styleable.lib_sfd_badge_lib_sfd_badge_radius, 0F).toInt())
            }
            // The color is read with getInt and falls back to the theme's error color when the
            // attribute is absent.
            mBadgeBackground = getInt(R.styleable.lib_sfd_badge_lib_sfd_badge_color, context.theme.sfd.getColor(R.attr.lib_sfd_color_error_normal))
            mBadgeSize = getDimensionPixelSize(R.styleable.lib_sfd_badge_lib_sfd_badge_size, context.sf.dp2px(10F))
            // getString returns null when the attribute is unset, and TextUtils.isEmpty treats
            // null as empty, which gives a dot badge.
            mBadgeText = getString(R.styleable.lib_sfd_badge_lib_sfd_badge_text)
            mOffsetX = getDimensionPixelSize(R.styleable.lib_sfd_badge_lib_sfd_badge_offset_x, 0)
            mOffsetY = getDimensionPixelSize(R.styleable.lib_sfd_badge_lib_sfd_badge_offset_y, 0)
            mBadgeTitle = getString(R.styleable.lib_sfd_badge_lib_sfd_badge_title)
            mBadgeTitleSize = getDimensionPixelSize(R.styleable.lib_sfd_badge_lib_sfd_badge_title_size, context.sf.dp2px(16F))
            mBadgeTitleColor = getInt(R.styleable.lib_sfd_badge_lib_sfd_badge_title_color, context.theme.sfd.getColor(R.attr.lib_sfd_color_text_primary))
            mBadgeIconId = getResourceId(R.styleable.lib_sfd_badge_lib_sfd_badge_icon_res, 0)

            // The TypedArray has to be recycled after its last read.
            recycle()
        }
    }

    // Only the radius changes; margins and size are left as they are.
    fun badgeRadius(radius: Float) {
        mRadius = radius
        vBadge.updateRadius(mRadius)
    }

    // showTitle runs again so the badge can switch between dot and text size, but only while an
    // icon or title is showing.
    fun badgeText(text: String) {
        mBadgeText = text
        vBadge.text = mBadgeText
        showTitle()
    }

    // An empty title with no icon hides the whole title area.
    fun badgeTitle(title: String) {
        mBadgeTitle = title
        showTitle()
    }

    fun badgeIconId(resId: Int) {
        mBadgeIconId = resId
        showTitle()
    }
}
