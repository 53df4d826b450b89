/*
 * Gives any fragment a new ExtensionWrapper each time sf is read.
 */
package com.evrario.lib.common.wrapper

import androidx.fragment.app.Fragment

val Fragment.sf: ExtensionWrapper<Fragment>
    get() = ExtensionWrapper(this)
