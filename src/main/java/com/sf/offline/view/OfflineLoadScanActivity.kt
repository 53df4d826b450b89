/*
 * Drives the load-scan screen for the current offline loading task: it shows the task's
 * destinations as a horizontal strip and lists the items scanned for the selected destination.
 * Each scan or typed code goes through onHandleData, which validates it and asks OfflineViewModel
 * to save it; the view model's events then update the shared state in updateUiForLoad or
 * updateUiForDelete. That state is scanList, loadMap, loadDestList and curDestPosition, and these
 * must stay in step. A repeated code opens a delete prompt instead, after first moving the
 * selection to the destination that holds it. Once at least one item is scanned, sliding the
 * unlock view confirms and opens seal-code scanning.
 */
package com.sf.offline.view

import android.app.Dialog
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sf.basebiz.bean.offline.OfflineLoadTaskBean
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.offline.R
import com.sf.offline.adapter.OfflineCommonAdapter
import com.sf.offline.adapter.OfflineLoadDestAdapter
import com.sf.offline.adapter.OnDestItemListener
import com.sf.offline.bean.BaseOfflineScanBean
import com.sf.offline.bean.VehicleCodeDestBean
import com.sf.offline.databinding.ActOfflineLoadScanBinding
import com.sf.offline.utils.OfflineLoadUnloadTaskUtils
import com.sf.offline.viewModel.OfflineViewModel
import com.sf.scan.view.MvvmBaseScanActivity
import java.util.Locale

/**
 *Description: 装车扫描页面
 */
class OfflineLoadScanActivity : MvvmBaseScanActivity<OfflineViewModel>() {
    private var loadBinding: ActOfflineLoadScanBinding? = null
    private var loadViewModel: OfflineViewModel? = null

    /**
     * One entry per load task, in the same order as taskBean.loadTaskDtoList, so an index means
     * the same destination in both lists.
     */
    private var loadDestList: MutableList<VehicleCodeDestBean>? = null
    /**
     * Every express number scanned on this screen, across all destinations; it is used for
     * duplicate checks and the slider count.
     */
    private var scanList: MutableList<String>? = null
    /**
     * Maps destDeptCode to the beans scanned for it. It is a LinkedHashMap, so entries keep task
     * order, and tasks sharing a destDeptCode share one list.
     */
    private var loadMap: MutableMap<String, MutableList<BaseOfflineScanBean>>? = null
    /**
     * The list shown in the express RecyclerView; it is the loadMap value for the selected
     * destination.
     */
    private var curDestLoadList: List<BaseOfflineScanBean>? = null
    private var taskBean: OfflineLoadTaskBean? = null
    /**
     * Index into loadDestList of the selected destination; it starts at 0 after initDest.
     */
    private var curDestPosition = 0
    private var destAdapter: OfflineLoadDestAdapter? = null
    private var loadAdapter: OfflineCommonAdapter? = null
    private var deleteDialog: TwoButtonDialog? = null
    private var commonDialog: TwoButtonDialog? = null

    override fun onPrepareView() {
        super.onPrepareView()
        loadBinding = DataBindingUtil.bind(mContentView)
        loadViewModel = ViewModelProvider(this).get(OfflineViewModel::class.java)
        viewModel = loadViewModel
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        setBarTitle(getString(R.string.offline_title_load))
        taskBean = OfflineLoadUnloadTaskUtils.currentTaskBean
        // The screen cannot work without at least one load task, because initDest reads element 0.
        // It therefore closes before the adapters and listeners are set up.
        if (taskBean?.loadTaskDtoList == null || taskBean?.loadTaskDtoList?.isEmpty()!!) {
            finish()
            return
        }
        initAdapter()
        initListener()
        initEdit()
    }

