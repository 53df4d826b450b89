/*
 * Acts as an overlay: a ConstraintLayout with a translucent background that centers one
 * SFLoadingView and keeps clicks from reaching the views underneath while it is shown.
 */
package com.evrario.lib.sfdesign.loading

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class SFLoadingFrame @JvmOverloads constructor(
        context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    val loadingLoadingFrameLv = SFLoadingView(context)

    init {
        setBackgroundResource(R.color.lib_sfdesign_loading_color_translucence)
        // Constraining all four edges to the parent centers the wrap-content view both ways.
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        addView(loadingLoadingFrameLv, lp)
        // Setting any listener makes the frame clickable, so it consumes taps itself.
        setOnClickListener {
            // 阻断触摸事件
        }
    }
}
