package com.evrario.lib.sfdesign.numberkeyboard

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.evrario.lib.sfdesign.numberkeyboard.system.Keyboard

/**
 * The in-app keyboard for vehicle plates, shown in container in place of the system keyboard.
 * Each bound field has a keyboard type: TYPE_PROVINCE (1028) for the province characters,
 * TYPE_PLATE (1025) for letters, digits and the plate suffixes. The keyboard opens when a bound
 * field gains focus or is tapped, and closes when focus moves to any other view, on collapse or
 * on done. The switch key toggles between the two layouts.
 */
@Suppress("DEPRECATION")
class SFNumberKeyboard(private val activity: Activity, private val container: ViewGroup) {

    companion object {
        const val TYPE_PLATE = 1025
        const val TYPE_PROVINCE = 1028

        private const val KEY_SWITCH = -2
        private const val KEY_CANCEL = -3
        private const val KEY_DONE = -4
        private const val KEY_DELETE = -5
    }

    /** Colours, sizes and drawables of the keys; the view's own defaults when null. */
    var keyboardViewConfig: SFNumberKeyboardView.Config? = null
        set(value) {
            field = value
            value?.let { keyboardView?.config = it }
        }

    private val bound = LinkedHashMap<EditText, Int>()
    private var keyboardView: SFNumberKeyboardView? = null
    private var current: EditText? = null

    private val focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        if (newFocus is EditText && bound.containsKey(newFocus)) show(newFocus) else if (newFocus != null) hide()
    }

    init {
        container.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
    }

    fun bind(editText: EditText, type: Int) {
        bound[editText] = type
        // Focus still shows the cursor, but no longer opens the system keyboard.
        editText.showSoftInputOnFocus = false
        editText.touchDelegate = object : KeyboardTouchDelegate(editText.touchDelegate, Rect(), editText) {
            override fun showKeyboard() {
                show(editText)
            }
        }
    }

    fun show(editText: EditText) {
        val type = bound[editText] ?: return
        current = editText
        hideSystemKeyboard(editText)
        val view = keyboardView ?: createView()
        if (view.getKeyboard() == null || view.currentKeyboardType != type) showLayout(view, type)
        container.visibility = View.VISIBLE
    }

    fun hide() {
        container.visibility = View.GONE
    }

    /** Back on screen the system keyboard may have opened for the focused field; close it again. */
    fun onResume() {
        current?.takeIf { it.hasFocus() }?.let { hideSystemKeyboard(it) }
    }

    fun onDestroy() {
        if (container.viewTreeObserver.isAlive) {
            container.viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
        }
        keyboardView?.setOnKeyboardActionListener(null)
        keyboardView?.sfNumberKeyboard = null
        bound.clear()
        current = null
    }

    private fun createView(): SFNumberKeyboardView {
        val view = SFNumberKeyboardView(activity, null)
        keyboardViewConfig?.let { view.config = it }
        view.isPreviewEnabled = false
        view.sfNumberKeyboard = this
        view.setOnKeyboardActionListener(ActionListener())
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        keyboardView = view
        return view
    }

    private fun showLayout(view: SFNumberKeyboardView, type: Int) {
        view.currentKeyboardType = type
        view.setKeyboard(Keyboard(
            activity,
            if (type == TYPE_PROVINCE) R.xml.lib_sfd_numberkeyboard_province else R.xml.lib_sfd_numberkeyboard_plate
        ))
    }

    private fun hideSystemKeyboard(view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private inner class ActionListener : android.inputmethodservice.KeyboardView.OnKeyboardActionListener {
        override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
            val edit = current ?: return
            val text = edit.text
            val start = minOf(edit.selectionStart, edit.selectionEnd).coerceAtLeast(0)
            val end = maxOf(edit.selectionStart, edit.selectionEnd).coerceAtLeast(0)
            when (primaryCode) {
                KEY_DELETE -> if (end > start) text.delete(start, end) else if (start > 0) text.delete(start - 1, start)
                KEY_CANCEL, KEY_DONE -> hide()
                KEY_SWITCH -> keyboardView?.let {
                    showLayout(it, if (it.currentKeyboardType == TYPE_PROVINCE) TYPE_PLATE else TYPE_PROVINCE)
                }
                0 -> Unit
                else -> if (primaryCode > 0) text.replace(start, end, String(Character.toChars(primaryCode)))
            }
        }

        override fun onPress(primaryCode: Int) = Unit
        override fun onRelease(primaryCode: Int) = Unit
        override fun onText(text: CharSequence?) = Unit
        override fun swipeLeft() = Unit
        override fun swipeRight() = Unit
        override fun swipeDown() = Unit
        override fun swipeUp() = Unit
    }
}
