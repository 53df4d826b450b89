/*
 * Shows a one-line number field and a confirm button in a full-width strip at the bottom of the
 * window, with the soft keyboard forced open and the window resized above it. Every text change,
 * including the starting text set by show, is passed to onChange; the confirm button passes the
 * current text to onConfirm and then closes the popup. show sets the length limit and starting
 * text each time it opens the popup.
 */
package com.evrario.lib.sfdesign.stepper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.evrario.lib.common.wrapper.dp2px
import com.evrario.lib.common.wrapper.sf

/**
 * A number field with a confirm button, shown at the bottom of the window above the soft
 * keyboard. onChange gets the text as it is typed, onConfirm the text when confirmed.
 */
internal class InputPopupWindow(
    context: Context,
    private val onChange: (String) -> Unit,
    private val onConfirm: (String) -> Unit
) : PopupWindow(context) {

    private val input = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        setSingleLine()
    }

    init {
        val padding = context.sf.dp2px(12f)
        val confirm = TextView(context).apply {
            setText(R.string.lib_sfd_stepper_string_confirm)
            gravity = Gravity.CENTER
            setPadding(padding, 0, padding, 0)
        }
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding / 2, padding, padding / 2)
            // Zero width with weight 1, so the field takes whatever width the confirm button
            // leaves.
            addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(confirm, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable so the field inside the popup can take keyboard input.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null text becomes the empty string, so onChange always gets a string.
                onChange(s?.toString() ?: "")
            }
        })
        confirm.setOnClickListener {
            onConfirm(input.text.toString())
            dismiss()
        }
    }

    /**
     * Starts with text and allows at most maxLength characters.
     */
    fun show(anchor: View, text: String, maxLength: Int) {
        // The filter is set before the text, so a starting text longer than maxLength is cut to
        // that length.
        input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        input.setText(text)
        // Puts the caret after the starting text.
        input.setSelection(input.text.length)
        showAtLocation(anchor.rootView, Gravity.BOTTOM, 0, 0)
        input.requestFocus()
    }
}
