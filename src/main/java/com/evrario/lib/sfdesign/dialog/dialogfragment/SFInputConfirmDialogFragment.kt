/*
 * Keeps its settings in plain fields filled by setUp. Nothing here writes them to the saved state,
 * so an instance the system recreates has no activity, and onCreate dismisses it. onCreateDialog
 * inflates the input layout and applies the title, input type, filters and buttons. It then
 * focuses the field and asks for the keyboard. A click passes this fragment and the current text
 * to the button's action.
 */
package com.evrario.lib.sfdesign.dialog.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evrario.lib.sfdesign.dialog.ButtonInputWrapper
import com.evrario.lib.sfdesign.dialog.R
import com.evrario.lib.sfdesign.dialog.addDialogButton

/**
 * A title, a text field and a row of buttons; built by SFDialog.createInputBuilder. Each button
 * gets the typed text and decides whether to dismiss.
 */
class SFInputConfirmDialogFragment : DialogFragment() {

    /**
     * Null until setUp runs. A null here in onCreate marks a recreated instance.
     */
    private var hostActivity: FragmentActivity? = null
    private var title: String? = null
    private var filters: Array<InputFilter> = emptyArray()
    private var inputType = 0
    private var buttons: List<ButtonInputWrapper> = emptyList()

    internal fun setUp(
        activity: FragmentActivity,
        title: String?,
        filters: Array<InputFilter>,
        inputType: Int,
        buttons: List<ButtonInputWrapper>
    ) {
        this.hostActivity = activity
        this.title = title
        this.filters = filters
        this.inputType = inputType
        this.buttons = buttons
    }

    /**
     * Silently does nothing without setUp, on a finishing activity, or once state is saved,
     * because committing the fragment transaction then throws. The class name serves as the
     * fragment tag.
     */
    fun show() {
        val activity = hostActivity ?: return
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        show(activity.supportFragmentManager, javaClass.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the actions are gone with the old instance.
        if (hostActivity == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.SFDDialogStyle)
        val content = View.inflate(requireContext(), R.layout.lib_sfd_dialog_input, null)
        content.findViewById<TextView>(R.id.lib_sfd_dialog_title).apply {
            text = title
            // A null or empty title hides the title view.
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        val input = content.findViewById<EditText>(R.id.lib_sfd_dialog_input)
        input.inputType = inputType
        input.filters = filters
        val row = content.findViewById<LinearLayout>(R.id.lib_sfd_dialog_buttons)
        for (wrapper in buttons) {
            // The text is read at click time, so the action sees what was typed at that moment.
            // The safe call yields null only if the field has no text object.
            row.addDialogButton(wrapper.text, wrapper.status)
                .setOnClickListener { wrapper.onClick(this, input.text?.toString()) }
        }
        dialog.setContentView(content)
        // Focusing the field and setting SOFT_INPUT_STATE_VISIBLE together let typing start as
        // soon as the dialog appears.
        input.requestFocus()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }
}
