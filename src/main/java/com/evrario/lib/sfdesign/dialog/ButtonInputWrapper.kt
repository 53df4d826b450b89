package com.evrario.lib.sfdesign.dialog

import com.evrario.lib.sfdesign.dialog.dialogfragment.SFInputConfirmDialogFragment

/**
 * A button of an input dialog; onClick gets the dialog and the text typed so far.
 */
data class ButtonInputWrapper(
    val text: String,
    val status: ButtonStatus,
    val onClick: (dialog: SFInputConfirmDialogFragment, input: String?) -> Unit
)
