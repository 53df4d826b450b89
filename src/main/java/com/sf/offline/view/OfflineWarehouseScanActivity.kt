/*
 * scanList keeps scans only in memory until they are submitted. The slide bar opens a confirmation
 * dialog, and confirming it sends a copy of the list with empCode to saveWarehouseData. After
 * that, the loading event drives navigation: true shows progress, and false hides it and opens the
 * completion screen. Camera and typed input share onHandleData.
 */
package com.sf.offline.view

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.offline.R
import com.sf.offline.adapter.OfflineCommonAdapter
import com.sf.offline.bean.BaseOfflineScanBean
import com.sf.offline.databinding.ActOfflineWarehouseScanBinding
import com.sf.offline.viewModel.OfflineViewModel
import com.sf.scan.view.MvvmBaseScanActivity

/**
 * 脱网入仓扫描：先在 OfflineEmpCodeScanActivity 扫员工工号（key_emp_code），再扫要入仓的运单或包裹。
 * Scans are kept on screen; sliding the bar stores them all as in-warehouse ("43") rows under
 * that employee and opens the completion screen.
 */
class OfflineWarehouseScanActivity : MvvmBaseScanActivity<OfflineViewModel>() {
    private var warehouseBinding: ActOfflineWarehouseScanBinding? = null
    private var warehouseViewModel: OfflineViewModel? = null
    private var warehouseAdapter: OfflineCommonAdapter? = null
    private val scanList: MutableList<BaseOfflineScanBean> = ArrayList()
    /**
     * This is read from the intent in onRequestData. It is null if the extra is absent, and is
     * then used as is in the title and the save.
     */
    private var empCode: String? = null
    /**
     * This is the single confirmation dialog. A new one dismisses the old one if it is still
     * showing.
     */
    private var commonDialog: TwoButtonDialog? = null

    override fun onContentView(): Int {
        return R.layout.act_offline_warehouse_scan
    }

    override fun onPrepareView() {
        super.onPrepareView()
        warehouseBinding = DataBindingUtil.bind(mContentView)
        warehouseViewModel = ViewModelProvider(this).get(OfflineViewModel::class.java)
        viewModel = warehouseViewModel
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        setBarTitle(R.string.offline_title_warehouse)
        warehouseAdapter = OfflineCommonAdapter(this)
        warehouseBinding?.recyclerview?.layoutManager = LinearLayoutManager(this)
        warehouseBinding?.recyclerview?.adapter = warehouseAdapter
        warehouseBinding?.edtCInputUnit?.setKeyListener { _, pStr -> onHandleData(pStr) }
        warehouseBinding?.unlockView?.setCallBack { showCommitTip() }
        // Loading ends when every scan is stored: the warehousing is then complete.
        warehouseViewModel?.showLoadingEvent?.observeForever { isShow: Boolean ->
            if (isShow) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
                // Unlike the package screen, no count or number goes to the completion screen,
                // only the "43" process type.
                val intent = Intent(this, OfflineCompleteActivity::class.java)
                intent.putExtra("key_offline_process_type", "43")
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onRequestData() {
        super.onRequestData()
        empCode = intent.getStringExtra("key_emp_code")
        // The employee code is put into the title format. A missing code is formatted as the text
        // "null".
        warehouseBinding?.tvEmpCode?.text = String.format(getString(R.string.offline_emp_code_title), empCode)
        updateUI()
    }

    override fun discernSuccess(result: String?) {
        onHandleData(result)
    }

    override fun discernFailure(errorCode: Int) {
    }

    /**
     * Only waybill and package numbers go into the warehouse; a number already scanned here is
     * refused.
     */
    private fun onHandleData(result: String?) {
        val waybill = WayBillUtils.parseWayBill(result).waybill
        // Only package and waybill numbers pass here; bag and cage numbers are refused, unlike on
        // the unload screen.
        if (!WayBillUtils.isPackageNo(waybill) && !WayBillUtils.isWaybillNo(waybill)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(R.string.offline_storage_scan_error)
            return
        }
        // The duplicate check covers this visit's list only, which is also everything that will be
        // saved.
        if (scanList.any { it.expressNo == waybill }) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true)
            ToastUtil.showToast(R.string.repeat_scan)
            return
        }
        // Index 0 keeps the newest scan at the top of the list.
        scanList.add(0, BaseOfflineScanBean().apply {
            scanTime = DateUtil.getCurrentTime()
            opOrgCode = UserInfo.getOrgCode()
            opCode = "43"
            opEmp = UserInfo.getEmpCode()
            expressNo = waybill
            // Package numbers get "2" and everything else that passed the check gets "1", the same
            // mapping as on the unload screen.
            expressType = if (WayBillUtils.isPackageNo(waybill)) "2" else "1"
        })
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
        updateUI()
    }

    private fun updateUI() {
        val empty = scanList.isEmpty()
        warehouseBinding?.llEmptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        warehouseBinding?.recyclerview?.visibility = if (empty) View.GONE else View.VISIBLE
        warehouseAdapter?.setData(scanList)
        // The bar can be slid only once at least one scan is listed.
        warehouseBinding?.unlockView?.setSlidEnable(!empty)
        warehouseBinding?.unlockView?.setSlidText(
                if (empty) getString(R.string.offline_warehouse_slid)
                else String.format(getString(R.string.offline_warehouse_slid_count), scanList.size.toString()))
    }

    private fun showCommitTip() {
        if (commonDialog != null && commonDialog!!.isShowing) {
            commonDialog!!.dismiss()
        }
        commonDialog = TwoButtonDialog(mContext, { status: Int, _ ->
            warehouseBinding?.unlockView?.resetView()
            if (1 == status) {
                // Nothing is stored until this call. A copy is passed, so later changes to
                // scanList cannot alter what is saved.
                warehouseViewModel?.saveWarehouseData(ArrayList(scanList), empCode)
            }
        }, String.format(getString(R.string.offline_warehouse_commit_tip), scanList.size.toString()))
    }
}
