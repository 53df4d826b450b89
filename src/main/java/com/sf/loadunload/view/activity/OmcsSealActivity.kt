/*
 * Lets the user scan or type seal codes for one vehicle, checks each code with OmcsSealViewModel,
 * lists the accepted codes and then submits the seal with a door count. Task data comes either
 * from intent extras keyed by "key_requireid" or from the first load or unload task in
 * OMCSVehicleTaskCache. Input passes through onHandleData, which runs local checks before calling
 * checkSealCodeLockable. The sealableResp observer feeds onVehicleSealableCheckResult, which
 * updates lockInfoList, the adapter and the finish button. The finish button leads to a confirm
 * dialog and sealCar, and a successful sealResp opens a success screen and closes this one.
 */
package com.sf.loadunload.view.activity

import android.content.Intent
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.OnSingleClickListener
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.ListViewForScrollView
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.sf.loadunload.adapter.SealCodeTaskAdapter
import com.sf.loadunload.bean.LockInfo
import com.sf.loadunload.databinding.ActOmcsSealBinding
import com.sf.loadunload.utils.LoadUnloadUtils
import com.sf.loadunload.viewmodel.OmcsSealViewModel
import com.sf.scan.view.MvvmBaseScanActivity
import com.tencent.mars.xlog.Log

/**
 * Decoded barcodes arrive through discernSuccess from the scan base class. The OnClickListener
 * handles only the finish button.
 */
class OmcsSealActivity : MvvmBaseScanActivity<BaseViewModel>(), View.OnClickListener {
    var binding: ActOmcsSealBinding? = null
    var viewmodel: OmcsSealViewModel? = null
    private val TAG = "OmcsSealVehicleActivity"

    //车门数量
    private var vehicleDoorCount = 0

    //车牌号
    private var vehicleLicense: String? = null

    //锁号任务id
    private var mRequiredId: String? = null

    //配载/卸车任务
    private var mOmcsLoadTaskBean: RfOmcsVehicleLoadTaskBean? = null
    private var mOmcsUnloadTaskBean: RfOmcsVehicleUnloadTaskBean? = null
    private var mNotZoneAddr: String? = null
    private var planLeaveTime: String? = null

    //装卸工等级
    private var loaderType: String? = null

    /**
     * Newest codes sit at index 0, because onVehicleSealableCheckResult inserts at the front. Its
     * size is what the s1 limit and the finish button check against.
     */
    private var lockInfoList: MutableList<LockInfo> = ArrayList() //锁号list
    private var sealAdapter: SealCodeTaskAdapter? = null //锁号列表 adapter
    protected var lvList: ListViewForScrollView? = null //封车条码

    /**
     * Set from the cache before the intent extras are read, so it can be true even when extras
     * supply the ids. It selects the plate, the planned time source and the tailCargoCode rule.
     */
    private var isSealWithLoadTask = false //当前是配载任务还是卸车任务

    private var mCommonDialog: TwoButtonDialog? = null //确认封车dialog

    private var mBackDialog: TwoButtonDialog? = null
    private var mRetryDialog: TwoButtonDialog? = null
    private var mLastScanCode = ""
    override fun onContentView(): Int {
        return R.layout.act_omcs_seal
    }

    private var mVehicleType = ""


    override fun discernSuccess(result: String) {
        onHandleData(result)
    }

    /**
     * The gates run in order: an in-flight request, the code format, dismissing the retry dialog,
     * a duplicate in the list, and the s1 limit. Only input that passes every gate triggers the
     * asynchronous availability check, whose answer comes back through sealableResp.
     */
    private fun onHandleData(result: String) {
        if (isRequesting()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            return
        }
        if (!HandoverStringUtil.isSealVehicleCode(result)) {
            ToastUtil.showToast(R.string.seal_task_scan_error)
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            return
        }

        //关闭上一次的重试弹窗
        if (null != mRetryDialog && mRetryDialog!!.isShowing) {
            mRetryDialog!!.dismiss()
        }
        //如果有重复锁号直接本地返回
        if (LoadUnloadUtils.getSealCodeIndex(result, lockInfoList) >= 0) {
            ToastUtil.showToast(getString(R.string.seal_task_scan_duplicate))
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true)
            return
        }

        //当装车工等级为s1时，最多三个锁号
        if (TextUtils.equals(loaderType, "s1") && lockInfoList.size >= 3) {
            ToastUtil.showToast(R.string.seal_task_scan_too_much)
            return
        }

