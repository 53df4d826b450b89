package com.evrario.lib.sfdesign.dialog

import com.evrario.lib.sfdesign.dialog.dialogfragment.SFMessageDialogFragment

/**
 * A button of a message dialog. With countDown (ms) above 0 the button stays disabled that long,
 * counting the seconds down beside its text.
 */
data class ButtonMessageWrapper(
    val text: String,
    val status: ButtonStatus,
    val countDown: Long,
    val onClick: (dialog: SFMessageDialogFragment) -> Unit
)
