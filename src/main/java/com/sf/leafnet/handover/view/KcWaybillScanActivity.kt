/*
 * Runs a scanning screen for one handover task: it lists the task's waybill numbers, each marked
 * scanned or not, and sends every accepted scan to the presenter. onRequestData reads the task
 * code and the task JSON from preferences. If that JSON already holds saved scans, the user
 * chooses between clearing them through the presenter or keeping them; initData then rebuilds the
 * adapter items from mHttpBean. Each scan passes the checks in discernSuccess before any server
 * call, and the presenter callbacks then flip scanStatus, move the item in the list and refresh
 * the slide-to-submit control.
 */
package com.sf.leafnet.handover.view

import android.content.Intent
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.RepeatScanUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.PreferenceUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.handover.R
import com.sf.leafnet.handover.adapter.KcWaybillTaskAdapter
import com.sf.leafnet.handover.bean.KcWaybillBean
import com.sf.leafnet.handover.bean.KcWaybillHttpWrappedBean
import com.sf.leafnet.handover.bean.KcWaybillTask
import com.sf.leafnet.handover.databinding.ActKcWaybillScanBinding
import com.sf.leafnet.handover.presenter.impl.KcWaybillScanPresenter
import com.sf.leafnet.handover.presenter.intfc.KcWaybillScanContract
import com.sf.scan.view.BaseScanActivity

