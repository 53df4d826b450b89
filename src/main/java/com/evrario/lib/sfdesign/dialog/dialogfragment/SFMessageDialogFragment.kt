/*
 * Keeps its settings in plain fields filled by setUp, and dismisses itself in onCreate when the
 * system recreates it without them. onCreateDialog fills the title and the message, parsing it
 * with HtmlSpanner when html is set, and adds buttons left to right. A button with a positive
 * countDown starts disabled, and a CountDownTimer enables it later. The timers live in one list
 * that onDestroyView cancels and clears. Clicks only call the wrapper's action, so the action
 * decides whether to dismiss.
 */
package com.evrario.lib.sfdesign.dialog.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evrario.lib.sfdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.sfdesign.dialog.R
import com.evrario.lib.sfdesign.dialog.addDialogButton
import com.evrario.lib.sfdesign.dialog.htmlspanner.HtmlSpanner

/**
 * A title, a message and a row of buttons; built by SFDialog.createMessageBuilder. Each button
 * only calls its own action, which decides whether to dismiss.
 */
class SFMessageDialogFragment : DialogFragment() {

    private var hostActivity: FragmentActivity? = null
    private var title: String? = null
    private var message: CharSequence? = null
    private var html = false
    private var buttons: List<ButtonMessageWrapper> = emptyList()
    /**
     * Holds every running timer so onDestroyView can stop them. Otherwise they would keep ticking
     * and writing to buttons of a destroyed view.
     */
    private val timers = ArrayList<CountDownTimer>()

    internal fun setUp(
        activity: FragmentActivity,
        title: String?,
        message: CharSequence?,
        html: Boolean,
        buttons: List<ButtonMessageWrapper>
    ) {
        this.hostActivity = activity
        this.title = title
        this.message = message
        this.html = html
        this.buttons = buttons
    }

    /**
     * Silently does nothing without setUp, on a finishing activity, or once state is saved,
     * because committing the fragment transaction then throws.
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
        val content = View.inflate(requireContext(), R.layout.lib_sfd_dialog_message, null)
        content.findViewById<TextView>(R.id.lib_sfd_dialog_title).apply {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // In HTML mode a null message is parsed as an empty string. Otherwise the CharSequence is
        // shown as given, keeping any spans it carries.
        content.findViewById<TextView>(R.id.lib_sfd_dialog_message).text =
            if (html) HtmlSpanner().fromHtml(message?.toString() ?: "") else message
        val row = content.findViewById<LinearLayout>(R.id.lib_sfd_dialog_buttons)
        for (wrapper in buttons) {
            val button = row.addDialogButton(wrapper.text, wrapper.status)
            button.setOnClickListener { wrapper.onClick(this) }
            // A countDown of 0 or below leaves the button enabled at once.
            if (wrapper.countDown > 0) countDown(button, wrapper)
        }
        dialog.setContentView(content)
        return dialog
    }

    /**
     * The button is disabled until onFinish, so clicks during the wait never reach the action.
     */
    private fun countDown(button: TextView, wrapper: ButtonMessageWrapper) {
        button.isEnabled = false
        val timer = object : CountDownTimer(wrapper.countDown, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds are rounded up so the label never shows 0s while still disabled. For
                // example, 2400ms left shows 3s, and 1ms left shows 1s.
                button.text = "${wrapper.text} (${(millisUntilFinished + 999) / 1000}s)"
            }

            override fun onFinish() {
                button.text = wrapper.text
                button.isEnabled = true
            }
        }
        timers.add(timer)
        timer.start()
    }

    /**
     * Timers are cancelled before the view goes, so no callback touches a detached button.
     * Clearing the list keeps a later view from cancelling stale timers.
     */
    override fun onDestroyView() {
        timers.forEach { it.cancel() }
        timers.clear()
        super.onDestroyView()
    }
}
