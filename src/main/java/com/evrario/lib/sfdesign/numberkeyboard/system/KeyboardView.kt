package com.evrario.lib.sfdesign.numberkeyboard.system

import android.content.Context
import android.util.AttributeSet

/**
 * Shows a [Keyboard] and reports key presses to its OnKeyboardActionListener, on the platform's
 * keyboard view.
 */
@Suppress("DEPRECATION")
open class KeyboardView : android.inputmethodservice.KeyboardView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    override fun getKeyboard(): Keyboard? = super.getKeyboard() as? Keyboard
}
