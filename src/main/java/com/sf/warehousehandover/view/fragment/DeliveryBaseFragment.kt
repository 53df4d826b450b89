/*
 * Base for delivery list fragments: shared empty layout, no-op data hook, and a required
 * searchInList for entered codes.
 */
package com.sf.warehousehandover.view.fragment

import android.os.Bundle

import com.sf.leafnet.mvvmbase.view.fragment.MvvmBaseFragment
import com.sf.warehousehandover.R

abstract class DeliveryBaseFragment  : MvvmBaseFragment(){

    override fun onGetContentView(): Int {
        return R.layout.layout_empty_parent
    }

    override fun onPrepareData(bundle: Bundle?) {

    }

    abstract fun searchInList(inputCode:String)

}
