package com.evrario.lib.sfdesign.button.internal

import com.evrario.lib.sfdesign.button.config.State

// Property that can hold separate values for each state of a button
data class StateProperty<T>(
        var default: T,
        var disabled: T? = null
) {

    /**
     * A disabled value of null falls back to the default, so only the default must be set.
     */
    fun valueForState(state: State): T {
        return when (state) {
            State.Default -> default
            State.Disabled -> disabled ?: default
        }
    }
}
