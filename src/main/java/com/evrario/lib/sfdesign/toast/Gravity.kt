package com.evrario.lib.sfdesign.toast

/**
 * Where the toast shows. Margins are in dp.
 */
sealed class Gravity {
    class Top(val marginTop: Float = 64f) : Gravity()
    object Center : Gravity()
    class Bottom(val marginBottom: Float = 64f) : Gravity()
}
