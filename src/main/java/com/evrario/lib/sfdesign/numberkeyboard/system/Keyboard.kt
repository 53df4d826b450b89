package com.evrario.lib.sfdesign.numberkeyboard.system

import android.content.Context
import androidx.annotation.XmlRes

/**
 * A keyboard layout read from res/xml (Keyboard/Row/Key elements), on the platform's keyboard.
 */
@Suppress("DEPRECATION")
open class Keyboard(context: Context, @XmlRes xmlLayoutResId: Int) :
    android.inputmethodservice.Keyboard(context, xmlLayoutResId) {

    typealias Key = android.inputmethodservice.Keyboard.Key
}
