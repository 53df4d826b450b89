/*
 * Lets the user scan or type a seal code, then submit a seal or an unseal for the current shared
 * task. The process type in the intent decides which: "36" means sealing, and any other value
 * means unsealing. Task data comes from static fields in OfflineLoadUnloadTaskUtils
 * (currentTaskBean for sealing, currentUnloadTaskBean for unsealing), so these must be filled
 * before this screen opens. A valid scan stores sealCode and enables the complete button. Pressing
 * it sends the unseal at once, while sealing first asks for confirmation in a two-button dialog.
 * The view model reports progress through showLoadingEvent, and a false value there closes this
 * screen and opens the next one.
 */
package com.sf.offline.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.SplitNumberUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.offline.R
import com.sf.offline.databinding.ActOfflineSealCodeScanBinding
import com.sf.offline.utils.OfflineLoadUnloadTaskUtils
import com.sf.offline.utils.OfflineTaskUtils
import com.sf.offline.viewModel.OfflineViewModel
import com.sf.scan.view.MvvmBaseScanActivity

class OfflineSealCodeScanActivity : MvvmBaseScanActivity<OfflineViewModel>() {

    private var sealBinding: ActOfflineSealCodeScanBinding? = null
    private var sealViewModel: OfflineViewModel? = null
    private var sealType: String? = null
    /**
     * Holds the raw scanned value, not the grouped text shown on screen; it stays null until
     * onHandleData accepts a code.
     */
    private var sealCode: String? = null

    override fun onPrepareView() {
        super.onPrepareView()
        sealBinding = DataBindingUtil.bind(mContentView)
        // Also assigned to the base class's viewModel, so this class and its base work with the
        // same instance.
        sealViewModel = ViewModelProvider(this).get(OfflineViewModel::class.java)
        viewModel = sealViewModel
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        // Typed input is checked by the same onHandleData as a camera scan.
        sealBinding?.edtCInputUnit?.setKeyListener { _, pStr -> onHandleData(pStr) }
        // The observer is removed when this activity is destroyed. Every false value hides the
        // dialog, finishes this screen and opens the next one, whatever the save outcome.
        sealViewModel?.showLoadingEvent?.observeForever {
            if (it) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
                finish()
                // Uses the same "36" check as commitSeal, so the process type decides both which
                // save runs and which screen follows.
                if(TextUtils.equals(sealType, "36")){
                    startActivity(Intent(this,OfflineSealSuccessActivity::class.java))
                }else{
                    // 解封车成功，进入卸车页面
                    startActivity(Intent(this, OfflineUnloadScanActivity::class.java))
                }

            }
        }
    }

    override fun onContentView(): Int {
        return R.layout.act_offline_seal_code_scan
    }

    override fun onRequestData() {
        super.onRequestData()
        sealType = intent.getStringExtra("key_offline_process_type")
        val isSealType = TextUtils.equals(sealType, "36")
        if (isSealType) {
            setBarTitle(getString(R.string.offline_title_seal))
            sealBinding?.llPlanTime?.visibility = View.VISIBLE
            sealBinding?.btnComplete?.text = getString(R.string.offline_seal_complete_text)
            // If the task has no plate, the layout's default plate text stays in place.
            if (StringUtil.isNotBlank(OfflineLoadUnloadTaskUtils.currentTaskBean?.chinaPlateSerial)) {
                sealBinding?.tvPlateCode?.text =
                    OfflineLoadUnloadTaskUtils.currentTaskBean?.chinaPlateSerial
            }
            // The planned send time is filled only for sealing; the unseal branch leaves it alone.
            sealBinding?.tvPlanSendTime?.text =
                OfflineTaskUtils.getLoadSendTime(OfflineLoadUnloadTaskUtils.currentTaskBean)
        } else {
            setBarTitle(getString(R.string.offline_title_unseal))
            sealBinding?.btnComplete?.text = getString(R.string.offline_unseal_complete)
            if (StringUtil.isNotBlank(OfflineLoadUnloadTaskUtils.currentUnloadTaskBean?.plateSerialNumber)) {
                sealBinding?.tvPlateCode?.text =
                    OfflineLoadUnloadTaskUtils.currentUnloadTaskBean?.plateSerialNumber
            }
        }


        // Set only after sealType is known, because commitSeal branches on it when the button is
        // pressed.
        sealBinding?.btnComplete?.setOnClickListener {
            commitSeal()
        }
    }


    private fun commitSeal() {
        if (TextUtils.equals(sealType, "36")) {
            showSealTip()
        } else {
            uploadUnseal()
        }
    }

    private fun uploadUnseal() {
        val list = OfflineLoadUnloadTaskUtils.currentUnloadTaskBean?.unloadTaskDtoList
        // If either the task list or sealCode is missing, nothing is sent and no loading event
        // follows, so the screen stays open.
        if (list != null && sealCode != null) {
            sealViewModel?.saveUnsealVehicleData(
                sealCode!!,
                list,
                OfflineLoadUnloadTaskUtils.currentUnloadTaskBean!!
            )
        }
    }


    private fun uploadSeal() {

        val list = OfflineLoadUnloadTaskUtils.currentTaskBean?.loadTaskDtoList
        // For sealing, the confirmation dialog appears even without a scanned code; confirming
        // then reaches this check and sends nothing.
        if (list != null && sealCode != null) {
            sealViewModel?.saveSealVehicleData(
                sealCode!!,
                list,
                OfflineLoadUnloadTaskUtils.currentTaskBean!!
            )
        }
    }

    private fun showSealTip() {
        // The plate sentence is appended to the base tip only when the current task has a
        // non-blank plate.
        var tipMsg = UiUtils.getString(R.string.offline_seal_complete_tip)
        if (StringUtil.isNotBlank(OfflineLoadUnloadTaskUtils.currentTaskBean?.chinaPlateSerial)) {
            //车牌存在
            tipMsg = tipMsg + String.format(
                getString(R.string.offline_seal_complete_tip_plate),
                OfflineLoadUnloadTaskUtils.currentTaskBean?.chinaPlateSerial
            )
        }
        // Only index 1 calls uploadSeal; any other index does nothing here.
        TwoButtonDialog(this, { index, _ ->
            if (index == 1) {
                uploadSeal()
            }
        }, tipMsg)
    }

    override fun discernSuccess(result: String?) {
        onHandleData(result)
    }

    /**
     * A new valid code replaces the previous sealCode. An invalid one leaves the earlier code, its
     * display and the button state unchanged.
     */
    private fun onHandleData(result: String?) {
        if (HandoverStringUtil.isSealVehicleCode(result)) {
            //封车码有效
            sealBinding?.llSealCodeInfo?.visibility = View.VISIBLE
            sealBinding?.llEmptyView?.visibility = View.GONE
            // The grouped text is for display only; the ungrouped result is what gets stored and
            // uploaded.
            sealBinding?.tvSealCode?.text = SplitNumberUtil.splitNumber(result, 3)
            sealBinding?.btnComplete?.isEnabled = true
            sealCode = result
        } else {
            ScanSoundManager.getInstance()
                .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(getString(R.string.offline_seal_pls_scan_correct_seal_code))
        }
    }

    /**
     * Camera scan failures are ignored; manual entry still works through the edit field.
     */
    override fun discernFailure(errorCode: Int) {
    }

}
