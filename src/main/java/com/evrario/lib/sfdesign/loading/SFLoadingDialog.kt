/*
 * Shows the dialog's SFLoadingView with its default attributes, centered at wrap-content size in
 * the dialog layout's RelativeLayout; onCreate restyles nothing.
 */
package com.evrario.lib.sfdesign.loading

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.RelativeLayout

class SFLoadingDialog(context: Context) : Dialog(context, R.style.SFDStyles) {

    val loadingLoadingDialogLv = SFLoadingView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lib_sfdesign_loading_view_loading_dialog)
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // This rule only applies because the container is a RelativeLayout.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        findViewById<RelativeLayout>(R.id.loadingLoadingDialogRl).addView(loadingLoadingDialogLv, lp)
    }
}
