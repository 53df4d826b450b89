/*
 * Shows a loading indicator inside a dark rounded card, with a transparent window behind it.
 * onCreate builds the card from the layout, restyles the dialog's own SFLoadingView (light color,
 * HUGE spec, fixed text width) and adds it to the card. The two bar methods then change the status
 * bar through this dialog's window.
 */
package com.evrario.lib.sfdesign.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.evrario.lib.common.wrapper.dp2px
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.sfdesign.styles.getColor
import com.evrario.lib.sfdesign.styles.sfd
import com.evrario.lib.sfdesign.styles.roundrect.view.RoundRectConstraintLayout

class SFDarkLoadingDialog(context: Context) : Dialog(context, R.style.SFDStyles) {

    /**
     * Built without attributes, so it starts with a ring icon, text on the right and hidden,
     * Medium spec and wrapping text width. onCreate runs on first show and overwrites any color,
     * spec, padding or text width set on it before then.
     */
    val loadingLoadingDialogLv = SFLoadingView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lib_sfdesign_loading_view_dark_loading_dialog)
        loadingLoadingDialogLv.updateColor(color = context.theme.sfd.getColor(R.attr.lib_color_text_antiprimary))
        loadingLoadingDialogLv.updateSpec(SFLoadingView.Spec.HUGE)
        loadingLoadingDialogLv.setPadding(6,6,6,6)
        (loadingLoadingDialogLv.findViewById<TextView>(R.id.loadingTextTv).layoutParams as RelativeLayout.LayoutParams).topMargin = 24
        // Gives the caption a fixed 110dp width, so a longer caption is bounded by it instead of
        // growing the card.
        loadingLoadingDialogLv.updateTextWidth(context.sf.dp2px(110f))
        findViewById<RoundRectConstraintLayout>(R.id.loadingLoadingDialogRl).addView(loadingLoadingDialogLv)
        findViewById<RoundRectConstraintLayout>(R.id.loadingLoadingDialogRl).updateRadius(12f)
        // A transparent window background leaves only the card with its 12 radius visible.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Below KitKat nothing changes. On KitKat only translucent status is set. From Lollipop that
     * flag is cleared again, the layout extends under the bar and the given color is drawn as the
     * bar background.
     */
    fun updateBarColor(@ColorInt color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = window!!.decorView
            window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window!!.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window!!.statusBarColor = color
            }
        }
    }

    /**
     * Each branch replaces the whole decor visibility instead of OR-ing into it, so flags set by
     * updateBarColor are dropped. isLight leaves the icons light by omitting the light-status
     * flag. On Lollipop, which lacks that flag, a black bar is set instead of dark icons.
     */
    fun updateStatusBarIconColor(isLight: Boolean) {
        if (isLight) {
            window!!.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window!!.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window!!.statusBarColor = Color.BLACK
            }
        }
    }
}
