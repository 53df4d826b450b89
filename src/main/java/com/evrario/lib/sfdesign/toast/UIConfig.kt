package com.evrario.lib.sfdesign.toast

/**
 * Holds appearance settings for a toast; radius, gravity and padding have defaults, and the
 * nullable fields default to null.
 */
data class UIConfig(
    val radius: Float = 5F,
    val gravity: Gravity = Gravity.Top(),
    val backGroundColor: Int? = null,
    val fontSize: Float? = null,
    val fontColor: Int? = null,
    val padding: Float = 20f,
    val marginHorizontal: Float? = null
)
