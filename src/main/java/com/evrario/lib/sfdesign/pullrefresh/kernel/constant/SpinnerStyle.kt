package com.evrario.lib.sfdesign.pullrefresh.kernel.constant

/**
 * How a header moves while the content is pulled: Translate moves it down with the content,
 * FixedBehind keeps it in place behind the content. ordinal indexes [values], which is how the
 * srlClassicsSpinnerStyle attribute names a style.
 */
class SpinnerStyle private constructor(val ordinal: Int) {
    companion object {
        @JvmField
        val Translate = SpinnerStyle(0)

        @JvmField
        val FixedBehind = SpinnerStyle(1)

        @JvmField
        val values = arrayOf(Translate, FixedBehind)
    }
}