    private fun initAdapter() {
        // Horizontal strip of destinations; predictive item animations are turned off for both
        // lists.
        val layoutManagerDest = object : LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false) {
            override fun supportsPredictiveItemAnimations(): Boolean = false
        }
        loadBinding?.rvOmcsLoadDest?.layoutManager = layoutManagerDest
        destAdapter = mContext?.let { OfflineLoadDestAdapter(it) }!!
        loadBinding?.rvOmcsLoadDest?.adapter = destAdapter
        val layoutManagerExpress = object : LinearLayoutManager(mContext) {
            override fun supportsPredictiveItemAnimations(): Boolean = false
        }
        loadBinding?.rvOmcsLoadExpress?.layoutManager = layoutManagerExpress
        loadAdapter = mContext?.let { OfflineCommonAdapter(it) }!!
        loadBinding?.rvOmcsLoadExpress?.adapter = loadAdapter
    }

    private fun initEdit() {
        // Limits manual input to 20 characters and upper-cases whatever is typed or pasted.
        loadBinding?.edtCInputUnit?.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(20),
                InputFilter { source, _, _, _, _, _ -> source.toString().uppercase(Locale.getDefault()) }
        )
        // Handles both the IME Done action and a hardware Enter key-down. It returns true, so the
        // editor action is always consumed, even when nothing is handled.
        loadBinding?.edtCInputUnit?.setOnEditorActionListener { view, actionId, event ->
            val content: String = view.text.toString().trim()
            if (EditorInfo.IME_ACTION_DONE == actionId || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                onHandleData(content)
            }
            true
        }
    }

    override fun onContentView(): Int {
        return R.layout.act_offline_load_scan
    }

    override fun onRequestData() {
        super.onRequestData()
        if (StringUtil.isNotBlank(taskBean?.chinaPlateSerial)) {
            loadBinding?.tvLoadInfoChineseVehicleNo?.text = taskBean?.chinaPlateSerial
        }
        // A plan send time of 0 or less is treated as unset, and the label keeps its layout
        // default.
        if (taskBean?.planSendTm!! > 0) {
            loadBinding?.tvLoadInfoPlanSendTime?.text = DateUtil.getTime(taskBean?.planSendTm!!, DateUtil.getDateFormat7())
        }
        loadBinding?.tvLoadInfoLineCode?.text = taskBean?.lineCodeNew
        // The collections are created here rather than as field initialisers. loadMap must exist
        // before initDest puts an empty list under each destination code.
        curDestLoadList = ArrayList()
        loadMap = LinkedHashMap()
        scanList = ArrayList()
        initDest()
        updateUnlockView()
    }

    private fun initDest() {
        loadDestList = ArrayList()
        for (task in taskBean?.loadTaskDtoList!!) {
            val vehicleCodeDestBean = VehicleCodeDestBean().apply {
                destDeptCode = task.destDeptCode
                destZoneAddrCode = task.destZoneAddrCode
                taskCode = task.taskCode
            }
            // A task without destDeptCode gets no loadMap entry, so scans saved for it are not
            // stored in any list.
            vehicleCodeDestBean.destDeptCode?.let {
                loadMap?.put(it, ArrayList())
            }
            vehicleCodeDestBean.loadCount = 0
            loadDestList?.add(vehicleCodeDestBean)
        }
        curDestPosition = 0
        // The first destination starts selected. It relies on onPrepareView having ensured the
        // task list is not empty.
        loadDestList?.get(0)?.selectTag = true
        updateDestUI()
    }

    private fun initListener() {
        loadBinding?.unlockView?.setCallBack {
            showLoadTip()
        }
        destAdapter?.setItemListener(object : OnDestItemListener<VehicleCodeDestBean> {
            override fun onItemClick(position: Int, item: VehicleCodeDestBean) {
                // The list is read with the same index in loadTaskDtoList and loadDestList, which
                // works only because initDest builds them in the same order.
                if (position > taskBean?.loadTaskDtoList?.size!!) {
                    return
                }
                if (position != curDestPosition) {
                    loadDestList?.get(curDestPosition)?.selectTag = false
                    curDestPosition = position
                    loadDestList?.get(curDestPosition)?.selectTag = true
                    curDestLoadList = loadMap?.get(taskBean?.loadTaskDtoList?.get(curDestPosition)?.destDeptCode)
                    updateDestUI()
                }
            }
        })
        setRightIcon(R.mipmap.ic_edit_black, View.OnClickListener { uiShowInputEdit(true) })
        // These observers are attached with observeForever, so they are not tied to the activity
        // lifecycle.
        loadViewModel?.showLoadingEvent?.observeForever { isShow: Boolean ->
            if (isShow) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
            }
        }
        loadViewModel?.loadSaveEvent?.observeForever { data: BaseOfflineScanBean -> updateUiForLoad(data) }
        loadViewModel?.loadDeleteSaveEvent?.observeForever { data: BaseOfflineScanBean -> updateUiForDelete(data) }
    }

    /**
     * Runs after the view model reports a successful save. The item is credited to whichever
     * destination is selected when the event arrives. For example, if the count was 3 it becomes
     * 4, and the bean is appended to that destination's loadMap list.
     */
    private fun updateUiForLoad(data: BaseOfflineScanBean) {
        data.expressNo?.let {
            scanList?.add(it)
        }
        loadDestList?.get(curDestPosition)?.loadCount = loadDestList?.get(curDestPosition)?.loadCount?.plus(1)!!
        loadMap?.get(loadDestList?.get(curDestPosition)?.destDeptCode)?.add(data)
        curDestLoadList = loadMap?.get(loadDestList?.get(curDestPosition)?.destDeptCode)
        updateUnlockView()
        updateDestUI()
    }

    /**
     * Reverses updateUiForLoad for the selected destination. getRepeatBean has already moved
     * curDestPosition to the destination holding the item, so the decrement and removal hit the
     * right list.
     */
    private fun updateUiForDelete(data: BaseOfflineScanBean) {
        loadDestList?.get(curDestPosition)?.loadCount = loadDestList?.get(curDestPosition)?.loadCount?.minus(1)!!
        scanList?.remove(data.expressNo)
        loadMap?.get(loadDestList?.get(curDestPosition)?.destDeptCode)?.remove(data)
        curDestLoadList = loadMap?.get(loadDestList?.get(curDestPosition)?.destDeptCode)
        updateUnlockView()
        updateDestUI()
    }

    /**
     * The slider can be used only when at least one item has been scanned. Its text includes the
     * total scanned across all destinations, for example 5 after five scans.
     */
    private fun updateUnlockView() {
        if (scanList != null) {
            loadBinding?.unlockView?.setSlidEnable(scanList!!.isNotEmpty())
        }
        if (scanList == null || scanList!!.isEmpty()) {
            loadBinding?.unlockView?.setSlidText(getString(R.string.offline_vehicle_load_slid))
        } else {
            loadBinding?.unlockView?.setSlidText(String.format(getString(R.string.offline_vehicle_load_slid_count), scanList?.size.toString()))
        }
    }

    /**
     * An empty or null list shows the empty layout instead of the express list. The destination
     * strip is refreshed in every case so that counts and selection marks stay current.
     */
    private fun updateDestUI() {
        if (curDestLoadList == null || curDestLoadList!!.isEmpty()) {
            loadBinding?.llEmptyLayout?.visibility = View.VISIBLE
            loadBinding?.rvOmcsLoadExpress?.visibility = View.GONE
        } else {
            loadBinding?.llEmptyLayout?.visibility = View.GONE
            loadBinding?.rvOmcsLoadExpress?.visibility = View.VISIBLE
            loadAdapter?.setData(curDestLoadList)
        }
        destAdapter?.setData(loadDestList)
    }

    private fun uiShowInputEdit(bShow: Boolean) {
        if (bShow) {
            loadBinding?.edtCInputUnitLayout?.visibility = View.VISIBLE
        } else {
            loadBinding?.edtCInputUnitLayout?.visibility = View.GONE
        }
    }

    /**
     * Any earlier dialog is dismissed before a new one is made. The slider is reset whatever the
     * choice. On status 1 the screen moves to seal-code scanning with process type "36" and closes
     * itself.
     */
    private fun showLoadTip() {
        if (commonDialog != null && commonDialog!!.isShowing) {
            commonDialog!!.dismiss()
        }
        commonDialog = TwoButtonDialog(mContext, { status: Int, _: Dialog? ->
            loadBinding?.unlockView?.resetView()
            if (1 == status) {
                val intent = Intent(this@OfflineLoadScanActivity, OfflineSealCodeScanActivity::class.java)
                intent.putExtra("key_offline_process_type", "36")
                startActivity(intent)
                finish()
            }
        }, String.format(getString(R.string.offline_load_commit_tip), scanList?.size.toString()))
    }

    /**
     * Back asks for confirmation, and only status 1 closes the screen.
     */
    override fun setBackListener() {
        if (commonDialog != null && commonDialog!!.isShowing) {
            commonDialog!!.dismiss()
        }
        commonDialog = TwoButtonDialog(mContext, { status: Int, _: Dialog? ->
            if (1 == status) {
                finish()
            }
        }, getString(R.string.offline_vehicle_exit_hint))
    }

    /**
     * Camera or scanner results hide the manual input and replace any open delete prompt before
     * they are handled like typed input.
     */
    override fun discernSuccess(result: String) {
        uiShowInputEdit(false)
        if (deleteDialog != null && deleteDialog!!.isShowing) {
            deleteDialog!!.dismiss()
        }
        onHandleData(result)
    }

    /**
     * Steps: parse the code, reject anything that is not a package, waybill, bag or cage code, and
     * send a repeat to the delete prompt. Otherwise build a scan bean with opCode "30" and save it
     * for the selected destination.
     */
    private fun onHandleData(result: String) {
        val waybill = WayBillUtils.parseWayBill(result).waybill
        if (!WayBillUtils.isPackageNo(waybill) &&
                !WayBillUtils.isWaybillNo(waybill) &&
                !WayBillUtils.isBagNo(waybill) &&
                !HandoverStringUtil.isCageExpressCode(waybill)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(R.string.cage_build_delete_error_offline)
            return
        }
        // A duplicate is checked against every destination, not only the selected one.
        if (scanList != null && scanList!!.contains(waybill)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true)
            showDeleteDialog(waybill)
            return
        }
        val data = BaseOfflineScanBean().apply {
            scanTime = DateUtil.getCurrentTime()
            opOrgCode = UserInfo.getOrgCode()
            opCode = "30"
            opEmp = UserInfo.getEmpCode()
            expressNo = waybill
            // express type: 2 package, 4 bag, 3 cage, 1 waybill
            expressType = when {
                WayBillUtils.isPackageNo(waybill) -> "2"
                WayBillUtils.isBagNo(waybill) -> "4"
                HandoverStringUtil.isCageExpressCode(waybill) -> "3"
                else -> "1"
            }
        }
        // The bean is only handed to the view model here. The lists change later, when
        // loadSaveEvent fires.
        loadDestList?.get(curDestPosition)?.let { loadViewModel?.saveLoadData(data, it, taskBean!!) }
    }

    private fun showDeleteDialog(expressNo: String) {
        // getRepeatBean also changes the selected destination as a side effect. If the bean is not
        // found in any list, no prompt is shown.
        val existBean = getRepeatBean(expressNo) ?: return
        val content = when {
            WayBillUtils.isPackageNo(expressNo) -> {
                String.format(getString(R.string.offline_vehicle_delete_bag_hint), expressNo)
            }
            WayBillUtils.isBagNo(expressNo) -> {
                String.format(getString(R.string.offline_vehicle_delete_daizi_hint), expressNo)
            }
            HandoverStringUtil.isCageExpressCode(expressNo) -> {
                String.format(getString(R.string.offline_vehicle_delete_cage_hint), expressNo)
            }
            else -> {
                String.format(getString(R.string.offline_vehicle_delete_waybill_hint), expressNo)
            }
        }
        // If a delete prompt is already open, the new one is dropped, but the selection has
        // already moved to the repeated item's destination.
        if (deleteDialog != null && deleteDialog!!.isShowing) {
            return
        }
        deleteDialog = TwoButtonDialog(this, { result: Int, _ ->
            if (1 == result) {
                // The task code is read at curDestPosition, which now points at the destination
                // holding the item.
                taskBean?.loadTaskDtoList?.get(curDestPosition)?.taskCode?.let {
                    loadViewModel?.saveLoadDeleteData(existBean, it)
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), content, false)
    }

    /**
     * Searches destinations in loadMap's insertion order and returns the first bean whose express
     * number matches. Before returning, it selects that bean's destination.
     */
    private fun getRepeatBean(expressNo: String): BaseOfflineScanBean? {
        for (mutableEntry in loadMap!!.entries) {
            val list = mutableEntry.value
            for (i in list.indices) {
                if (TextUtils.equals(expressNo, mutableEntry.value[i].expressNo)) {
                    updatePositionWithDelete(mutableEntry.key)
                    return mutableEntry.value[i]
                }
            }
        }
        return null
    }

    /**
     * Only the selection marks and the destination strip are refreshed here. The express list and
     * curDestLoadList are updated after a delete event arrives.
     */
    private fun updatePositionWithDelete(destCode: String) {
        loadDestList?.get(curDestPosition)?.selectTag = false
        for (bean in loadDestList!!) {
            if (TextUtils.equals(bean.destDeptCode, destCode)) {
                curDestPosition = loadDestList!!.indexOf(bean)
                loadDestList?.get(curDestPosition)?.selectTag = true
            }
        }
        destAdapter?.setData(loadDestList)
    }

    /**
     * Recognition failures are ignored on this screen.
     */
    override fun discernFailure(errorCode: Int) {}
}
