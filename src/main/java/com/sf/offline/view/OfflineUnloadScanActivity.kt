/*
 * scanList mirrors what this visit has already saved. onHandleData checks a scan, builds a row,
 * passes it at once to saveUnloadData with the current unload task, then adds it to the front of
 * scanList. The slide bar and the back key each open a TwoButtonDialog kept in commonDialog, and a
 * new dialog replaces any that is still showing. Confirming the slide dialog only moves on to the
 * completion screen; nothing more is saved there.
 */
package com.sf.offline.view

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.offline.R
import com.sf.offline.adapter.OfflineCommonAdapter
import com.sf.offline.bean.BaseOfflineScanBean
import com.sf.offline.databinding.ActOfflineUnloadScanBinding
import com.sf.offline.utils.OfflineLoadUnloadTaskUtils
import com.sf.offline.viewModel.OfflineViewModel
import com.sf.scan.view.MvvmBaseScanActivity

/**
 * 脱网卸车扫描：解封车后进入，卸车任务为 OfflineLoadUnloadTaskUtils.currentUnloadTaskBean。
 * Each accepted scan is stored at once as an unload ("31") row; sliding the bar ends the unload
 * and opens the completion screen.
 */
class OfflineUnloadScanActivity : MvvmBaseScanActivity<OfflineViewModel>() {
    private var unloadBinding: ActOfflineUnloadScanBinding? = null
    private var unloadViewModel: OfflineViewModel? = null
    private var unloadAdapter: OfflineCommonAdapter? = null
    /**
     * This holds only this visit's scans. The duplicate check looks at this list alone, so a
     * number saved in an earlier visit is not caught here.
     */
    private val scanList: MutableList<BaseOfflineScanBean> = ArrayList()
    /**
     * This is the only dialog this screen keeps open. Each new dialog dismisses the old one first.
     */
    private var commonDialog: TwoButtonDialog? = null

    override fun onContentView(): Int {
        return R.layout.act_offline_unload_scan
    }

    override fun onPrepareView() {
        super.onPrepareView()
        unloadBinding = DataBindingUtil.bind(mContentView)
        unloadViewModel = ViewModelProvider(this).get(OfflineViewModel::class.java)
        viewModel = unloadViewModel
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        setBarTitle(getString(R.string.offline_unload_vehicle))
        // Without a task there is nothing to unload against.
        if (OfflineLoadUnloadTaskUtils.currentUnloadTaskBean?.unloadTaskDtoList.isNullOrEmpty()) {
            finish()
            return
        }
        unloadAdapter = OfflineCommonAdapter(this)
        unloadBinding?.recyclerview?.layoutManager = LinearLayoutManager(this)
        unloadBinding?.recyclerview?.adapter = unloadAdapter
        // Typed numbers take the same path as camera scans.
        unloadBinding?.edtCInputUnit?.setKeyListener { _, pStr -> onHandleData(pStr) }
        // Sliding only asks for confirmation, because every scan has already been saved by
        // onHandleData.
        unloadBinding?.unlockView?.setCallBack { showUnloadTip() }
        // Unlike the build and warehouse screens, the end of loading here only hides the dialog
        // and does not navigate.
        unloadViewModel?.showLoadingEvent?.observeForever { isShow: Boolean ->
            if (isShow) showLoadingDialog() else hideLoadingDialog()
        }
    }

    override fun onRequestData() {
        super.onRequestData()
        updateUI()
    }

    override fun discernSuccess(result: String?) {
        onHandleData(result)
    }

    override fun discernFailure(errorCode: Int) {
    }

    /**
     * Waybills, packages, bags and cages are accepted; a number already unloaded here is refused.
     */
    private fun onHandleData(result: String?) {
        val expressNo = WayBillUtils.parseWayBill(result).waybill
        // Four kinds of number are accepted: package, waybill, bag and cage. Anything matching
        // none of them is refused.
        if (!WayBillUtils.isPackageNo(expressNo) &&
                !WayBillUtils.isWaybillNo(expressNo) &&
                !WayBillUtils.isBagNo(expressNo) &&
                !HandoverStringUtil.isCageExpressCode(expressNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(R.string.cage_build_delete_error_offline)
            return
        }
        if (scanList.any { it.expressNo == expressNo }) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true)
            ToastUtil.showToast(R.string.repeat_scan)
            return
        }
        val data = BaseOfflineScanBean().apply {
            scanTime = DateUtil.getCurrentTime()
            opOrgCode = UserInfo.getOrgCode()
            opCode = "31"
            opEmp = UserInfo.getEmpCode()
            this.expressNo = expressNo
            // express type: 2 package, 4 bag, 3 cage, 1 waybill
            expressType = when {
                // The first matching check wins. A code that passes both the package and the bag
                // check is typed "2".
                WayBillUtils.isPackageNo(expressNo) -> "2"
                WayBillUtils.isBagNo(expressNo) -> "4"
                HandoverStringUtil.isCageExpressCode(expressNo) -> "3"
                else -> "1"
            }
        }
        // The row is saved before it joins the list. The !! depends on the task that onPrepareView
        // checked still being set.
        unloadViewModel?.saveUnloadData(data, OfflineLoadUnloadTaskUtils.currentUnloadTaskBean!!)
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
        // It goes in at index 0, so the newest scan appears at the top.
        scanList.add(0, data)
        updateUI()
    }

    private fun updateUI() {
        val empty = scanList.isEmpty()
        unloadBinding?.llEmptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        unloadBinding?.recyclerview?.visibility = if (empty) View.GONE else View.VISIBLE
        unloadAdapter?.setData(scanList)
        unloadBinding?.unlockView?.setSlidEnable(!empty)
        unloadBinding?.unlockView?.setSlidText(
                if (empty) getString(R.string.offline_unload_slid)
                else String.format(getString(R.string.offline_unload_slid_count), scanList.size.toString()))
    }

    private fun showUnloadTip() {
        // An open dialog is dismissed first, so two confirmations never stack.
        if (commonDialog != null && commonDialog!!.isShowing) {
            commonDialog!!.dismiss()
        }
        commonDialog = TwoButtonDialog(mContext, { status: Int, _ ->
            unloadBinding?.unlockView?.resetView()
            // Only status 1 continues to the completion screen. Any other status leaves the user
            // scanning.
            if (1 == status) {
                val intent = Intent(this, OfflineCompleteActivity::class.java)
                intent.putExtra("key_offline_process_type", "31")
                startActivity(intent)
                finish()
            }
        }, String.format(getString(R.string.offline_unload_commit_tip), scanList.size.toString()))
    }

    /**
     * The back key asks for confirmation instead of leaving at once. Only status 1 finishes, and
     * rows scanned so far are already saved.
     */
    override fun setBackListener() {
        if (commonDialog != null && commonDialog!!.isShowing) {
            commonDialog!!.dismiss()
        }
        commonDialog = TwoButtonDialog(mContext, { status: Int, _ ->
            if (1 == status) {
                finish()
            }
        }, getString(R.string.offline_vehicle_exit_hint))
    }
}
