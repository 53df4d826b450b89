package com.evrario.lib.sfdesign.dialog

/**
 * The colour of a dialog button's text: the theme's primary colour, or the primary text colour.
 */
enum class ButtonStatus {
    ButtonStatusTheme,
    ButtonStatusBlack
}
