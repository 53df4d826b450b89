/*
 * Shows the unload-stage handover status of a high-value vehicle task and lets the user open the
 * unload screen or force the handover with a reason. On each resume it reads the cached unload
 * tasks and asks the presenter for handover info keyed by the first task. The presenter answers in
 * queryLoadResult, which refills infoState and unloadWaybills, the header and the adapter. Forcing
 * opens a reason dialog; onSelectReason builds one ForceHandover per info whose taskCode matches a
 * cached task, and a successful commit queries again so the screen shows the new status.
 */
package com.sf.highvalue.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.base.BaseFragment
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean
import com.sf.basebiz.net.highvaluebean.HighValueHandoverContent
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.highvalue.HighValueSelectReasonListener
import com.sf.highvalue.adapter.HighValueAdapter
import com.sf.highvalue.constacts.HighValueUnload
import com.sf.highvalue.constacts.presenter.HighValueUnloadPresenter
import com.sf.highvalue.entity.ForceHandover
import com.sf.highvalue.view.HighValueActivity
import com.sf.highvlaue.R
import com.sf.replugin.service.RePluginHostEvent
import kotlinx.android.synthetic.main.fg_high_unload.view.*

class HighValueUnloadFragment : BaseFragment<HighValueUnload.View, HighValueUnload.Presenter>(), HighValueUnload.View,
    HighValueSelectReasonListener {

    // Created in onPrepareData, so callbacks reach it through ?. and do nothing before then.
    private var mWaybillsAdapter: HighValueAdapter? = null
    // Holds the contentInfos of every handover info, flattened. The adapter was given this same
    // list instance, so it is cleared and refilled in place rather than replaced.
    private val unloadWaybills = mutableListOf<HighValueHandoverContent>()
    // Handover infos from the last query, in the order returned. initState picks selectInfo from
    // them and onSelectReason turns them into ForceHandover entries.
    private val infoState = mutableListOf<HighValueHandoverInfo>()

    override fun createPresenter(): HighValueUnload.Presenter {
        return HighValueUnloadPresenter()
    }

    // A null or empty result shows errorMsg and closes the host activity. Otherwise the infos are
    // flattened: two infos with 3 and 2 contentInfos give 5 waybills.
    override fun queryLoadResult(result: List<HighValueHandoverInfo>?, errorMsg: String) {
        hideLoadingDialog()
        if (result.isNullOrEmpty()) {
            ToastUtil.showToast(errorMsg)
            activity?.finish()
            return
        }
        infoState.clear()
        infoState.addAll(result)
        unloadWaybills.clear()
        result.forEach {
            unloadWaybills.addAll(it.contentInfos)
        }

        // Runs only after both lists are refilled, because initState chooses selectInfo from
        // infoState and counts unloadWaybills.
        initHeader()
        mWaybillsAdapter?.notifySimpleDataAll()
    }

    // On success the screen is queried again so it shows the status after forcing. On failure only
    // the message is shown and the current data stays.
    override fun forceCommitTaskResult(result: Boolean, errorMsg: String?) {
        hideLoadingDialog()
        if (result) {
            queryUnloads()
        } else {
            ToastUtil.showToast(errorMsg)
        }
    }

    override fun onGetContentView(): Int {
        return R.layout.fg_high_unload
    }

    override fun onPrepareData(bundle: Bundle?) {
        val layoutManager = LinearLayoutManager(mContext)
        mWaybillsAdapter = HighValueAdapter(mContext, unloadWaybills)
        // The adapter must be set before any query result arrives, since queryLoadResult only
        // notifies it.
        requireView().ryUnlod.adapter = mWaybillsAdapter
        requireView().ryUnlod.layoutManager = layoutManager

        rootView.bar_title.text = UiUtils.getString(R.string.highvalue_handover_scan_unload)
        rootView.bar_title.visibility = View.VISIBLE
        rootView.title_bar_left_layout.setOnClickListener {
            // popBackStack returns false when there is nothing to pop. The host activity is then
            // finished with RESULT_OK.
            if (!findNavController().popBackStack()){
                (mContext as Activity).setResult(Activity.RESULT_OK)
                (mContext as Activity).finish()
            }

        }
        onClick()
    }

    // Queries on every resume, so returning from the unload screen that tvHandle starts reloads
    // the status.
    override fun onResume() {
        super.onResume()
        queryUnloads()
    }

    // Only the first cached unload task supplies requireId, notZoneAddr and orgCode, and the stage
    // is fixed to UNLOADING. With no cached task, the loading dialog is hidden, the user is asked
    // to log in again, and no query is sent.
    private fun queryUnloads() {
        showLoadingDialog()
        val params = mutableMapOf<String, String>()
        val unloadTasks = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()
        if (unloadTasks.isNullOrEmpty()) {
            hideLoadingDialog()
            ToastUtil.showToast(R.string.login_again)
        } else {
            params["requireId"] = unloadTasks[0].requireId
            params["notZoneAddr"] = unloadTasks[0].notZoneAddr
            params["handoverStage"] = "UNLOADING"
            params["orgCode"] = unloadTasks[0].orgCode

            presenter.queryLoads(params)
        }
    }

    // Task whose requireId tvHandle passes to the unload screen, and whose submit time and fail
    // reason initState displays.
    private var selectInfo: HighValueHandoverInfo? = null
    private fun onClick() {
        rootView.tvHandle.setOnClickListener {
            // bean is null when there is no activity or intent. That case gives type 0, the same
            // as false.
            val bean = activity?.intent?.getBooleanExtra(HighValueActivity.sortUnloadType, false)
            val intent = Intent("com.sf.leafnet.handover.view.HighValueUnloadVehicleActivity")
            intent.putExtra(requireId, selectInfo?.requireId)
            // The unload screen reads sortUnloadType as an int: the host's sort flag becomes type 1.
            intent.putExtra(HighValueActivity.sortUnloadType, if (bean == true) 1 else 0)
            startActivity(intent)
        }

        // The dialog reports back through this fragment's HighValueSelectReasonListener methods.
        requireView().tvForceHandover.setOnClickListener {
            HandoverReasonDialog(requireContext(), this).apply {
                setHighValueUnLoadFragment(this@HighValueUnloadFragment)
            }.show()
        }
    }

    private fun initHeader() {
        val unloadTasks = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()
        // The plate number comes from the first cached task, not from the query result.
        requireView().tvCarNo.text = unloadTasks[0].plateSerialNumber

        initState()
    }

    private fun initState() {
        var state = ""
        var errorType = ""

        // Joins the statuses with leading dashes. For example, PROCESSING then FAIL gives
        // "-PROCESSING-FAIL", so contains() tells whether any info has that status.
        infoState.forEach {
            state = "$state-${it.handoverStatus}"
            errorType = "$errorType-${it.handoverErrorType}"
        }
        selectInfo = null
        // Prefer the first failed task, then the first one still processing, else the first task
        for (info in infoState) {
            if (state.contains("FAIL") && info.handoverStatus == "FAIL") {
                selectInfo = info
                break
            }
        }
        if (selectInfo == null) {
            for (info in infoState) {
                if (state.contains("PROCESSING") && info.handoverStatus == "PROCESSING") {
                    selectInfo = info
                    break
                }
            }
        }
        if (selectInfo == null) {
            selectInfo = infoState[0]
        }

        if (StringUtil.isTextEmpty(state)) {
            (mContext as Activity).finish()
            ToastUtil.showToast(R.string.highvalue_data_null)
            return
        }

        // Any FAIL wins over any PROCESSING, which wins over the completed look.
        // "-PROCESSING-FAIL" therefore shows the exception layout with both buttons.
        val status =
            if (state.contains("FAIL")) {
                requireView().tvExceptReason.visibility = View.VISIBLE
                requireView().tvExceptReasonDesc.visibility = View.VISIBLE
                requireView().tvTaskCommitTime.visibility = View.VISIBLE
                requireView().tvTaskTime.visibility = View.VISIBLE
                requireView().tvDriver.setTextColor(UiUtils.getColor(R.color.color_EE4646))
                requireView().tvDriver.background = UiUtils.getDrawable(R.drawable.shape_ffe5e5_20)
                requireView().tvForceHandover.visibility = View.VISIBLE
                requireView().tvHandle.visibility = View.VISIBLE

                // Among failed sets, an error type of GROUND_FORCE_HANDOVER on any info hides
                // llBottom.
                if (errorType.contains("GROUND_FORCE_HANDOVER"))
                    requireView().llBottom.visibility = View.GONE
                else
                    requireView().llBottom.visibility = View.VISIBLE
                UiUtils.getString(R.string.highvalue_handover_except)
            } else if (state.contains("PROCESSING")) {
                requireView().tvExceptReason.visibility = View.GONE
                requireView().tvExceptReasonDesc.visibility = View.GONE

                requireView().tvTaskCommitTime.visibility = View.VISIBLE
                requireView().tvTaskTime.visibility = View.VISIBLE
                requireView().tvDriver.setTextColor(UiUtils.getColor(R.color.color_DF7D31))
                requireView().tvDriver.background = UiUtils.getDrawable(R.drawable.shape_fff4e4_20)
                requireView().tvForceHandover.visibility = View.VISIBLE
                requireView().tvHandle.visibility = View.GONE
                requireView().llBottom.visibility = View.VISIBLE
                UiUtils.getString(R.string.highvalue_handover_confirm_driver)
            } else {
                //已完成
                requireView().tvExceptReason.visibility = View.GONE
                requireView().tvExceptReasonDesc.visibility = View.GONE
                requireView().tvTaskCommitTime.visibility = View.VISIBLE
                requireView().tvTaskTime.visibility = View.VISIBLE
                requireView().llBottom.visibility = View.GONE
                requireView().tvDriver.setTextColor(UiUtils.getColor(R.color.color_04AC8C))
                requireView().tvDriver.background = UiUtils.getDrawable(R.drawable.shape_ddffe6_20)

                UiUtils.getString(R.string.highvalue_handover_already)
            }

        // Time and fail reason come from selectInfo alone, even when several tasks are shown.
        requireView().tvTaskTime.text = selectInfo?.let {
            DateUtil.getTime(it.submitTime, DateUtil.getDateFormat7())
        }


        requireView().tvExceptReasonDesc.text = selectInfo?.failReason
        // The piece count is the total number of waybills across all infos.
        requireView().tvRealCount.text =
            String.format(UiUtils.getString(R.string.highvalue_handover_piece), unloadWaybills.size.toString())
        requireView().tvDriver.text = status
    }

    // Expects a non-null reason, which it forwards as forceHandoverReason. The request uses the
    // first cached task's requireId and notZoneAddr, plus one entry per info that has a cached
    // match.
    override fun onSelectReason(reason: String?) {
        val params = mutableMapOf<String, Any>()
        val tasks = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()
        if (tasks.isNullOrEmpty()) {
            RePluginHostEvent.getInstance()
            return
        }

        if (tasks.isNullOrEmpty()) {
            hideLoadingDialog()
            return
        }

        val forceHandovers = mutableListOf<ForceHandover>()
        infoState.forEach {
            // An info with no cached task of the same taskCode is skipped. return@forEach moves on
            // to the next info.
            val cacheData = getCacheData(it) ?: return@forEach
            forceHandovers.add(
                ForceHandover(
                    cacheData.requireId,
                    it.taskCode,
                    cacheData.srcDeptCode,
                    cacheData.srcNotZoneAddr,
                    UserInfo.getDeptCode(),
                    cacheData.notZoneAddr,
                    cacheData.lineCode,
                    cacheData.lineCodeNew,
                    cacheData.plateSerialNumber,
                    cacheData.planSendTm,
                    cacheData.planArriveTm,
                    "UNLOADING", "", "", "", 0, null
                )
            )
        }

        params["requireId"] = tasks[0].requireId
        params["handoverStage"] = "UNLOADING"
        params["forceHandoverReason"] = reason!!
        params["forceHandoverList"] = forceHandovers
        params["notZoneAddr"] = tasks[0].notZoneAddr

        presenter.forceCommitTask(params)
    }

    // Scans the cached tasks in order and returns the first whose taskCode equals the info's, or
    // null.
    private fun getCacheData(it: HighValueHandoverInfo): RfOmcsVehicleUnloadTaskBean? {
        OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().forEach { cache ->
            if (cache.taskCode == it.taskCode)
                return cache

        }
        return null
    }


    // Cancelling the reason dialog leaves the screen and data unchanged.
    override fun onCancel() {

    }

    override fun showErrorMsg(errorCode: String?, errorMsg: String?) {

    }

    companion object {
        /**
         * Intent extra key under which tvHandle sends selectInfo's requireId to the unload screen.
         */
        val requireId = "requireId"
    }
}
