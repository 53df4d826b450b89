/*
 * Callback for navigation results; the default onNavResult ignores them, so overriding is
 * optional.
 */
package com.evrario.lib.navigation

import android.os.Bundle

interface INavigationFragmentSupport {

    fun onNavResult(requestCode: Int, resultCode: Int, data: Bundle) = Unit

}