        //请求锁号接口查询是否可用
        viewmodel?.checkSealCodeLockable(result)
    }

    override fun discernFailure(errorCode: Int) {}
    override fun onPrepareView() {
        super.onPrepareView()
        // The binding can be null if mContentView is null, which is why every later access goes
        // through safe calls.
        binding = mContentView?.let { DataBindingUtil.bind<ActOmcsSealBinding>(it) }
        viewmodel = ViewModelProvider(this)[OmcsSealViewModel::class.java]

        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))

        //初始化配载/卸车任务
        if ("load" == OMCSVehicleTaskCache.getVehicleOpType() && OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isNotEmpty()) {
            isSealWithLoadTask = true
            mOmcsLoadTaskBean = OMCSVehicleTaskCache.getOmcsLoadTaskBeans()[0]
            mRequiredId = mOmcsLoadTaskBean?.getRequireId()
            mNotZoneAddr = mOmcsLoadTaskBean?.getNotZoneAddr()
        } else if ("unload" == OMCSVehicleTaskCache.getVehicleOpType() && OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isNotEmpty()) {
            isSealWithLoadTask = false
            mOmcsUnloadTaskBean = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()[0]
            mRequiredId = mOmcsUnloadTaskBean?.getRequireId()
            mNotZoneAddr = mOmcsUnloadTaskBean?.getNotZoneAddr()
        }

        // With extras, the door count defaults to 1 when "key_door_num" is missing, and the left
        // title-bar control stays visible.
        if (intent.hasExtra("key_requireid")) {
            mRequiredId = intent.getStringExtra("key_requireid")
            mNotZoneAddr = intent.getStringExtra("key_zone_addr")
            loaderType = intent.getStringExtra("key_loader_type")
            vehicleDoorCount = intent.getIntExtra("key_door_num", 1)
            vehicleLicense = intent.getStringExtra("key_vehicle_plate")
        } else {
            // With neither extras nor a cached task there is nothing to seal. The screen finishes,
            // and the return skips the title, the listeners and the observers.
            if (mOmcsLoadTaskBean == null && mOmcsUnloadTaskBean == null) {
                finish()
                return
            } else {
                setLeftVisibility(View.GONE)
            }
            loaderType = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType()
            vehicleDoorCount = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getVehicleDoorCount()
            vehicleLicense = if (isSealWithLoadTask) {
                mOmcsLoadTaskBean?.getChinaPlateSerial()
            } else {
                mOmcsUnloadTaskBean?.getPlateSerialNumber()
            }
            // A null plan time gives an empty string, which makes setTitleBar leave it out. Any
            // exception while formatting also falls back to an empty string.
            try {
                val planSendTm = if (isSealWithLoadTask) mOmcsLoadTaskBean?.getPlanSendTm() else mOmcsUnloadTaskBean?.getPlanSendTm()
                planLeaveTime = if (planSendTm == null) "" else String.format(
                    mContext.getString(R.string.high_speed_depart_time),
                    planSendTm?.let { DateUtil.getTime(it, DateUtil.getDateFormat7()) }
                )
            } catch (e: Exception) {
                planLeaveTime = ""
                Log.e("HandoverTag", "$TAG # planLeaveTime parse Time error$e")
            }
        }
        setTitleBar()

        setInputText()


        initViewModel()


        binding?.btnSealAchieve?.setText(R.string.seal_task_finish)
        binding?.btnSealAchieve?.setOnClickListener(this)
        binding?.llSealCodeTitle?.visibility = View.VISIBLE
        binding?.llDoorStatusLayout?.visibility = View.VISIBLE
        initDoorCountListener()
        // The bold typeface is applied 100 ms later through a posted runnable rather than
        // directly.
        binding?.tvSealCodeTitle?.postDelayed({ binding?.tvSealCodeTitle?.setTypeface(null, Typeface.BOLD) }, 100)
        sealAdapter = SealCodeTaskAdapter(mContext)
        sealAdapter!!.setSealTaskType(true)
        binding?.lvList?.setAdapter(sealAdapter)
        if (lockInfoList.isNotEmpty()) {
            Log.i(TAG, "init sealList size is " + lockInfoList.size)
            sealAdapter?.replaceList(lockInfoList)
        }
        // Sets the initial enabled state; every accepted scan calls this again.
        updateBottomBtnStatus()
    }

    /**
     * Returns -1 when StringUtil.isDigital rejects the field text, for example "2a". Since -1
     * never equals the adapter count, onClick blocks sealing in that case.
     */
    private val doorCount: Int
        get() {
            val count = binding?.etDoorCount?.text.toString()
            return if (StringUtil.isDigital(count)) {
                count.toInt()
            } else -1
        }

    private fun setDoorCount(count: Int) {
        binding?.etDoorCount?.setText(count.toString())
    }

    private fun initDoorCountListener() {
        // A door count of 0, a negative value or 1 all display as 1.
        if (vehicleDoorCount <= 1) {
            setDoorCount(1)
        } else {
            setDoorCount(vehicleDoorCount)
        }
        binding?.tvDoorNumTitle?.postDelayed({ binding?.tvDoorNumTitle?.setTypeface(null, Typeface.BOLD) }, 100)
        binding?.etDoorCount?.postDelayed({ binding?.etDoorCount?.setTypeface(null, Typeface.BOLD) }, 100)
        binding?.ivSub?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                var count = doorCount
                // Keeps the count at 1 or above. If the text is not a number, count is -1 and the
                // click does nothing.
                if (count > 1) {
                    setDoorCount(--count)
                }
            }
        })
        binding?.ivAdd?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // From 3 this gives 4. From an invalid text (-1) it gives max(0, 1) = 1, which
                // resets the field.
                setDoorCount(Math.max(doorCount + 1, 1))
            }
        })
    }

    private fun setTitleBar() {
        val title = getString(R.string.vehicle_seal_act_title)
        // Four cases: title only; title with plate; title with grey time; and, when both are
        // present, a plate-formatted title with grey time.
        if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
            setBarTitle(title)
        } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(title, vehicleLicense)
        } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(title, planLeaveTime, UiUtils.getColor(R.color.text_color_gray_9))
        } else {
            setHandoverTitle(
                String.format(getString(R.string.vehicle_seal_license_title), vehicleLicense),
                planLeaveTime, UiUtils.getColor(R.color.text_color_gray_9)
            )
        }
    }

    private fun setInputText() {
        binding?.editInputNo?.setOnEditorActionListener { v, actionId, event ->
            val s = v.text.toString()
            var str = s
            var sz = s.length
            var st = 0
            var first = true
            // Strips characters at or below ' ' from both ends, so "  123 \n" becomes "123". The
            // first flag scans from the front, then sz shrinks from the back.
            while (st <= sz - 1) {
                val check = if (first) s[st] else str[sz - 1]
                if (first) { // 前边去除空格
                    if (check <= ' ') {
                        st++
                    } else {
                        first = false
                    }
                } else { // 后边去除空格
                    if (check <= ' ') {
                        sz--
                    } else {
                        break
                    }
                }
            }
            str = s.subSequence(st, sz).toString()
            // Only send, done, next or an Enter key-down submits the code. Returning false leaves
            // the event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || null != event && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                onHandleData(str)
            }
            false
        }
    }

    /**
     * For an s1 loader, one code is enough to enable the button. Otherwise the button is enabled
     * only once a new code has been accepted in this screen.
     */
    private fun updateBottomBtnStatus() {
        if (TextUtils.equals(loaderType, "s1") && lockInfoList != null && lockInfoList.isNotEmpty()) {
            binding?.btnSealAchieve?.setEnabled(true)
        } else {
            binding?.btnSealAchieve?.setEnabled(isAddMoreCode)
        }
    }

    override fun onRequestData() {
        super.onRequestData()
        if (binding?.editInputNo != null) {
            binding?.editInputNo?.setHint(R.string.new_seal_code_hint)
            val filters = arrayOfNulls<InputFilter>(1)
            // Limits manual entry to 12 numeric characters. Scanned input reaches onHandleData
            // directly and is not limited here.
            filters[0] = InputFilter.LengthFilter(12)
            binding?.editInputNo?.setFilters(filters)
            binding?.editInputNo?.setInputType(InputType.TYPE_CLASS_NUMBER)
        }
    }

    private fun initViewModel() {
        // observeForever is not tied to the lifecycle, so onDestroy must remove all three
        // observers.
        viewmodel?.showLoadingEvent?.observeForever(Observer { isShow ->
            if (isShow) {
                showLoadingDialog("")
            } else {
                hideLoadingDialog()
            }
        })
        viewmodel?.sealableResp?.observeForever(Observer { lockCode ->
            if (!TextUtils.isEmpty(lockCode)) {
                onVehicleSealableCheckResult(lockCode)
            } else {
                ToastUtil.showToast("封车条不可用")
            }
        })
        viewmodel?.sealResp?.observeForever(Observer { success ->
            if (success) {
                ToastUtil.showToast("封车成功")
                onCompleteSealTaskResult()
            } else {
                ToastUtil.showToast("封车失败")
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        viewmodel?.showLoadingEvent?.removeForeverObserver()
        viewmodel?.sealableResp?.removeForeverObserver()
        viewmodel?.sealResp?.removeForeverObserver()
    }

    //背货调车尾货数量
    private val tailCargoCode: String?
        get() {
            // For a load task with this vehicle type, an empty string is sent. Otherwise the value
            // comes from the cache, which each accepted scan sets to null.
            if (isSealWithLoadTask && "991001" == mOmcsLoadTaskBean?.getVehicleType()) {
                return ""
            }
            return OMCSVehicleTaskCache.getTailCargoCode()
        }

    override fun onClick(v: View) {
        if (v.id == R.id.btnSealAchieve) { //点击确认封车内容页
            // The number of listed codes must match the door count. For example, 2 doors with 3
            // codes is blocked. The toast is posted through UiUtils.postTaskSafely.
            if (doorCount != sealAdapter?.count) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
                UiUtils.postTaskSafely {
                    ToastUtil.showToast(
                        getString(R.string.omcs_seal_count_not_same)
                    )
                }
                return
            }
            val content = StringBuilder()
            content.append(getString(R.string.seal_task_complete_content))
            if (!TextUtils.isEmpty(vehicleLicense)) {
                content.append(String.format(getString(R.string.handover_car_label_tips), vehicleLicense))
            }
            // Result 1 is the confirming button and triggers completeLock. The dialog is dismissed
            // for either button.
            mCommonDialog = TwoButtonDialog(this, { result, id ->
                if (1 == result) {
                    completeLock()
                }
                mCommonDialog?.dismiss()
            }, content.toString(), false)
        }
    }

    private fun completeLock() {
        // Sends the require id, the listed codes, the zone address, the current door count and the
        // tail cargo code. The result returns through sealResp.
        viewmodel?.sealCar(mRequiredId, LoadUnloadUtils.getSealCodeListToSeal(lockInfoList), mNotZoneAddr, doorCount, tailCargoCode)
    }

    private var isAddMoreCode = false //是否有新增锁号
    /**
     * A new code is added at the front with lockStatus "0" and sets isAddMoreCode. A code already
     * in the list only has its status reset to "0".
     */
    private fun onVehicleSealableCheckResult(lockCode: String) {
        //清除掉上一次封车的尾货数量
        OMCSVehicleTaskCache.setTailCargoCode(null)
        mLastScanCode = lockCode
        val pos = LoadUnloadUtils.getSealCodeIndex(lockCode, lockInfoList)
        if (pos < 0) {
            isAddMoreCode = true
            val infor = LockInfo()
            infor.lockCode = lockCode
            infor.lockStatus = "0"
            lockInfoList.add(0, infor)
        } else {
            lockInfoList[pos].lockStatus = "0"
        }
        sealAdapter?.replaceList(lockInfoList)
        updateBottomBtnStatus()
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
    }

    private fun onCompleteSealTaskResult() {
        hideLoadingDialog()
        // With extras, they are forwarded to OmcsSealSuccessActivity. From the cache path, an
        // implicit action string is used with seal_or_unseal set to "seal". In both cases this
        // screen finishes.
        if (intent.hasExtra("key_requireid")) {
            val intent = Intent(this, OmcsSealSuccessActivity::class.java)
            intent.putExtra("key_requireid", mRequiredId)
            intent.putExtra("key_door_num", vehicleDoorCount)
            intent.putExtra("key_zone_addr", mNotZoneAddr)
            intent.putExtra("key_vehicle_plate", vehicleLicense)
            intent.putExtra("key_loader_type", loaderType)
            startActivity(intent)
        } else {
            val intent = Intent("com.sf.leafnet.handover.view.RfOmcsSealTaskSuccessActivity")
            intent.putExtra("seal_or_unseal", "seal")
            startActivity(intent)
        }
        finish()
    }

    override fun setBackListener() {
        // Prevents stacking a second back dialog while one is showing. In its callback, result 1
        // finishes the activity.
        if (null != mBackDialog && mBackDialog!!.isShowing) {
            return
        }
        mBackDialog = TwoButtonDialog(mContext, { result, dialogId ->
            if (result == 1) {
                finish()
            }
        }, getString(R.string.vehicle_seal_unseal_back_tips))
    }
}
