/*
 * Runs the vehicle unseal screen: it reads an UnsealCarInfo parcel holding the vehicle's locks,
 * lists them, and lets the user scan or type seal codes. Each valid, non-repeated code is sent to
 * OmcsUnsealViewModel for an unlockability check, and a positive answer marks that lock in
 * lockInfoList and refreshes the list and submit button. Submitting warns about any unscanned
 * lock, queries the weather, then posts the collected codes. A successful unseal reloads the load
 * task, caches it, shows special-container or high-value tips, and finally opens either a success
 * screen or a photo step depending on imageFlag.
 */
package com.sf.loadunload.view.activity

import android.app.Dialog
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UnloadVehicleShouldDetailUtils
import com.sf.basebiz.utils.WeatherUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.sf.loadunload.adapter.SealCodeTaskAdapter
import com.sf.loadunload.bean.CheckIfLockAvailableRes
import com.sf.loadunload.bean.LockInfo
import com.sf.loadunload.bean.UnsealCarInfo
import com.sf.loadunload.databinding.ActOmcsUnsealBinding
import com.sf.loadunload.utils.LoadUnloadUtils
import com.sf.loadunload.viewmodel.OmcsUnsealViewModel
import com.sf.scan.view.MvvmBaseScanActivity

/**
 * Description: 解封车
 */
class OmcsUnsealActivity : MvvmBaseScanActivity<BaseViewModel>() {
    /**
     * Bound from mContentView in onPrepareView; it stays null when there is no content view, so
     * every use goes through a safe call.
     */
    var binding: ActOmcsUnsealBinding? = null
    var viewmodel: OmcsUnsealViewModel? = null
    var unloadStatus: String? = null
    var loadStatus: String? = null
    var vehicleType: String? = null
    var requireId: String? = null //调度任务单号
    var vehiclePlate: String? = null //车牌号
    /**
     * Shared by the adapter, the scan checks and the submit step; onRequestData replaces it with
     * the parcel's lock list, and checkIfAnyDoorClose treats an entry whose scanStatus is "0" as
     * not yet scanned.
     */
    private var lockInfoList: MutableList<LockInfo>? = ArrayList()
    /**
     * Holds whichever dialog is current: the unscanned-lock warning or the special-container or
     * high-value tip; the tip methods dismiss a showing one before replacing it.
     */
    private var mCommonDialog: TwoButtonDialog? = null
    /**
     * Kept so a repeated back press while this dialog is showing does not open a second one.
     */
    private var mBackDialog: TwoButtonDialog? = null
    var notZoneAddr: String? = null //网点地址
    /**
     * Code most recently sent for the unlockability check; the unsealableResp observer marks this
     * code, so the answer applies to the last code scanned.
     */
    var curSealCode: String? = null
    var sealAdapter: SealCodeTaskAdapter? = null
    var unsealCarInfo: UnsealCarInfo? = null
    var imageFlag: String? = null // 为"2"时不显示步骤头部，解封后直接进入成功页

    override fun onGetHeadContentView(): Int {
        // Returning 0 requests no header layout when imageFlag is "2"; any other value, including
        // null, gets the two-step header.
        return  if("2" == imageFlag)0 else R.layout.layout_unseal_step

    }

    override fun onContentView(): Int {
        return R.layout.act_omcs_unseal
    }

    override fun onPrepareView() {
        // Parcel and imageFlag are read before super.onPrepareView() so imageFlag is already set
        // for onGetHeadContentView.
        unsealCarInfo = intent.getParcelableExtra<UnsealCarInfo>("key_unseal_info")
        imageFlag = unsealCarInfo?.imageFlag
        super.onPrepareView()
        binding = mContentView?.let { DataBindingUtil.bind(it) }
        viewmodel = ViewModelProvider(this).get(OmcsUnsealViewModel::class.java)
        initView()
        initViewModel()
    }


