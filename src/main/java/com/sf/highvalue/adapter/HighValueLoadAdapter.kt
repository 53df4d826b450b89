/*
 * Shows each HighValueHandoverInfo loading task as a collapsible card with a status badge, a
 * content count, times, a failure reason, action buttons and a nested HighValueWaybillAdapter
 * list. The forced-handover button opens a HandoverReasonDialog and passes this adapter as its
 * listener. When a reason comes back, onSelectReason reads the row remembered from the last click.
 * It looks that row's task up in OMCSVehicleTaskCache and hands a parameter map to the presenter's
 * forceCommitTask. forcePosition, selectTaskCode and currentShowDialog are the shared state
 * linking a click to that callback, so a reason is only meaningful after a forced-handover click
 * has set them. The exception button starts another screen for the task, and the expand area
 * toggles the row's own isExtend flag.
 */
package com.sf.highvalue.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.commui.utils.ToastUtil
import com.sf.highvalue.HighValueSelectReasonListener
import com.sf.highvalue.constacts.HighValueLoadContacts
import com.sf.highvalue.entity.ForceHandover
import com.sf.highvalue.fragment.HandoverReasonDialog
import com.sf.highvalue.fragment.HighValueLoadFragment
import com.sf.highvalue.view.HighValueActivity
import com.sf.highvlaue.R

