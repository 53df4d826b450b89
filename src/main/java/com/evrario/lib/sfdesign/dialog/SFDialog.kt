/*
 * Each builder collects settings and buttons, then build() makes a fresh fragment and hands
 * everything to it through setUp. The caller must then call show() on the result. Each setter
 * returns the builder for chaining. Later calls replace earlier values, except buttons and
 * filters, which accumulate.
 */
package com.evrario.lib.sfdesign.dialog

import android.text.InputFilter
import android.text.InputType
import androidx.fragment.app.FragmentActivity
import com.evrario.lib.sfdesign.dialog.dialogfragment.SFInputConfirmDialogFragment
import com.evrario.lib.sfdesign.dialog.dialogfragment.SFMessageDialogFragment

/**
 * Builders for the design library's dialogs: a message (plain or HTML) with buttons, or a text
 * field with buttons. Buttons are laid out left to right in the order they are added.
 */
object SFDialog {

    fun createMessageBuilder(activity: FragmentActivity) = MessageBuilder(activity)

    fun createInputBuilder(activity: FragmentActivity) = InputBuilder(activity)

    /**
     * Only createMessageBuilder can make one, since the constructor is internal.
     */
    class MessageBuilder internal constructor(private val activity: FragmentActivity) {
        private var title: String? = null
        private var message: CharSequence? = null
        private var html = false
        private val buttons = ArrayList<ButtonMessageWrapper>()

        fun title(title: String?) = apply { this.title = title }

        // message and htmlMessage share one field, so the last call wins, and its flag decides
        // whether the fragment parses the text as HTML.
        fun message(message: CharSequence?) = apply {
            this.message = message
            this.html = false
        }

        fun htmlMessage(html: String?) = apply {
            this.message = html
            this.html = true
        }

        fun addButton(button: ButtonMessageWrapper) = apply { buttons.add(button) }

        // toList() copies the buttons, so buttons added after build() don't reach the fragment.
        // Each build() call yields a separate fragment.
        fun build(): SFMessageDialogFragment =
            SFMessageDialogFragment().also { it.setUp(activity, title, message, html, buttons.toList()) }
    }

    class InputBuilder internal constructor(private val activity: FragmentActivity) {
        private var title: String? = null
        private var filters: Array<InputFilter> = emptyArray()
        /**
         * Plain text input unless inputType is called.
         */
        private var inputType = InputType.TYPE_CLASS_TEXT
        private val buttons = ArrayList<ButtonInputWrapper>()

        fun title(title: String?) = apply { this.title = title }

        /**
         * Appends rather than replaces. For example, a length filter and then a caps filter yield
         * an array of two, both applied to the field.
         */
        fun addFilters(filters: Array<InputFilter>) = apply { this.filters = this.filters + filters }

        fun inputType(inputType: Int) = apply { this.inputType = inputType }

        fun addButton(button: ButtonInputWrapper) = apply { buttons.add(button) }

        fun build(): SFInputConfirmDialogFragment =
            SFInputConfirmDialogFragment().also { it.setUp(activity, title, filters, inputType, buttons.toList()) }
    }
}
