/*
 * Runs an offline handover scan screen in two phases: first a scanned or typed value must pass as
 * an employee code, then each waybill or package number is validated, added to the top of the list
 * and saved as an offline operation record with op code "44". Camera results (discernSuccess) and
 * the input field's key listener both feed handle, and isScanEmpCode picks the phase. The waybills
 * list is the same instance the adapter shows, so every change is followed by an adapter notify.
 * Sliding the commit control opens a confirmation dialog that leads to
 * OfflineWarehourseDeleteActivity.
 */
package com.sf.offline.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.basebiz.bean.offline.OfflineDeliveryUploadBean
import com.sf.basebiz.bean.offline.OfflineUploadBean
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.SFScannedEditText
import com.sf.commui.view.SlideUnlockView
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.dbres.entity.OffLineOperateEntity
import com.sf.leafnet.dbres.utils.DaoUtils
import com.sf.offline.R
import com.sf.offline.adapter.OfflineWarehouseAdapter
import com.sf.offline.viewModel.OfflineWarehourseModel
import com.sf.scan.view.MvvmBaseScanActivity

class OfflineWarehouseActivity : MvvmBaseScanActivity<OfflineWarehourseModel>() {

    /**
     * Starts true and becomes false once an employee code is accepted; the shown code never sets
     * it back, so every later input is treated as a waybill.
     */
    private var isScanEmpCode = true

    private var mWarehourseAdapter: OfflineWarehouseAdapter? = null

    private var mLlEmpty: LinearLayout? = null
    private var mllWaybill: LinearLayout? = null
    private var mRyclerWaybill: RecyclerView? = null
    private var msSlideCommit: SlideUnlockView? = null
    private var edtCInputUnit: SFScannedEditText? = null

    private var tvDevilyView: TextView? = null
    private var tvTipEmpPackage: TextView? = null

    /**
     * Courier code accepted in the first phase; it is copied into each bean's upload44ToFVP and
     * used for the stored duplicate lookup.
     */
    private var empCode: String? = null

    /**
     * Newest first; the adapter receives this exact list, so changes must be followed by a notify
     * call.
     */
    private val waybills: MutableList<OfflineUploadBean> = ArrayList()

    override fun onContentView(): Int {
        return R.layout.activity_offline_warehouse
    }

    override fun onPrepareView() {
        super.onPrepareView()
        tvDevilyView = findViewById<View>(R.id.tvDevirlyEmpCode) as TextView
        tvTipEmpPackage = findViewById<View>(R.id.tv_tip_emp_package) as TextView
        mLlEmpty = findViewById<View>(R.id.ll_empty) as LinearLayout
        mllWaybill = findViewById<View>(R.id.ll_waybill) as LinearLayout
        mRyclerWaybill = findViewById<View>(R.id.rycler_waybill) as RecyclerView
        msSlideCommit = findViewById<View>(R.id.slide_commit) as SlideUnlockView
        edtCInputUnit = findViewById<View>(R.id.edtCInputUnit) as SFScannedEditText
    }

    override fun onRequestData() {
        super.onRequestData()
        setBarTitle(R.string.offline_title_delivery)
        createAdapter()
        // Typed or scanner-key input takes the same path as a camera result.
        edtCInputUnit?.setKeyListener { _, originValue -> handle(originValue) }
        // Kept hidden until notifyInsertWaybills adds the first waybill.
        msSlideCommit?.visibility = View.GONE
        msSlideCommit?.setCallBack { showCommitTip() }
        setRightText(UiUtils.getString(R.string.offline_handover_brother)) {
            OfflineWarehourseDeleteActivity.startDelete(this)
        }
    }

    /**
     * The count rounds size / 10 up, for example 23 items give 2 + 1 = 3 and 20 items give 2.
     * Dialog code 1 opens the delete screen and finishes this one; any other code resets the
     * slider so it can be slid again.
     */
    private fun showCommitTip() {
        val size = waybills.size
        val below: Int = size / 10
        val count: Int = if (size % 10 == 0) below else below + 1
        var tip = UiUtils.getString(R.string.offline_two_pair)
        tip = String.format(tip, size.toString(), count.toString())
        TwoButtonDialog(
            this, { code, dialog ->
                if (code == 1) {
                    OfflineWarehourseDeleteActivity.startDelete(this)
                    this.finish()
                } else {
                    msSlideCommit?.resetView()
                }
                dialog.dismiss()
            },
            UiUtils.getString(R.string.warm_hint),
            tip, false,
            UiUtils.getString(R.string.bt_scales_confirm),
            UiUtils.getString(R.string.offline_return)
        )

    }

    /**
     * Only the waybill part of the parsed result goes on to handle.
     */
    override fun discernSuccess(result: String) {
        val waybill = WayBillUtils.parseWayBill(result).waybill
        handle(waybill)
    }

