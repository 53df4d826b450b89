/*
 * Shows the high-value handover records for the current loading task and reloads them on every
 * onResume. loadCarData builds a query from the first cached vehicle load task and asks the
 * presenter. The presenter replies through queryLoadResult, which replaces the contents of the
 * shared handovers list and tells the adapter to refresh. forceCommitTaskResult reports the
 * outcome of a forced commit and reloads the list on success. Each path that follows
 * showLoadingDialog in loadCarData hides the dialog again, either on the early return or in a
 * result callback.
 */
package com.sf.highvalue.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.basebiz.base.BaseFragment
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.highvalue.adapter.HighValueLoadAdapter
import com.sf.highvalue.constacts.HighValueLoadContacts
import com.sf.highvalue.constacts.presenter.HighValueLoadPresenter
import com.sf.highvlaue.R

class HighValueLoadFragment : BaseFragment<HighValueLoadContacts.View, HighValueLoadContacts.Presenter>(),
    HighValueLoadContacts.View {
    /**
     * The same list instance is given to the adapter, so it is only changed in place (clear and
     * addAll) and never reassigned.
     */
    private val handovers: MutableList<HighValueHandoverInfo> = mutableListOf()
    private var loadAdapter: HighValueLoadAdapter? = null

    override fun createPresenter(): HighValueLoadContacts.Presenter {
        return HighValueLoadPresenter()
    }

    override fun queryLoadResult(result: List<HighValueHandoverInfo>?, errorMsg: String) {
        hideLoadingDialog()
        // A null result means the query failed. The error is shown, and the hosting activity
        // finishes with result -1, which is Activity.RESULT_OK.
        if (result == null) {
            ToastUtil.showToast(errorMsg)
            (mContext as Activity).setResult(-1)
            (mContext as Activity).finish()
            return
        }
        handovers.clear()
        handovers.addAll(result)
        loadAdapter?.notifySimpleDataAll()


    }

    override fun forceCommitTaskResult(result: Boolean, errorMsg: String?) {
        hideLoadingDialog()
        if (result) {
            ToastUtil.showToast(R.string.highvalue_handover_success)
            // After a successful forced commit, the list is fetched again so it shows the new
            // state.
            loadCarData()
        } else {
            ToastUtil.showToast(errorMsg)
        }
    }

    override fun onPrepareData(savedInstanceState: Bundle?) {
        // The adapter gets the shared list, the presenter and this fragment, so it can act through
        // the presenter while this fragment gets the results back.
        loadAdapter = HighValueLoadAdapter(mContext, handovers, presenter, this)
        val manager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.ryLoadAll).adapter = loadAdapter
        requireView().findViewById<RecyclerView>(R.id.ryLoadAll).layoutManager = manager

        rootView.findViewById<TextView>(R.id.bar_title).also {
            it.text = UiUtils.getString(R.string.highvalue_handover_scan_uload)
            it.visibility = View.VISIBLE
        }
        rootView.findViewById<LinearLayout>(R.id.title_bar_left_layout).setOnClickListener {
            // popBackStack returns false when there is no entry to pop. In that case the activity
            // is finished with result -1.
            if (!findNavController().popBackStack()) {
                (mContext as Activity).setResult(-1)
                (mContext as Activity).finish()
            }

        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onPrepareData has created the
        // adapter.
        loadCarData()
    }

    private fun loadCarData() {
        showLoadingDialog()
        val query: MutableMap<String, String> = mutableMapOf()
        val list = OMCSVehicleTaskCache.getOmcsLoadTaskBeans()
        // If no load task is cached, the loading dialog is hidden, the login_again message is
        // shown, and no query is sent.
        if (list == null || list.isEmpty()) {
            hideLoadingDialog()
            ToastUtil.showToast(R.string.login_again)
            return
        }
        // Only the first cached task is used, even when the cache holds several.
        val bean = list[0]
        query["requireId"] = bean.getRequireId()
        query["notZoneAddr"] = bean.getNotZoneAddr()
        // The stage is always LOADING on this screen.
        query["handoverStage"] = "LOADING"
        query["orgCode"] = bean.getOrgCode()
        query["notZoneAddr"] = bean.getNotZoneAddr()

        presenter.queryLoads(query)

    }

    override fun onGetContentView(): Int {
        return R.layout.fg_high_value_load;
    }

    override fun showErrorMsg(errorCode: String?, errorMsg: String?) {
    }
}
