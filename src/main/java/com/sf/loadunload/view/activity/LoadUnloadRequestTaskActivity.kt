/*
 * Scanning screen that requests a load or unload task for a require id received through the
 * intent. onRequestData reads the id, an optional platform number and an operate type. Each scan
 * is classified by HandoverStringUtil.judgeScanCode, and two recognised types call
 * getLoadTaskById, each with its own flag. The queryLoadUnloadEvent observer caches the bean and
 * platform number and then starts the load-vehicle screen by intent action.
 */
package com.sf.loadunload.view.activity

import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.sf.basebiz.constant.Constants
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.commui.utils.ToastUtil
import com.sf.loadunload.R
import com.sf.loadunload.viewmodel.RequestTaskViewModel
import com.sf.scan.view.MvvmBaseScanActivity
import android.content.Intent

class LoadUnloadRequestTaskActivity : MvvmBaseScanActivity<RequestTaskViewModel>() {

    private var editInput: EditText? = null
    /**
     * Set only when the intent carries key_platform_no; otherwise it stays null and is cached as
     * null.
     */
    private var platformNo: String? = null
    /**
     * Assigned in onRequestData, which must run before any scan reaches discernSuccess, or access
     * throws.
     */
    private lateinit var requiredId: String
    /**
     * Defaults to 1, the same default used when the intent lacks key_operate_type.
     */
    private var operateType = 1

    override fun onPrepareView() {
        super.onPrepareView()
        editInput = findViewById<EditText>(R.id.edit_input_no) as EditText?
        initViewModel()
    }

    private fun initViewModel() {
        // Built with AndroidViewModelFactory and stored in the base class's viewModel field, which
        // the observers below and onDestroy use.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(RequestTaskViewModel::class.java)
        viewModel.showLoadingEvent.observeForever {
            if (it) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
            }
        }
        viewModel.netRequestExceptionEvent.observeForever {
            ToastUtil.showToast(it)
        }
        viewModel.queryLoadUnloadEvent.observeForever {
            it?.let {
                OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(it)
                OMCSVehicleTaskCache.setPlatformNo(platformNo)
                // Started through an implicit action, not a class, so the system resolves the
                // target from intent filters.
                var intent = Intent().setAction(Constants.ACTION_RF_OMCS_LOAD_VEHICLE)
                mContext!!.startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base clears the other observers through RequestTaskViewModel.clearObservers.
        viewModel.netRequestExceptionEvent.removeForeverObserver()
    }
    override fun onRequestData() {
        super.onRequestData()
        requiredId = intent.getStringExtra("vehicle_check_require_id").toString()
        if (intent.hasExtra("key_platform_no")) {
            platformNo = intent.getStringExtra("key_platform_no")
        }
        // Sent unchanged with every getLoadTaskById call from discernSuccess.
        operateType = intent.getIntExtra("key_operate_type", 1);
    }

    override fun onContentView(): Int {
        return R.layout.act_load_unload_request_task
    }

    override fun discernSuccess(result: String?) {
        // Scan type 3 sends flag "1" and type 7 sends "2", both with the same requiredId and
        // operateType. Any other type plays the error beep with vibration and shows a toast.
        when (HandoverStringUtil.judgeScanCode(result)) {
            3,
            -> {
                viewModel.getLoadTaskById(requiredId,operateType,"1")
            }
            7 -> {
                viewModel.getLoadTaskById(requiredId,operateType, "2")
            }
            else -> {
                ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
                ToastUtil.showToast(R.string.omcs_task_scan_error)
            }
        }
    }

    override fun discernFailure(errorCode: Int) {

    }

}