    fun initView() {
        sealAdapter = SealCodeTaskAdapter(this)
        binding?.lvList?.setAdapter(sealAdapter)
        // Starts the submit chain: unscanned-lock check, then weather query, then unseal request.
        binding?.btnSealAchieve?.setOnClickListener { checkIfAnyDoorClose() }
        binding?.tvUploadSealstripException?.setText(Html.fromHtml(getString(R.string.tip_to_upload_seal_exception)))
        binding?.tvUploadSealstripException?.setOnClickListener {
            val intent = Intent(mContext, SealStripExceptionUploadActivity::class.java)
            intent.putExtra(SealStripExceptionUploadActivity.EXTRA_KEY_REQUIRE_ID, requireId)
            intent.putExtra(SealStripExceptionUploadActivity.EXTRA_KEY_PLATE_CODE, vehiclePlate)
            intent.putExtra(SealStripExceptionUploadActivity.EXTRA_KEY_NOTZONEADDR, notZoneAddr)
            startActivity(intent)
        }
        // Always returns true, so every editor action is consumed whether or not it triggers a
        // lookup.
        binding?.editInputNo?.setOnEditorActionListener { textView: TextView, actionId: Int, keyEvent: KeyEvent? ->
            val input = textView.text.toString().trim { it <= ' ' }
            if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || (keyEvent?.let { KeyEvent.KEYCODE_ENTER == it.keyCode && it.action == KeyEvent.ACTION_DOWN } ?: false)) {
                if (StringUtil.isNotBlank(input)) {
                    handleData(input)
                }
            }
            true
        }
        //初始化底部按钮
        updateBottomBtnStatus()
        // The step views only exist in the header layout, which is absent when imageFlag is "2".
        if("2" != imageFlag){
        initStepView()

        }

    }

    private fun initStepView(){
        // Marks step 1 as current (x90 size, in-progress icon, dark text) and step 2 as pending
        // (smaller x70 size, waiting icon, grey text).
        var imageStep1 = findViewById<View?>(R.id.imageStep1) as ImageView?
        var imageStep2 = findViewById<View?>(R.id.imageStep2) as ImageView?
        var tvStep1 = findViewById<View?>(R.id.tvStep1) as TextView?
        var tvStep2 = findViewById<View?>(R.id.tvStep2) as TextView?
        val layoutParams1: ViewGroup.LayoutParams? = imageStep1?.getLayoutParams()
        layoutParams1?.width = resources.getDimensionPixelOffset(R.dimen.x90)
        layoutParams1?.height = resources.getDimensionPixelOffset(R.dimen.x90)

        imageStep1?.setLayoutParams(layoutParams1)
        imageStep1?.let {
            Glide.with(this).load(R.mipmap.ic_seal_doing).into(
                it
            )
        }
        tvStep1?.setTextColor(resources.getColor(R.color.color_FF232323))
        tvStep2?.setTextColor(resources.getColor(R.color.color999999))
        val layoutParams2: ViewGroup.LayoutParams? = imageStep2?.getLayoutParams()
        layoutParams2?.width = resources.getDimensionPixelOffset(R.dimen.x70)
        layoutParams2?.height = resources.getDimensionPixelOffset(R.dimen.x70)

        imageStep2?.setLayoutParams(layoutParams2)
        imageStep2?.let {
            Glide.with(this).load(R.mipmap.ic_seal_wait_doing).into(
                it
            )
        }

    }

    private fun initViewModel() {
        // Observers are registered with observeForever, so they are not tied to the lifecycle and
        // are removed explicitly in onDestroy.
        viewmodel?.showLoadingEvent?.observeForever(Observer { isShow: Boolean ->
            if (isShow) {
                showLoadingDialog("")
            } else {
                hideLoadingDialog()
            }
        })
        viewmodel?.unsealableResp?.observeForever(Observer { rtnData: CheckIfLockAvailableRes? ->
            if (rtnData?.available != null) {
                if (rtnData.available == true) {
                    curSealCode?.let {
                        LoadUnloadUtils.updateSealCodeStatus(it, lockInfoList)
                    }
                    updateBottomBtnStatus()
                }
            }
        })
        viewmodel?.unsealResp?.observeForever(Observer { isSuccess: Boolean ->
            if (isSuccess) {
                ToastUtil.showToast("解封成功")
                requireId?.let { viewmodel?.getLoadTaskById(it) }
            } else {
                ToastUtil.showToast("解封失败")
            }
        })
        viewmodel?.queryLoadUnloadEvent?.observeForever(Observer { bean: RfOmcsLoadUnloadTaskRespBean? ->
            if (bean != null) {
                // Cached first because checkHighValveShipmentForTask reads the high-value count
                // back from this cache.
                OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(bean)
                checkInfoBeforeLoadUnload()
            }
        })
        viewmodel?.queryLoadAllEvent?.observeForever(Observer { bean: OmcsAllTaskByRequireIdRespBean? ->
            if (bean != null) {
                // Caches the vehicle numbers of the whole line from the all-task response before
                // running the same navigation checks.
                OMCSVehicleTaskCache.cacheVehicleNosOfWholeLine(
                    bean.omcsVehicleLoadUnloadTaskDto,
                    false
                )
                checkInfoBeforeLoadUnload()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because the forever observers would otherwise keep receiving events after the
        // activity is gone.
        viewmodel?.showLoadingEvent?.removeForeverObserver()
        viewmodel?.unsealableResp?.removeForeverObserver()
        viewmodel?.unsealResp?.removeForeverObserver()
        viewmodel?.queryLoadUnloadEvent?.removeForeverObserver()
        viewmodel?.queryLoadAllEvent?.removeForeverObserver()
    }

    override fun onRequestData() {
        super.onRequestData()
        // Extras are read here; requireId comes from the parcel, so it is null whenever the parcel
        // is missing.
        notZoneAddr = intent.getStringExtra("key_zone_addr")
        vehiclePlate = intent.getStringExtra("key_vehicle_plate")
        loadStatus = intent.getStringExtra("key_load_status")
        unloadStatus = intent.getStringExtra("key_unload_status")
        vehicleType = intent.getStringExtra("key_vehicle_type")
        requireId = unsealCarInfo?.requireId
        // Without the parcel there is no lock list to work on, so the screen shows a toast and
        // closes.
        if (unsealCarInfo == null) {
            ToastUtil.showToast("任务获取失败，请重试")
            finish()
            return
        }
        initBarTitle()
        lockInfoList = unsealCarInfo?.tdopLockInfoList?.toMutableList() //所有封车码列表
        sealAdapter?.replaceList(lockInfoList)
        // The multi-lock prompt shows only with two or more locks; with one, it is INVISIBLE and
        // still keeps its space.
        if (lockInfoList!!.size <= 1) {
            binding?.tvPrompt?.visibility = View.INVISIBLE
        } else {
            binding?.tvPrompt?.visibility = View.VISIBLE
        }
        UnloadVehicleShouldDetailUtils.setSpecialContainerCount()

        //进入页面时带入的封车码直接更新状态
        intent.getStringExtra("unseal_first_lockcode").let {
            // The code passed in on entry is only format-checked and is marked directly, without
            // the server unlockability check used for scanned codes.
            if (HandoverStringUtil.isSealVehicleCode(it)) {
                LoadUnloadUtils.updateSealCodeStatus(it!!, lockInfoList)
                updateBottomBtnStatus()
            }
        }
    }

    private fun initBarTitle() {
        // Shows the plate beside the title when one was passed; otherwise only the title text.
        if (!TextUtils.isEmpty(vehiclePlate)) {
            setHandoverTitle("解封车", vehiclePlate)
        } else {
            setBarTitle("解封车")
        }
    }

    override fun discernSuccess(result: String) {
        handleData(result)
    }

    override fun discernFailure(errorCode: Int) {}
    /**
     * Scanner results and typed input both end here. A badly formatted code only gets a toast; a
     * code that passes the format check but is already open and scanned again gets the duplicate
     * toast plus beep and vibration and sends no request; any other valid code is remembered and
     * checked by the view model.
     */
    private fun handleData(sealCode: String) {
        if (HandoverStringUtil.isSealVehicleCode(sealCode)) {
            if (LoadUnloadUtils.isSealCodeOpenAndRepeatScan(sealCode, lockInfoList)) { //满足重复扫描条件
                ToastUtil.showToast(getString(R.string.seal_task_scan_duplicate))
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                    PlayBeenEnum.SCAN_REPEAT,
                    true,
                    true
                )
                return
            }
            curSealCode = sealCode
            viewmodel?.checkSealCodeUnlockable(requireId, sealCode)
        } else {
            ToastUtil.showToast("请扫描或输入合法封车码")
        }
    }

    private fun updateBottomBtnStatus() {
        sealAdapter?.notifyDataSetChanged()
        // Enabled once getSealCodeList yields at least one code, so submitting needs one or more
        // confirmed locks.
        binding?.btnSealAchieve?.isEnabled = !LoadUnloadUtils.getSealCodeList(lockInfoList).isEmpty()
    }

    //判断是否所有门都已扫描，没有则提示对话框
    private fun checkIfAnyDoorClose() {
        // The first lock with scanStatus "0" opens the warning and stops the loop; choosing button
        // type 1 continues to the weather check, and either button dismisses it. With no unscanned
        // lock the flow goes straight on.
        for (info in lockInfoList!!) {
            if (info == null) continue
            if (TextUtils.equals(info.scanStatus, "0")) {
                mCommonDialog =
                    TwoButtonDialog(
                        this@OmcsUnsealActivity,
                        { type: Int, dialog: Dialog? ->
                            if (type == 1) {
                                checkWeather()
                            }
                            mCommonDialog!!.dismiss()
                        },
                        getString(R.string.seal_task_scan_unseal_more),
                        false
                    )

                return
            }
        }
        checkWeather()
    }

    private fun checkWeather() {
        showLoadingDialog()
        // The loading dialog is hidden when the callback runs. An error whose errMsg is
        // "err_hide_loading_dlg" stops the flow; any other result, including other errors, goes on
        // to submit as long as the code list is not empty.
        WeatherUtils.queryWeatherByRequireId(this, requireId, vehiclePlate, 3
        ) { _: Boolean, e: BaseException? ->
            hideLoadingDialog()
            if (e != null && "err_hide_loading_dlg" == e.errMsg) {
                return@queryWeatherByRequireId
            }
            val sealCodeList = LoadUnloadUtils.getSealCodeList(lockInfoList)
            if (!sealCodeList.isEmpty()) {
                viewmodel?.unsealCar(requireId, sealCodeList, notZoneAddr)
            }
        }
    }

    /**
     * 解封成功后跳转前的检查
     * 特殊箱包 > 高货值 > 下一页
     */
    private fun checkInfoBeforeLoadUnload() {
        // Order is special containers first, then high value, then the next page; either tip
        // dialog's button leads to jumpToNextPage, so only one tip shows before leaving.
        if (UnloadVehicleShouldDetailUtils.hasSpecialContainer()) {
            showSpecialTipDialog()
            return
        }
        //是否高货值出货
        val highValueCount = checkHighValveShipmentForTask()
        if (StringUtil.isNotBlank(highValueCount)) {
            showHighValueTip(highValueCount!!)
        } else {
            jumpToNextPage()
        }
    }

    /**
     * 高货值出货箱判断
     */
    private fun checkHighValveShipmentForTask(): String? {
        // Reads the bean cached by the queryLoadUnloadEvent observer; a blank or missing count
        // becomes null, which means no high-value tip.
        val loadUnloadTaskBean = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean()
        val highValueCount = loadUnloadTaskBean?.queryPPInfoAppRes?.highValueCount
        return if (StringUtil.isNotBlank(highValueCount)) highValueCount else null
    }

    private fun showSpecialTipDialog() {
        if (mCommonDialog != null) {
            if (mCommonDialog!!.isShowing) mCommonDialog!!.dismiss()
        }
        // The count placed in the tip is the expression combining getSpecialCgeNo() and
        // getSpecialPackageNo().
        val specialCountTip = String.format(
            getString(R.string.special_unseal_count),
            UnloadVehicleShouldDetailUtils.getSpecialCgeNo() + UnloadVehicleShouldDetailUtils.getSpecialPackageNo()
        )
        mCommonDialog = TwoButtonDialog(this,
            { _: Int, _: Dialog? -> jumpToNextPage() },
            getString(R.string.warm_hint),
            specialCountTip,
            true, getString(R.string.btn_i_known)
        )
    }

    private fun showHighValueTip(highValueCount: String) {
        if (mCommonDialog != null) {
            if (mCommonDialog!!.isShowing) mCommonDialog!!.dismiss()
        }
        val tip = String.format(getString(R.string.high_value_unseal_count), highValueCount)
        mCommonDialog = TwoButtonDialog(this,
            { _: Int, _: Dialog? -> jumpToNextPage() },
            getString(R.string.warm_hint),
            tip,
            true,
            getString(R.string.btn_i_known)
        )
    }

    private fun jumpToNextPage() {
        val intent: Intent
        // With imageFlag "2", the success screen is opened through an action-string intent;
        // otherwise the photo activity is opened with a marker naming this screen as the caller.
        if("2" ==imageFlag){
        intent = Intent("com.sf.loadunload.view.activity.OmcsUnsealSuccessActivity")
        }else{
            intent = Intent(
                this,
                OmcsUnsealToTakePhotoActivity::class.java
            )
            intent.putExtra("jump_intent","OmcsUnsealActivity")

        }
        // Both targets receive the same unseal marker, plate, requireId and zone address, and this
        // screen finishes so back does not return to it.
        intent.putExtra("seal_or_unseal","unseal")
        intent.putExtra("key_vehicle_plate", vehiclePlate)
        intent.putExtra("key_requireid", requireId)
        intent.putExtra("key_zone_addr", notZoneAddr)
        startActivity(intent)
        finish()
    }

    override fun setBackListener() {
        // Back shows a confirmation instead of leaving at once; only button type 1 finishes the
        // activity, and any other choice keeps it open.
        if (mBackDialog != null && mBackDialog!!.isShowing) return
        mBackDialog =
            TwoButtonDialog(mContext, { type, message ->
                if (type == 1) {
                    finish()
                }
            }, getString(R.string.vehicle_seal_unseal_back_tips))
    }
}
