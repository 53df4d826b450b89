/*
 * Toast content view that inflates a layout holding an icon, a text view and a rounded container.
 * updateView then styles these from a UIConfig, falling back to theme attributes for any null
 * background colour, font size or font colour. ToastStrategy creates a new instance for each toast
 * and calls updateView once before showing it.
 */
package com.evrario.lib.sfdesign.toast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

import com.evrario.lib.common.wrapper.dp2px
import com.evrario.lib.common.wrapper.px2dp
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.common.wrapper.textSize
import com.evrario.lib.sfdesign.styles.getColor
import com.evrario.lib.sfdesign.styles.getDimensionPixelSize
import com.evrario.lib.sfdesign.styles.roundrect.view.RoundRectConstraintLayout
import com.evrario.lib.sfdesign.styles.sfd

class SFToastWrapper @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var mIvIcon: ImageView

    private lateinit var mTvContext: TextView

    private lateinit var toastCl: RoundRectConstraintLayout

    /**
     * Lazy, so the display metrics are read on first use inside updateView.
     */
    private val screenWidth by lazy { resources.displayMetrics.widthPixels }

    init {
        LayoutInflater.from(context).inflate(R.layout.lib_sfd_ui_view_toast_success, this)
        //初始化控件
        mIvIcon = findViewById(R.id.iv_icon)
        mTvContext = findViewById(R.id.tv_content)
        toastCl = findViewById(R.id.toastCl)
    }

    internal fun updateView(@DrawableRes iconRes: Int = 0, content: CharSequence = "", uiConfig: UIConfig) {
        val lParam = toastCl.layoutParams
        toastCl.updateRadius(uiConfig.radius)
        toastCl.setBackgroundColor(
            uiConfig.backGroundColor
                ?: context.theme.sfd.getColor(R.attr.lib_sfd_color_smegma_primary))
        // The theme's body-large size comes back in pixels and is converted with px2dp before
        // being assigned through the sf textSize wrapper.
        mTvContext.sf.textSize = (uiConfig.fontSize
            ?: context.sf.px2dp(
                context.theme.sfd.getDimensionPixelSize(R.attr.lib_sfd_font_size_body_large)
            ))
        mTvContext.setTextColor(
            uiConfig.fontColor
                ?: context.theme.sfd.getColor(R.attr.lib_color_text_antiprimary))
        // With marginHorizontal set, the width is the screen width minus twice that margin
        // converted from dp. Without it, an icon toast takes 40% and a plain one 60% of the
        // screen, e.g. 432 or 648 px on a 1080 px screen. A zero iconRes also hides the icon.
        if (iconRes != 0) {
            mIvIcon.setImageResource(iconRes)
            lParam.width = uiConfig.marginHorizontal?.let {
                screenWidth - context.sf.dp2px(it) * 2
            } ?: (screenWidth * 0.4).toInt()
        } else {
            lParam.width = uiConfig.marginHorizontal?.let {
                screenWidth - context.sf.dp2px(it) * 2
            } ?: (screenWidth * 0.6).toInt()
            mIvIcon.visibility = View.GONE
        }
        // Empty content leaves the layout's own text in place.
        if (content.isNotEmpty()) mTvContext.text = content
        // Padding is given in dp and applied equally to all four sides.
        context.sf.dp2px(uiConfig.padding).let {
            toastCl.setPadding(it, it, it, it)
        }
    }
}