    private fun createAdapter() {
        mWarehourseAdapter = OfflineWarehouseAdapter(this, waybills)
        val manager = LinearLayoutManager(this)
        mRyclerWaybill?.adapter = mWarehourseAdapter

        mRyclerWaybill?.layoutManager = manager
    }

    /**
     * 业务处理函数：先扫员工工号，之后扫运单或包裹号
     * @param waybill   扫描或输入的内容
     */
    private fun handle(waybill: String) {
        // Employee code phase: a value that fails isEmpCode or equals either all-zero string is
        // rejected, and the screen stays in this phase.
        if (isScanEmpCode) {
            //首先判断是否是员工工码
            if (!StringUtil.isEmpCode(waybill) || TextUtils.equals(waybill, "000000") || TextUtils.equals(
                    waybill,
                    "00000000"
                )
            ) {
                ToastUtil.showToast(R.string.offline_storage_error)
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false)
                return
            }
            refreshEmpCode(waybill)
            //更换标志位
            isScanEmpCode = false
            return
        }
        //判断重复
        if (isRepeatScan(waybill)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false)
            return
        }
        //判断是否是运单号或包裹号
        if (!WayBillUtils.isPackageNo(waybill) && !WayBillUtils.isWaybillNo(waybill)) {
            ToastUtil.showToast(R.string.offline_storage_scan_error)
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false)
            return
        }

        // barOprCode is the logged-in user, while the scanned employee code goes into
        // upload44ToFVP.
        val bean = OfflineUploadBean()
        bean.opCode = "44"
        bean.contentNo = waybill
        bean.deptCode = UserInfo.getOrgCode()
        bean.barOprCode = UserInfo.getEmpCode()
        bean.barScanTm = System.currentTimeMillis()
        bean.upload44ToFVP = OfflineDeliveryUploadBean(empCode)

        notifyInsertWaybills(bean)
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
    }


    /**
     * Linear search of the current list by contentNo; it returns false when the list is empty.
     */
    private fun isRepeatScan(waybill: String): Boolean {
        for (bean in waybills) {
            if (TextUtils.equals(waybill, bean.contentNo)) {
                return true
            }
        }
        return false
    }

    private fun notifyInsertWaybills(items: OfflineUploadBean) {
        //如果有就提示，如果没有就add
        val manager = DaoUtils.getOfflineOperateManager()
        // Checks the offline store by type "44", courier code and number, which catches records
        // the in-memory list does not hold, for example when the list starts empty.
        if (manager.queryByTypeEmpCodeWaybill("44",
                items.upload44ToFVP?.courierCode, items.contentNo
            )
        ) {
            val tip = String.format(UiUtils.getString(R.string.offline_batch_repeat), items.contentNo)
            ToastUtil.showToast(tip)
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false)
            return
        }

        // Insert at index 0 so the latest scan shows at the top.
        waybills.add(0, items)
        mWarehourseAdapter?.notifySimpleDataAll()
        // Persists the whole bean as JSON with ext1 "NEW"; ext2 holds the courier code, the same
        // value passed to the lookup above.
        val dbEntity = OffLineOperateEntity()
        dbEntity.body = GsonUtil.bean2Json(items)
        dbEntity.scanCode = items.contentNo
        dbEntity.user = items.barOprCode
        dbEntity.type = items.opCode
        dbEntity.ext1 = "NEW"
        dbEntity.ext2 = items.upload44ToFVP?.courierCode
        DaoUtils.getOfflineOperateManager().insertOLOperate(dbEntity)
        showRightView()
        msSlideCommit?.visibility = View.VISIBLE
        msSlideCommit?.isEnabled = true
        // The slide label shows the current number of items in the list.
        var slideText = UiUtils.getString(R.string.offline_devily_slide_count)
        slideText = String.format(slideText, waybills.size.toString())
        msSlideCommit?.setSlidText(slideText)
    }

    /**
     * Switches between the list and the empty placeholder depending on whether the list has any
     * items.
     */
    private fun showRightView() {
        if (waybills.size > 0) {
            mllWaybill?.visibility = View.VISIBLE
            mLlEmpty?.visibility = View.GONE
        } else {
            mllWaybill?.visibility = View.GONE
            mLlEmpty?.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the code, then changes the hint and tip text to the second-phase prompt and shows the
     * formatted employee label.
     */
    private fun refreshEmpCode(waybill: String?) {
        empCode = waybill
        edtCInputUnit?.editText?.hint = UiUtils.getString(R.string.offline_devily_complete)
        tvTipEmpPackage?.text = UiUtils.getString(R.string.offline_devily_complete)
        var code = UiUtils.getString(R.string.offline_emp)
        code = String.format(code, waybill)
        tvDevilyView?.text = code
    }

    companion object {
        /**
         * Launches the screen with no extras, so it always opens in the employee code phase.
         */
        fun startOffline(context: Context) {
            val intent = Intent(context, OfflineWarehouseActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Recognition failures give no feedback here.
     */
    override fun discernFailure(errorCode: Int) {

    }
}
