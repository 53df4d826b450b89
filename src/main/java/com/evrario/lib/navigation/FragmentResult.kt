/*
 * Result record holding request code, result code and a data Bundle.
 */
package com.evrario.lib.navigation

import android.os.Bundle
import java.io.Serializable

data class FragmentResult(
    val reqCode: Int,
    val rltCode: Int,
    val data: Bundle
) : Serializable
