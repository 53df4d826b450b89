/*
 * The screen's state is packageNo, destCode and scanList. onHandleData and confirmDest change
 * them, and updateUI and updateDestUI redraw the views from them. Camera results (discernSuccess)
 * and typed input both go through onHandleData. The scan cap is read once in onRequestData.
 * Submitting hands a copy of scanList to OfflineViewModel.saveBuildToUpload. A false value from
 * showLoadingEvent then opens OfflineCompleteActivity and closes this screen.
 */
package com.sf.offline.view

import android.content.Intent
import android.text.InputFilter
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.commui.utils.SplitNumberUtil
import com.sf.commui.utils.ToastUtil
import com.sf.offline.R
import com.sf.offline.adapter.OfflineCommonAdapter
import com.sf.offline.bean.BaseOfflineScanBean
import com.sf.offline.databinding.ActOfflineBuildPackageBinding
import com.sf.offline.viewModel.OfflineViewModel
import com.sf.scan.view.MvvmBaseScanActivity
import java.util.Locale

/**
 * 脱网打包：先扫包号，再输入并确认目的地代码，然后扫入运单。
 * Sliding the bar stores the package ("618") and one row per waybill ("21") and opens the
 * completion screen with the package's destination, number and waybill count.
 */
class OfflineBuildPackageActivity : MvvmBaseScanActivity<OfflineViewModel>() {
    private var buildBinding: ActOfflineBuildPackageBinding? = null
    private var buildViewModel: OfflineViewModel? = null
    private var buildAdapter: OfflineCommonAdapter? = null
    /**
     * Newest scan first, because onHandleData inserts at index 0. Duplicates are refused, and the
     * size is capped at scanLimit.
     */
    private val scanList: MutableList<BaseOfflineScanBean> = ArrayList()
    /**
     * This stays null until a valid package number is scanned. onHandleData uses that null to
     * decide what the next scan must be.
     */
    private var packageNo: String? = null
    /**
     * This is null while no destination is confirmed. It is set only by confirmDest and cleared by
     * the pen icon.
     */
    private var destCode: String? = null
    /**
     * This is the default cap. onRequestData replaces it with the switch value unless that value
     * is 0.
     */
    private var scanLimit = 500

    override fun onContentView(): Int {
        return R.layout.act_offline_build_package
    }