class KcWaybillScanActivity :
    BaseScanActivity<KcWaybillScanContract.View, KcWaybillScanContract.Presenter>(),
    KcWaybillScanContract.View {
    private var mBinding: ActKcWaybillScanBinding? = null
    private var mAdapter: KcWaybillTaskAdapter? = null
    private var mPageBean = KcWaybillTask()
    private var mFoundLastDataDlg: TwoButtonDialog? = null
    private var mKcWaybillHandoverCode: String? = null
    /**
     * Parsed task data that the submit tip and the clear callbacks reuse; the screen finishes when
     * the stored JSON is empty or does not parse.
     */
    private var mHttpBean: KcWaybillHttpWrappedBean? = null

    override fun onPrepareView() {
        super.onPrepareView()
        // The binding has to exist before initView and addListener run, because both work only
        // through mBinding.
        mBinding = DataBindingUtil.bind<ActKcWaybillScanBinding>(mContentView)
        initView()
        addListener()
    }


    fun initView() {
        setBarTitle(R.string.received_at_origin_location)
        // Paging and pull-to-refresh are turned off because the list is filled only from the
        // stored task.
        mBinding?.refreshView?.setEnableLoadMore(false)
        mBinding?.refreshView?.swipeRefresh?.isEnabled = false
        // Binding mPageBean here lets the driver name and phone that initData sets later reach the
        // layout.
        mBinding?.pageBean = mPageBean
        mBinding?.executePendingBindings()
        mAdapter = KcWaybillTaskAdapter(this)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding?.refreshView?.setLayoutManager(layoutManager)
        mBinding?.refreshView?.setAdapter(mAdapter)
    }

    fun addListener() {
        // Sliding the unlock view does not submit directly; it opens the confirmation built in
        // showSubmitTip.
        mBinding?.unlockView?.setCallBack { showSubmitTip() }
        mBinding?.edtScan?.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
        // Text typed into the scan field goes through the same discernSuccess checks as a hardware
        // scan.
        mBinding?.edtScan?.setKeyListener { _, text ->
            discernSuccess(text)
        }
    }

    /**
     * An item counts only when scanStatus is exactly true, so null counts as not scanned; for
     * example, items true, false and null give 1.
     */
    private fun getScannedCount(): Int {
        var count = 0
        if (mAdapter == null || mAdapter?.items == null) {
            return count
        }
        mAdapter?.items?.forEach { bean ->
            if (bean.scanStatus == true) {
                ++count
            }
        }
        return count
    }

    private fun updateSlideUnlockView() {
        val count = getScannedCount()
        // Submitting stays impossible until at least one waybill is marked scanned.
        mBinding?.unlockView?.setSlidEnable(count > 0)
        mBinding?.unlockView?.setSlidText(
            String.format(
                getString(R.string.hint_kc_waybill_slide_to_upload),
                count
            )
        )
    }

    private fun showSubmitTip() {
        if (mHttpBean == null) {
            return
        }
        val scannedSize = getScannedCount()
        // For example, 10 needed waybills with 4 scanned gives 6 not scanned; the value is null
        // when the needed list is null.
        val notScannedSize = mHttpBean?.needHandoverContentNoList?.size?.minus(scannedSize)
        val msg = String.format(
            getString(R.string.tip_kc_waybill_submit_info),
            mHttpBean?.needHandoverContentNoList?.size,
            scannedSize,
            notScannedSize
        )
        // Choice 1 submits the task, and any other choice resets the slider so the user can slide
        // again.
        mFoundLastDataDlg = TwoButtonDialog(
            this,  { which, myDialog ->
                if (1 == which) {
                    showLoadingDialog()
                    presenter.submitKcWaybills(mKcWaybillHandoverCode)
                } else {
                    mBinding?.unlockView?.resetView()
                }
            }, getString(R.string.warm_hint), msg, false
        )
    }

    override fun onRequestData() {
        mKcWaybillHandoverCode =  PreferenceUtils.getString("key_kc_waybill_task_code", "")
        val appJson =  PreferenceUtils.getString("key_kc_waybill_task", "")
        if (TextUtils.isEmpty(appJson)) {
            finish()
            return
        }
        val httpBean: KcWaybillHttpWrappedBean? =
            GsonUtil.json2Bean(appJson, KcWaybillHttpWrappedBean::class.java)
        mHttpBean = httpBean
        if (httpBean == null) {
            finish()
            return
        }
        // A non-empty contentNoList means earlier scans were saved, so the user decides their fate
        // before the list is built.
        if (!httpBean.contentNoList.isNullOrEmpty()) {
            showFoundLastSavedDataDlg(httpBean)
            return
        }
        initData(httpBean)
    }

    private fun showFoundLastSavedDataDlg(httpBean: KcWaybillHttpWrappedBean?) {
        val message = getString(R.string.tip_found_last_scanned_waybills)
        mFoundLastDataDlg = TwoButtonDialog(
            this,  { which, myDialog ->
                if (0 == which) {
                    showLoadingDialog()
                    presenter.clearKcWaybillScanned(mKcWaybillHandoverCode)
                } else {
                    initData(httpBean)
                }
            }, getString(R.string.warm_hint), message, false
        )
    }

    private fun initData(httpBean: KcWaybillHttpWrappedBean?) {
        if (httpBean == null) {
            return
        }
        mPageBean.driverName.set(httpBean.supplierHandoverName)
        mPageBean.driverTel.set(httpBean.supplierHandoverPhone)
        val allList = mutableListOf<KcWaybillBean>()
        // Builds one item per needed waybill. For example, needed [A, B, C] with saved [B] gives B
        // scanned and A and C not scanned.
        httpBean.needHandoverContentNoList.forEach { waybillNo ->
            val bean = KcWaybillBean()
            bean.waybillNo = waybillNo
            bean.scanStatus = isScanned(waybillNo, httpBean.contentNoList)
            allList.add(bean)
        }
        // Uses KcWaybillBean's own Comparable ordering.
        allList.sort()
        // The existing adapter list is refilled in place, so the adapter keeps the same list
        // object.
        mAdapter?.items?.clear()
        mAdapter?.items?.addAll(allList)
        updateSlideUnlockView()
    }

    private fun isScanned(waybillNo: String?, lastSaved: MutableList<String>?): Boolean {
        if (lastSaved == null || lastSaved.isEmpty()) {
            return false
        }

        return lastSaved.contains(waybillNo)
    }

    override fun createPresenter(): KcWaybillScanContract.Presenter = KcWaybillScanPresenter()

    override fun onContentView(): Int = R.layout.act_kc_waybill_scan

    override fun discernSuccess(result: String) {
        // The checks run in a fixed order: duplicate-scan filter, any open dialog, number format,
        // already scanned, membership in the task, and only then the upload.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return
        }
        // While a confirmation dialog is open, scans are refused with an error beep so that
        // requests do not pile up behind it.
        if (mFoundLastDataDlg?.isShowing == true) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            return
        }
        if (mRepeatScanDlg?.isShowing == true) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            return
        }

        val waybillNo = WayBillUtils.parseWayBill(result).waybill

        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(com.sf.leafnet.handover.R.string.handover_waybill_is_incorrect)
            return
        }
        // A waybill that is already scanned is not uploaded again; the user is offered its
        // deletion instead.
        if (checkRepeatScan(waybillNo)) {
            showRepeatScanDlg(waybillNo)
            return
        }
        //校验是否存在于任务中
        if (!checkInHandoverList(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                PlayBeenEnum.SCAN_ERROR,
                true,
                true
            )
            ToastUtil.showToast(com.sf.leafnet.handover.R.string.tip_waybill_not_in_handover_task)
            return
        }

        //校验通过，上报服务器
        showLoadingDialog()
        presenter.uploadKcWaybill(mKcWaybillHandoverCode, waybillNo)
    }

    /**
     * Linear search over the items; return@let leaves the let block and so stops at the first
     * match.
     */
    private fun checkInHandoverList(result: String): Boolean {
        var checkResult: Boolean = false
        mAdapter?.items?.let {
            it.forEach { item ->
                if (TextUtils.equals(item.waybillNo, result)) {
                    checkResult = true
                    return@let
                }
            }
        }
        return checkResult
    }

    private var mRepeatScanDlg: TwoButtonDialog? = null
    /**
     * Returns the scanStatus of the first item with this number; the result is false when the
     * number is absent or the adapter is null.
     */
    private fun checkRepeatScan(result: String): Boolean {
        mAdapter?.items?.let {
            it.forEach { item ->
                if (TextUtils.equals(item.waybillNo, result)) {
                    return (item.scanStatus == true)
                }
            }
        }
        return false
    }

    private fun showRepeatScanDlg(result: String) {
        val msg = String.format(getString(R.string.tip_repeat_scan_to_del), result)
        // Only choice 1 asks the presenter to delete; the other choice just closes with nothing
        // changed.
        mRepeatScanDlg = TwoButtonDialog(this,  { which, myDialog ->
            if (1 == which) {
                showLoadingDialog()
                presenter.deleteKcWaybill(mKcWaybillHandoverCode, result)
            }
        }, getString(R.string.warm_hint), msg, false)
    }

    override fun discernFailure(errorCode: Int) {
    }

    override fun onSubmitKcTaskResult(result: Boolean) {
        // The slider is reset and the loading dialog hidden on both outcomes; only success closes
        // this screen and opens the success screen.
        mBinding?.unlockView?.resetView()
        hideLoadingDialog()
        if (!result) {
            return
        }
        finish()
        startActivity(Intent(mContext, KcWaybillSubmitSuccessActivity::class.java))
    }

    override fun onDeleteKcWaybillFail(waybillNo: String?, errorMsg: String?) {
        // The item keeps its scanned state because nothing in the list is changed on failure.
        hideLoadingDialog()
    }

    override fun onClearKcHandoverContentFail(errorMsg: String?) {
        hideLoadingDialog()
        if (mAdapter == null) {
            return
        }
        // After a failed clear, the list is rebuilt from the unchanged mHttpBean, so the saved
        // scans stay marked.
        initData(mHttpBean)
    }

    override fun onClearKcHandoverContentSuccess() {
        hideLoadingDialog()
        if (mAdapter == null) {
            return
        }
        // The saved scans are dropped and the task is written back to preferences, so a later
        // onRequestData does not ask about them again.
        mHttpBean?.contentNoList = null
        PreferenceUtils.putString("key_kc_waybill_task", GsonUtil.bean2Json(mHttpBean))
        initData(mHttpBean)
    }

    override fun onDeleteKcWaybillSuccess(waybillNo: String?) {
        hideLoadingDialog()
        if (mAdapter == null) {
            return
        }
        var finder: KcWaybillBean? = null
        mAdapter?.items?.let {
            it.forEach { item ->
                if (TextUtils.equals(item.waybillNo, waybillNo)) {
                    finder = item
                    return@let
                }
            }
        }
        // The item that is no longer scanned is moved to the end of the list.
        if (finder != null) {
            finder!!.scanStatus = false
            mAdapter?.items?.remove(finder!!)
            mAdapter?.items?.add(finder!!)
        }
        updateSlideUnlockView()
    }

    override fun onUploadKcWaybillFail(errorMsg: String?) {
        hideLoadingDialog()
        // On a failed upload the item stays unscanned, and only the error sound marks the failure.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false)
    }

    override fun onUploadKcWaybillSuccess(waybillNo: String?) {
        hideLoadingDialog()
        if (mAdapter == null) {
            return
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
        // The matched item is flagged as scanned and moved to index 0, so the newest scans appear
        // first.
        var finder: KcWaybillBean? = null
        mAdapter?.items?.let {
            it.forEach { item ->
                if (TextUtils.equals(item.waybillNo, waybillNo)) {
                    item.scanStatus = true
                    finder = item
                    return@let
                }
            }
        }
        if (finder != null) {
            mAdapter?.items?.remove(finder!!)
            mAdapter?.items?.add(0, finder!!)
        }
        updateSlideUnlockView()
    }
}
