package com.evrario.lib.sfdesign.button.config

/**
 * Two icon placements, Start (the Icon default) and End, each with an integer raw code.
 */
sealed class Gravity {
    object Start : Gravity() {
        const val raw = 0
    }

    object End : Gravity() {
        const val raw = 1
    }
}
