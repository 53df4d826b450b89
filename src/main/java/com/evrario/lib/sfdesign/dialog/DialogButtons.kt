/*
 * Builds dialog buttons. Each is a centered TextView with 16sp text, at least 48dp high, and its
 * text color is chosen from its ButtonStatus via the context's theme.
 */
package com.evrario.lib.sfdesign.dialog

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.evrario.lib.common.wrapper.dp2px
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.sfdesign.styles.getColor
import com.evrario.lib.sfdesign.styles.sfd

/**
 * Adds one equally wide button to a dialog's button row.
 */
internal fun LinearLayout.addDialogButton(text: String, status: ButtonStatus): TextView {
    val button = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(status.textColor(context))
        minHeight = context.sf.dp2px(48f)
    }
    // Width 0 with weight 1 makes every button share the row equally. For example, three buttons
    // each take a third, whatever their text length.
    addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    return button
}

/**
 * Picks the theme attribute for the status and reads it through sfd, passing Color.BLUE or
 * Color.BLACK as the second argument.
 */
internal fun ButtonStatus.textColor(context: Context): Int = when (this) {
    ButtonStatus.ButtonStatusTheme -> context.theme.sfd.getColor(R.attr.colorPrimary, Color.BLUE)
    ButtonStatus.ButtonStatusBlack -> context.theme.sfd.getColor(R.attr.lib_sfd_color_text_primary, Color.BLACK)
}
