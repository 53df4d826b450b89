/*
 * Sets up the unload handover scan screen, whose presenter is a HighValueHandoverUnloadPresenter.
 * onPrepareData sets the title, makes the back arrow pop the navigation back stack, and binds a
 * list adapter to an empty list. The scan success and failure callbacks and the error callback do
 * nothing, so a scan does not change the list.
 */
package com.sf.highvalue.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.basebiz.net.highvaluebean.HighValueHandoverContent
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.view.TwoButtonDialog
import com.sf.highvalue.adapter.HighValueAdapter
import com.sf.highvalue.constacts.HighValueHandover
import com.sf.highvalue.constacts.presenter.HighValueHandoverUnloadPresenter
import com.sf.highvlaue.R
import com.sf.scan.view.BaseScanFragment

class HighValueHandoverUnloadFragment:BaseScanFragment<HighValueHandover.View,HighValueHandover.HighValuePresenter>() {
    override fun createPresenter(): HighValueHandover.HighValuePresenter {
       return HighValueHandoverUnloadPresenter()
    }

    override fun onPrepareData(savedInstanceState: Bundle?) {
        rootView.findViewById<TextView>(R.id.bar_title).also {
            it.text = UiUtils.getString(R.string.handover_scan_unload)
            it.visibility = View.VISIBLE
        }
        rootView.findViewById<LinearLayout>(R.id.title_bar_left_layout).setOnClickListener{
            findNavController().popBackStack()
        }
        // The list is local, so only the adapter holds it after this method returns.
        val list: MutableList<HighValueHandoverContent> = mutableListOf()
        val adapter:HighValueAdapter = HighValueAdapter(mContext,list)
        val manager:LinearLayoutManager= LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.ryScan).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.ryScan).layoutManager = manager
    }

    override fun discernSuccess(result: String?) {

    }

    override fun discernFailure(errorCode: Int) {
    }
    private fun unloadTip(){
        // Builds a two-button dialog from an empty string, the unscanned-handover message, false,
        // and the confirm and force labels. The click lambda has an empty body.
        TwoButtonDialog(mContext, {i, _ ->

        },"",UiUtils.getString(R.string.highvalue_handover_unscan), false, UiUtils.getString(R.string.dialog_sure), UiUtils.getString(R.string.highvalue_handover_force))
    }

    override fun onContentView(): Int {
       return R.layout.ac_highvalue_handover
    }

    override fun showErrorMsg(errorCode: String?, errorMsg: String?) {

    }
}