    override fun onPrepareView() {
        super.onPrepareView()
        buildBinding = DataBindingUtil.bind(mContentView)
        buildViewModel = ViewModelProvider(this).get(OfflineViewModel::class.java)
        // The same instance is also stored in the base class's viewModel field.
        viewModel = buildViewModel
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        setBarTitle(R.string.offline_package_title)
        buildAdapter = OfflineCommonAdapter(this)
        buildBinding?.rvBuildExpress?.layoutManager = LinearLayoutManager(this)
        buildBinding?.rvBuildExpress?.adapter = buildAdapter
        buildBinding?.edtCInputUnit?.setKeyListener { _, pStr -> onHandleData(pStr) }
        // Each typed chunk is replaced by its upper-case form in the default locale, so "sz1" is
        // entered as "SZ1" before checkInputDest sees it.
        buildBinding?.edtDestCode?.filters = arrayOf<InputFilter>(
                InputFilter { source, _, _, _, _, _ -> source.toString().uppercase(Locale.getDefault()) })
        // The pen icon reopens the destination for editing while no waybill is in the package.
        buildBinding?.ivDestinationInput?.setOnClickListener {
            if (scanList.isEmpty()) {
                destCode = null
                updateDestUI()
                buildBinding?.edtDestCode?.requestFocus()
            }
        }
        buildBinding?.llDestSelect?.setOnClickListener { confirmDest() }
        buildBinding?.unlockView?.setCallBack {
            buildBinding?.unlockView?.resetView()
            // The !! here depends on the bar being enabled only when scanList is non-empty.
            // onHandleData adds a waybill only after both packageNo and destCode are set. A copy
            // is passed, so later changes to scanList do not reach the save.
            buildViewModel?.saveBuildToUpload(packageNo!!, destCode!!, ArrayList(scanList))
        }
        // Loading ends when the package and its waybills are stored.
        buildViewModel?.showLoadingEvent?.observeForever { isShow: Boolean ->
            if (isShow) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
                // Every false value leads here, so the completion screen opens whenever loading
                // ends, not only after a submit.
                val intent = Intent(this, OfflineCompleteActivity::class.java)
                intent.putExtra("key_offline_process_type", "21")
                intent.putExtra("key_bag_dest_code", destCode)
                intent.putExtra("key_bag_no", packageNo)
                // This is the list size at the time loading ends. For example, 3 accepted waybills
                // send 3.
                intent.putExtra("key_bag_load_count", scanList.size)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onRequestData() {
        super.onRequestData()
        val limit = CheckOpenUtils.getInstance().emergencyPackageCountSwitch
        // A switch value of 0 keeps 500. Any other value, for example 200, becomes the cap.
        scanLimit = if (limit == 0) 500 else limit
        updateUI()
    }

    override fun discernSuccess(result: String?) {
        onHandleData(result)
    }

    override fun discernFailure(errorCode: Int) {
    }

    /**
     * The first scan must be a package number; after the destination is confirmed, waybills.
     */
    private fun onHandleData(result: String?) {
        // Typed and scanned input are both reduced to the same parsed number before any check.
        val code = WayBillUtils.parseWayBill(result).waybill
        // The first accepted code must be a package number. Anything else is refused, and
        // packageNo stays null.
        if (packageNo == null) {
            if (!WayBillUtils.isPackageNo(code)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
                ToastUtil.showToast(R.string.offline_package_init_error)
                return
            }
            packageNo = code
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
            updateUI()
            return
        }
        // Once the package is set, waybills are refused until confirmDest has stored a
        // destination.
        if (destCode == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(R.string.offline_vehicle_load_dest_hit)
            return
        }
        if (!WayBillUtils.isWaybillNo(code)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill)
            return
        }
        // This compares against every row already in the list, so the same waybill can appear only
        // once per package.
        if (scanList.any { it.expressNo == code }) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true)
            ToastUtil.showToast(R.string.repeat_scan)
            return
        }
        // The check runs before adding. With a cap of 500, the 500th waybill is accepted and the
        // 501st is refused.
        if (scanList.size >= scanLimit) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(R.string.offline_package_input_limit)
            return
        }
        scanList.add(0, BaseOfflineScanBean().apply {
            scanTime = DateUtil.getCurrentTime()
            opOrgCode = UserInfo.getOrgCode()
            opCode = "21"
            opEmp = UserInfo.getEmpCode()
            expressNo = code
            // "1" is the waybill type, the same value the unload and warehouse screens use for
            // waybills.
            expressType = "1"
        })
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
        updateUI()
    }

    private fun confirmDest() {
        // Null or blank text becomes "" and goes through the same validation, which then decides.
        val input = buildBinding?.edtDestCode?.text?.toString()?.trim() ?: ""
        if (!WayBillUtils.checkInputDest(input)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(R.string.offline_input_correct_destination)
            return
        }
        // The trimmed input is stored, so "SZ1 " is kept as "SZ1".
        destCode = input
        updateDestUI()
    }

    private fun updateDestUI() {
        val confirmed = destCode != null
        // A confirmed destination locks the field, and the selected icon shows that it is locked.
        // Clearing destCode reverses both.
        buildBinding?.edtDestCode?.isEnabled = !confirmed
        buildBinding?.ivDestSelect?.isSelected = confirmed
    }

    private fun updateUI() {
        val hasPackage = packageNo != null
        buildBinding?.llPackageInfo?.visibility = if (hasPackage) View.VISIBLE else View.GONE
        buildBinding?.tvPackageNo?.text = SplitNumberUtil.splitNumber(packageNo, 3)
        // The hint changes from asking for the package number to asking for waybills once
        // packageNo is set.
        buildBinding?.edtCInputUnit?.setEditHint(getString(
                if (hasPackage) R.string.offline_package_input_hint else R.string.offline_package_init_hint))
        val empty = scanList.isEmpty()
        buildBinding?.llEmptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        buildBinding?.rlBuildInfo?.visibility = if (empty) View.GONE else View.VISIBLE
        buildAdapter?.setData(scanList)
        // Redrawing the destination state on every refresh keeps the field's lock in step with
        // destCode.
        updateDestUI()
        // Submitting is possible only with at least one waybill, which the !! calls in the slide
        // callback depend on.
        buildBinding?.unlockView?.setSlidEnable(!empty)
        // The count is put into the text as a string, so 12 waybills show "12".
        buildBinding?.unlockView?.setSlidText(
                if (empty) getString(R.string.offline_package_submit)
                else String.format(getString(R.string.offline_package_submit_count), scanList.size.toString()))
    }
}
