/*
 * A scanning screen built on the scan base activity. onPrepareView gives the scan list a layout
 * manager, and onRequestData sets the bar title and then hides the title.
 */
package com.sf.highvalue.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.highvalue.constacts.HighValueHandover
import com.sf.highvlaue.R
import com.sf.scan.view.BaseScanActivity

class HighValueHandoverActivity : BaseScanActivity<HighValueHandover.View,HighValueHandover.HighValuePresenter>()  {

    override fun onPrepareView() {
        super.onPrepareView()

        var ms = listOf("1","2","2","2")

        val linearLayoutManager = LinearLayoutManager(this)
        // A LinearLayoutManager with no other arguments lays rows out as a vertical list.
        findViewById<RecyclerView>(R.id.ryScan).layoutManager = linearLayoutManager
    }

    override fun onContentView() = R.layout.ac_highvalue_handover

    override fun onRequestData() {
        setBarTitle(R.string.handover_scan_unload)
        setTitleVisible(false)
    }


    override fun discernSuccess(result: String?) {

    }

    override fun discernFailure(errorCode: Int) {

    }
}
