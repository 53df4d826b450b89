/*
 * Shows a screen whose layout depends on how it was launched. start() puts a car-state string and
 * an unload-sort flag into an Intent and launches it for a result. onCreate reads the state back
 * to pick the layout, and onGetContentView hands that layout to the base class.
 */
package com.sf.highvalue.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.mvp.CommonMvpContract
import com.sf.highvlaue.R

class HighValueActivity : BaseActivity<CommonMvpContract.View, CommonMvpContract.Presenter>() {
    companion object {
        val LOADCAR = "LOADCAR"
        val UNLOADCAR = "UNLOADCAR"

        private val carState = "carSate"
        val taskCode = "taskCode"
        val sortUnloadType = "sortUnloadType"

        /**
         * context must be an Activity, because the cast throws ClassCastException otherwise; the
         * result comes back to that Activity under requestCode.
         */
        fun start(context: Context,carLink: String, isUnloadSort: Boolean, requestCode: Int) {
            val intent = Intent(context, HighValueActivity::class.java)
            intent.putExtra(carState,carLink)
            intent.putExtra(sortUnloadType,isUnloadSort)
            (context as Activity).startActivityForResult(intent,requestCode)
        }

    }

    private var resId = R.layout.ac_high_value

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the exact LOADCAR value switches the layout; a missing extra reads as null and
        // keeps ac_high_value. The switch comes before super.onCreate so onGetContentView already
        // returns the chosen id whenever the base class asks.
        if (intent.getStringExtra(carState) == LOADCAR) resId = R.layout.ac_high_value_load

        super.onCreate(savedInstanceState)
    }
    override fun onGetContentView(): Int {
        return resId
    }

    override fun onPrepareView() {
    }

    override fun onRequestData() {
        setTitleVisible(false)
    }
}