class HighValueLoadAdapter(
    context : Context,
    list : List<HighValueHandoverInfo>,
    loadPresenter: HighValueLoadContacts.Presenter?,
    loadFragment: HighValueLoadFragment,
) : SimpleTypeAdapter<HighValueHandoverInfo>(context, list),
    HighValueSelectReasonListener {

    /**
     * Nullable, so when no presenter was given the forced commit is skipped without notice.
     */
    private var mLoadPresenter: HighValueLoadContacts.Presenter? = loadPresenter
    /**
     * Passed to each new dialog, and used to hide the loading dialog when the cache has no
     * matching task.
     */
    private var mLoadFragment: HighValueLoadFragment? = loadFragment
    //记录当前正在操作对应的position
    private var forcePosition = -1

    //关联taskCode
    private var selectTaskCode : String ?= null
    /**
     * Kept so that tapping the same row and task again reopens this dialog instead of building a
     * new one.
     */
    private var currentShowDialog: HandoverReasonDialog ?= null

    /**
     * Every visual state is set explicitly in each branch, because recycled views still carry the
     * previous row's visibility, colors and texts.
     */
    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val highValueHandoverInfo = getLists()[position]
        with(holder){
            val llBottom = getViewForId(R.id.llBottom) as LinearLayout
            val ryLoad = getViewForId(R.id.ryLoad) as RecyclerView
            val tvForceHandover = getViewForId(R.id.tvForceHandover) as TextView
            val flExtend = getViewForId(R.id.flExtend) as FrameLayout
            val imgExtend = getViewForId(R.id.imgExtend) as ImageView
            //异常处理
            val tvHandle = getViewForId(R.id.tvHandle) as TextView

            val tvCarNo  = getViewForId(R.id.tvCarNo) as TextView
            val tvTaskState = getViewForId(R.id.tvTaskState) as TextView
            val tvRealCount = getViewForId(R.id.tvRealCount) as TextView
            //实际配载量
            val realCount = if (highValueHandoverInfo.contentInfos.isNullOrEmpty()) {
                // A null or empty contentInfos counts as 0, so the label never shows "null".
                0
            } else {
                highValueHandoverInfo.contentInfos?.size
            }
            // The count is placed into the piece template as text; for example, three contents
            // fill it with "3".
            tvRealCount.text = String.format(UiUtils.getString(R.string.highvalue_handover_piece),
                    realCount.toString())
            val tvTaskCommitTime = getViewForId(R.id.tvTaskCommitTime) as TextView
            val tvTaskTime = getViewForId(R.id.tvTaskTime) as TextView
            val tvExceptReason = getViewForId(R.id.tvExceptReason) as TextView
            val tvExceptReasonDesc = getViewForId(R.id.tvExceptReasonDesc) as TextView
            //是否展示
            if (highValueHandoverInfo.isExtend){
                //当前展开
                imgExtend.rotation = 0F
                // Expanded shows the nested list with the arrow at 0°, and collapsed hides it with
                // the arrow turned 180°.
                ryLoad.visibility = View.VISIBLE
            }else{
                imgExtend.rotation = 180F
                ryLoad.visibility = View.GONE
            }
            //处理状态
            when {
                //有些确认装车   有些强制装车
                highValueHandoverInfo.handoverStatus.equals("PROCESSING") -> {
                    //未处理
                    tvTaskState.background = UiUtils.getDrawable(R.drawable.shape_fff4e4_20)
                    // PROCESSING hides the times, the failure reason and the exception button, and
                    // shows the forced-handover button with its bottom bar.
                    tvTaskState.text = UiUtils.getString(R.string.highvalue_handover_confirm_driver)
                    tvTaskState.setTextColor(UiUtils.getColor(R.color.color_DF7D31))
                    taskShow(false, tvTaskCommitTime, tvTaskTime)
                    //异常原因
                    taskShow(false, tvExceptReason, tvExceptReasonDesc)
                    tvForceHandover.visibility = View.VISIBLE
                    tvHandle.visibility = View.GONE
                    llBottom.visibility = View.VISIBLE
                }
                //成功状态
                highValueHandoverInfo.handoverStatus.equals("SUCCESS") ->{
                    // SUCCESS hides every action and shows only the submit time, formatted by
                    // getDateFormat7.
                    tvTaskState.background = UiUtils.getDrawable(R.drawable.shape_ddffe6_20)
                    tvTaskState.text = UiUtils.getString(R.string.highvalue_handover_already)
                    tvTaskState.setTextColor(UiUtils.getColor(R.color.color_04AC8C))
                    taskShow(true, tvTaskCommitTime, tvTaskTime)
                    //异常原因
                    taskShow(false, tvExceptReason, tvExceptReasonDesc)
                    tvTaskTime.text = DateUtil.getTime(highValueHandoverInfo.submitTime, DateUtil.getDateFormat7())
                    tvForceHandover.visibility = View.GONE
                    tvHandle.visibility = View.GONE
                    llBottom.visibility = View.GONE
                }
                //异常状态 系统错误和地面强制装车
                else ->{
                    // Any status other than PROCESSING or SUCCESS lands here. It shows the times,
                    // failReason, the forced-handover button and the exception button.
                    tvTaskState.background = UiUtils.getDrawable(R.drawable.shape_ffe5e5_20)
                    tvTaskState.text = UiUtils.getString(R.string.highvalue_handover_except)
                    tvTaskState.setTextColor(UiUtils.getColor(R.color.color_EE4646))
                    taskShow(true, tvTaskCommitTime, tvTaskTime)
                    //异常原因
                    taskShow(true, tvExceptReason, tvExceptReasonDesc)
                    tvTaskTime.text = DateUtil.getTime(highValueHandoverInfo.submitTime, DateUtil.getDateFormat7())
                    //原因
                    tvExceptReasonDesc.text = highValueHandoverInfo.failReason
                    tvForceHandover.visibility = View.VISIBLE
                    tvHandle.visibility = View.VISIBLE
                    // The bottom bar holding the forced-handover action is hidden only when
                    // handoverErrorType is GROUND_FORCE_HANDOVER.
                    if ("GROUND_FORCE_HANDOVER" == highValueHandoverInfo.handoverErrorType){
                        //不需要展示强制装车
                        llBottom.visibility = View.GONE
                    }else{
                        llBottom.visibility = View.VISIBLE
                    }
                }
            }
            // The destDeptCode value is what fills tvCarNo.
            tvCarNo.text = highValueHandoverInfo.destDeptCode
            //加载配载信息
            val highValueWaybillAdapter = HighValueWaybillAdapter(context,
                highValueHandoverInfo.contentInfos)
            // A fresh nested adapter and layout manager are made on every bind, so the inner list
            // always matches this row's contentInfos.
            val layoutManager = LinearLayoutManager(context)
            ryLoad.adapter = highValueWaybillAdapter
            ryLoad.layoutManager = layoutManager

            //强制装车
            tvForceHandover.setOnClickListener {
                //相同的只弹出一次
                if (forcePosition == position && highValueHandoverInfo.taskCode.equals(selectTaskCode)){
                    // A repeat tap on the same position with the same taskCode reopens the
                    // existing dialog, keeping whatever it holds.
                    currentShowDialog?.show()
                }else{
                    currentShowDialog = null
                    // These two values are what onSelectReason later uses to find the row being
                    // forced.
                    forcePosition = position
                    selectTaskCode = highValueHandoverInfo.taskCode
                    currentShowDialog = HandoverReasonDialog(context,
                        this@HighValueLoadAdapter)
                    currentShowDialog?.setHighValueLoadFragment(mLoadFragment)
                    currentShowDialog?.show()
                }
            }

            // The exception button is visible only in the non-PROCESSING, non-SUCCESS branch.
            tvHandle.setOnClickListener {
                //异常处理
                dealExceptData(highValueHandoverInfo.taskCode)
            }

            // The flag lives on the data item rather than the view, so it survives recycling.
            flExtend.setOnClickListener {
                //展开或收起
                highValueHandoverInfo.isExtend = !highValueHandoverInfo.isExtend
                // A full refresh rebinds every row, which applies the new rotation and visibility.
                notifySimpleDataAll()
            }
        }
    }

    /**
     * 异常处理
     */
    private fun dealExceptData(taskCode  : String){
        // An implicit intent selected by action string, with the taskCode under the
        // HighValueActivity.taskCode key.
        val intent = Intent()
        intent.action = "com.sf.leafnet.handover.view.HighValueLoadVehicleActivity"
        intent.putExtra(HighValueActivity.taskCode,taskCode)
        context.startActivity(intent)
    }
    /**
     * Sets the label view and its value view to the same visibility so they appear or disappear as
     * a pair.
     */
    private fun taskShow(state : Boolean,tvTaskCommitTime : TextView,tvTaskTime : TextView){
        if (state){
            tvTaskCommitTime.visibility  = View.VISIBLE
            tvTaskTime.visibility  = View.VISIBLE
        }else{
            tvTaskCommitTime.visibility  = View.GONE
            tvTaskTime.visibility  = View.GONE
        }
    }

    override fun layoutId() = R.layout.item_high_value_load

    /**
     * Called by the dialog once a reason is chosen. The task comes from forcePosition, set by the
     * last forced-handover click.
     */
    override fun onSelectReason(reason: String?) {
        // Route, line, vehicle and plan-time fields come from this cache, matched by taskCode.
        val omcsLoadTaskBeans = OMCSVehicleTaskCache.getOmcsLoadTaskBeans()

        //当前强制装车的任务
        val preValue = getLists()[forcePosition]
        // An empty cache shows a data-error toast and returns without calling the presenter.
        if (omcsLoadTaskBeans.isNullOrEmpty()){
            ToastUtil.showToast(R.string.highvalue_data_except)
            return
        }
        val dataSpec = omcsLoadTaskBeans.firstOrNull{it.taskCode == preValue.taskCode}
        // When no cached task has the row's taskCode, the loading dialog is hidden and nothing is
        // committed.
        if (dataSpec == null){
            mLoadFragment?.hideLoadingDialog()
            return
        }
        // Always a single-element list. Route, line and plan times come from the cache. Status,
        // error, reason and contents come from the row. submitTime is now, in epoch
        // milliseconds.
        val forceList = listOf(
            ForceHandover(requireId = dataSpec.requireId,
                taskCode = preValue.taskCode,
                loadZoneCode =  dataSpec.loadDeptCode,
                loadNotZoneAddr = dataSpec.notZoneAddr,
                unloadZoneCode = dataSpec.unloadDeptCode,
                unloadNotZoneAddr = dataSpec.destNotZoneAddr,
                lineCode = dataSpec.lineCode,
                lineCodeNew =dataSpec.lineCodeNew,
                vehicleCode = dataSpec.chinaPlateSerial,
                planSendTm = dataSpec.planSendTm,
                planArriveTm = dataSpec.planArriveTm,
                handoverStage = "LOADING",
                handoverStatus = preValue.handoverStatus,
                handoverErrorType = preValue.handoverErrorType,
                failReason = preValue.failReason,
                submitTime = System.currentTimeMillis(),
                contentInfos = preValue.contentInfos)
        )
        //处理数据
        val paramData = mutableMapOf<String,Any>()
        // Besides the one-element forceHandoverList, the map repeats requireId, taskCode,
        // notZoneAddr and the LOADING stage at top level.
        paramData["requireId"] = dataSpec.requireId
        paramData["taskCode"] = preValue.taskCode
        paramData["notZoneAddr"] = dataSpec.notZoneAddr
        paramData["handoverStage"] = "LOADING"
        paramData["forceHandoverReason"] = reason!!
        paramData["forceHandoverList"] = forceList
        // Nothing is sent when the presenter is null.
        mLoadPresenter?.forceCommitTask(paramData)
    }

    /**
     * Cancelling leaves forcePosition, selectTaskCode and the dialog as they were, so the next tap
     * on the same row reopens it.
     */
    override fun onCancel() {}
}
