package com.evrario.lib.sfdesign.button.config

/**
 * Two button states, Default and Disabled, each with an integer raw code.
 */
sealed class State {
    object Default : State() {
        const val raw = 0
    }

    object Disabled : State() {
        const val raw = 1
    }
}
