/*
 * Shows the app's settings screen and links each row to a setting or action. findView caches the
 * views and setListener routes their clicks into onClick. onRequestData and onResume then set
 * visibility and state from remote switches, preferences and the device model. Most toggles keep
 * their state in PreferenceUtils keys such as float_qr_switch and open_camera, and the matching
 * switch image is redrawn after a change. The invalid-file size is computed on a background thread
 * while a delete click may arrive early, and the flags calcVolumeSuccess and deleteButton, guarded
 * by the activity's monitor, let whichever comes last start the deletion.
 */
package com.sf.leafnet.view.act

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.brivavio.touch.TouchService
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.utils.BuildConfigUtils
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.CountryUtils
import com.sf.basebiz.utils.FloatQrcodeHelper
import com.sf.basebiz.utils.PositionControl
import com.sf.baseutils.DeviceUtil
import com.sf.baseutils.PreferenceUtils
import com.sf.baseutils.StringUtil
import com.sf.baseutils.ThreadPoolManager
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.R
import com.sf.leafnet.presenter.impl.SettingsActivityPresenter
import com.sf.leafnet.presenter.intfc.SettingsActivityConstract
import com.sf.leafnet.utils.LoginUtils
import com.sf.leafnet.utils.RebootUtils
import com.sf.leafnet.utils.VolumeManager
import com.sf.scan.utils.CameraScanHelper
import com.evrario.lib.sfdesign.sfswitch.State
import com.evrario.lib.sfdesign.sfswitch.Switch

/**
 * The activity is itself the click listener for all its rows, so onClick tells them apart by
 * comparing the clicked view with the cached fields.
 */
class SettingsActivity : BaseActivity<SettingsActivityConstract.View, SettingsActivityConstract.Presenter>(),
    View.OnClickListener {
    private var mRlCleanCache: RelativeLayout? = null
    private var mRlSafe: RelativeLayout? = null
    private var mIvDevicesFind: RelativeLayout? = null
    private var mRlFeedback: RelativeLayout? = null
    private var mRlAboutSelf: RelativeLayout? = null
    private var mRlLogout: RelativeLayout? = null
    private var mIvTrigger: ImageView? = null
    private var mRlContainer: RelativeLayout? = null
    private var mRlUseCamera: RelativeLayout? = null
    private var mIvSwitch: ImageView? = null
    private var mRlFloatQr: RelativeLayout? = null
    private var mIvFloatQrSwitch: ImageView? = null
    private var mRlSetScanSound: RelativeLayout? = null
    private var mRlDeleteApk: RelativeLayout? = null
    private var mRlDomain: RelativeLayout? = null
    var mTvInvalidApk // 无效apk的文件大小
            : TextView? = null
    private var mRlSkinTheme: RelativeLayout? = null
    private var mLLSkinThemeTip: LinearLayout? = null
    private var mIvWomanSkinRedDot: ImageView? = null
    private var mDialog: TwoButtonDialog? = null
    private var mTouchService: TouchService? = null
    private var mTvDomain: TextView? = null
    private var mTvLoginAccount: TextView? = null
    /**
     * Set true by the background size calculation once it finishes; read together with
     * deleteButton under synchronized(this) both in onClick and in the calculation task.
     */
    private var calcVolumeSuccess = false
    /**
     * Records a delete click made before the size calculation finished; the calculation task
     * clears it and then runs deleteApk itself.
     */
    private var deleteButton = false
    /**
     * Loaded from homeState when the screen is prepared on HHT7 models and then flipped locally by
     * switchTouchState; it is not re-read from the device afterwards.
     */
    private var mHomeTouchEnable = false
    private var mRlSpecialSetting: RelativeLayout? = null
    /**
     * Result that the back listener passes to setResult: -1 until the special settings screen
     * returns for request 101, then 1001.
     */
    private var sResultCode = -1
    override fun createPresenter(): SettingsActivityConstract.Presenter {
        return SettingsActivityPresenter()
    }

    override fun onPrepareView() {
        setBarTitle(R.string.main_drawer_menu_setting_str)
        findView()
        setListener()
        // The image switch defaults to on when float_qr_switch has never been stored.
        if (PreferenceUtils.getBoolean("float_qr_switch", true)) {
            mIvFloatQrSwitch?.setBackgroundResource(R.mipmap.ic_switch_on)
        } else {
            mIvFloatQrSwitch?.setBackgroundResource(R.mipmap.ic_switch_off)
        }
        var format = getString(R.string.logout_text_account)
        // Fills the account text's format placeholder with the employee code from UserInfo.
        format = String.format(format, UserInfo.getEmpCode())
        mTvLoginAccount?.text = format
        // On models other than HHT7 the virtual-key row is hidden and the method returns here, so
        // the home state is not read and the back listener below is installed on HHT7 models
        // alone.
        if (!DeviceUtil.isModelHHT7()) {
            mRlContainer?.visibility = View.GONE
            return
        }
        mHomeTouchEnable = homeState
        if (mHomeTouchEnable) {
            mIvTrigger?.setBackgroundResource(R.mipmap.ic_switch_on)
        } else {
            mIvTrigger?.setBackgroundResource(R.mipmap.ic_switch_off)
        }
        // Reports sResultCode to the caller before finishing, so after a visit to the special
        // settings screen the caller gets 1001 instead of -1.
        setBackListener { v: View? ->
            setResult(sResultCode)
            finish()
        }
    }

    /**
     * 相机是否打开
     */
    private fun initCameraOrScan() {
        // The camera row appears on HHT5 or camera-less models, and then just when the remote
        // openCameraState switch is on; in that case CameraScanHelper is loaded from the stored
        // open_camera value and the switch image is drawn from it.
        if ((((DeviceUtil.isModelHHT5()) || DeviceUtil.isNotCamera()))
            && CheckOpenUtils.getInstance().openCameraState
        ) {
            CameraScanHelper.setIsOpenCamera(PreferenceUtils.getBoolean("open_camera"))
            showCameraState(CameraScanHelper.isOpenCamera())
            mRlUseCamera?.visibility = View.VISIBLE
        } else {
            mRlUseCamera?.visibility = View.GONE
        }
        // Runs on both branches, so DeviceUtil receives the stored open_camera value even when the
        // row stays hidden; being called from onResume, it is re-applied each time the screen
        // returns.
        DeviceUtil.isOpenCamera(PreferenceUtils.getBoolean("open_camera"))
    }

    private fun showCameraState(bean: Boolean) {
        if (bean) {
            mIvSwitch?.background =
                resources.getDrawable(R.mipmap.ic_switch_on)
        } else {
            mIvSwitch?.background =
                resources.getDrawable(R.mipmap.ic_switch_off)
        }
    }

    /**
     * Reads whether the home virtual key is enabled, by model: HHT7A treats any nonzero value of
     * the AEON_KEY_HOME_TEST system setting as enabled, with 0 when the setting is absent; models
     * other than HHT7A and HHT7B report false.
     */
    private val homeState: Boolean
        private get() {
            var homeTouchEnable = false
            if (DeviceUtil.isHHT7A()) {
                val home =
                    Settings.System.getInt(contentResolver, AEON_KEY_HOME_TEST, 0)
                homeTouchEnable = home != 0
            } else if (DeviceUtil.isHHT7B()) {
                // HHT7B needs a non-blank asset number; the state is then enabled when
                // TouchService gives null or when bit value 2 of virKeyDisabled is set. For
                // example virKeyDisabled 3 gives 3 and 2 = 2, so enabled; 1 gives 0, so disabled.
                val iDeviceNo = DeviceUtil.assetNo
                if (StringUtil.isNotBlank(iDeviceNo)) {
                    mTouchService = TouchService.getInstance()
                    homeTouchEnable =
                        !(mTouchService != null && (mTouchService!!.virKeyDisabled and 2) == 0)
                } else {
                    homeTouchEnable = false
                }
            } else {
                homeTouchEnable = false
            }
            return homeTouchEnable
        }

    private fun setListener() {
        mRlCleanCache?.setOnClickListener(this)
        mRlFeedback?.setOnClickListener(this)
        mRlAboutSelf?.setOnClickListener(this)
        mRlLogout?.setOnClickListener(this)
        mIvDevicesFind?.setOnClickListener(this)
        mIvTrigger?.setOnClickListener(this)
        mRlSafe?.setOnClickListener(this)
        mRlUseCamera?.setOnClickListener(this)
        mRlFloatQr?.setOnClickListener(this)
        mRlSetScanSound?.setOnClickListener(this)
        mRlDeleteApk?.setOnClickListener(this)
        mRlDomain?.setOnClickListener(this)
        mRlSkinTheme?.setOnClickListener(this)
        mRlSpecialSetting?.setOnClickListener(this)

        // The row's Switch starts from the same stored value as the image switch; on each state
        // change it stores the new value and shows or hides the floating window.
        val switch = findViewById<Switch>(R.id.switch_float_qr)
        val floatState = if (PreferenceUtils.getBoolean("float_qr_switch", true)) State.On else State.Off
        switch.state = floatState
        switch.addonStateChangeListener { state ->
            switchFloatQrState(state == State.On)
        }
    }

    private fun findView() {
        mRlCleanCache = findViewById(R.id.layoutClearCache)
        mRlSafe = findViewById(R.id.rl_safe)
        mIvDevicesFind = findViewById(R.id.iv_devices_find)
        mRlFeedback = findViewById(R.id.layoutFeedback)
        mRlAboutSelf = findViewById(R.id.layoutAboutSf)
        mRlLogout = findViewById(R.id.btnLogout)
        mIvTrigger = findViewById(R.id.iv_switch)
        mRlContainer = findViewById(R.id.rl_virtual_key_container)
        mRlUseCamera = findViewById(R.id.rl_use_camera)
        mIvSwitch = findViewById(R.id.iv_switch_camera)
        mRlFloatQr = findViewById(R.id.rl_float_qr_switch)
        mIvFloatQrSwitch = findViewById(R.id.iv_float_qr_switch)
        mRlSetScanSound = findViewById(R.id.rl_set_scan_sound)
        mRlDeleteApk = findViewById(R.id.rl_delete_apk)
        mRlDomain = findViewById(R.id.rl_domain)
        mTvInvalidApk = findViewById(R.id.tv_invalid_apk)
        mTvDomain = findViewById(R.id.tv_domain)
        mRlSkinTheme = findViewById(R.id.rl_skin_theme)
        mLLSkinThemeTip = findViewById(R.id.ll_new_skin_tip)
        mIvWomanSkinRedDot = findViewById(R.id.iv_woman_skin_red_dot)
        mTvLoginAccount = findViewById(R.id.tvCurrent_login_account)
        mRlSpecialSetting = findViewById(R.id.rl_special_setting)

    }

    /**
     * Sets row visibility from the employee type and remote switches, fills the domain label and
     * skin tip, and starts the invalid-file size calculation.
     */
    override fun onRequestData() {
        if (!MainActivity.Companion.mIsTempEmployee) {
            mRlSafe?.visibility = View.VISIBLE
        } else {
            mRlSafe?.visibility = View.GONE
        }
        if (CountryUtils.isTaiWan() && CheckOpenUtils.getInstance().taiwanDomain) {
            mRlDomain?.visibility = View.VISIBLE
        } else {
            mRlDomain?.visibility = View.GONE
        }
        // Computes the invalid file size off the main thread and posts the label text back through
        // runOnUiThread.
        ThreadPoolManager.getInstance().schedule({
            calcVolumeSuccess = false
            val fileSizeForM = VolumeManager.getInstance().calcFileSizeForM()
            // Takes the same lock as the delete click, so a click recorded while the size was
            // being calculated is picked up here; the flag is cleared before deleteApk runs so the
            // recorded click starts one deletion.
            synchronized(this) {
                calcVolumeSuccess = true
                if (deleteButton) {
                    deleteButton = false
                    deleteApk()
                }
            }
            this@SettingsActivity.runOnUiThread(Runnable {
                mTvInvalidApk?.text =
                    String.format(getString(R.string.main_delete_apk_s), fileSizeForM.toString())
            })
        }, "calcFileSizeForM")
        mTvDomain?.text = String.format(getString(R.string.domain_current), BuildConfigUtils.getBaseUrl())
        // skinThemeSwitch is compared as text through string concatenation, so numeric and string
        // values both match. 1 shows the tip just for users whose sex is F; 0 hides it; 2, 3 and 4
        // set a matching tip text and show it; any other value, including null which becomes the
        // text null, shows the tip with the layout's own text.
        if ("1" == "" + CheckOpenUtils.getInstance().skinThemeSwitch) {
            mLLSkinThemeTip?.visibility =
                if ("F" == UserInfo.getSex()) View.VISIBLE else View.GONE
        } else if ("0" != "" + CheckOpenUtils.getInstance().skinThemeSwitch) {
            val tvTip = findViewById<TextView>(R.id.tv_skin_theme_tip)
            if ("3" == "" + CheckOpenUtils.getInstance().skinThemeSwitch) {
                tvTip.setText(R.string.tip_mid_autumn_skin_online)
            } else if ("2" == "" + CheckOpenUtils.getInstance().skinThemeSwitch) {
                tvTip.setText(R.string.tip_new_year_skin_online)
            }else if ("4" == "" + CheckOpenUtils.getInstance().skinThemeSwitch) {
                tvTip.setText(R.string.tip_new_labour_online)
            }
            mLLSkinThemeTip?.visibility = View.VISIBLE
        } else {
            mLLSkinThemeTip?.visibility = View.GONE
        }
    }

    /**
     * Re-checks camera availability and the skin red dot on every return to the screen; the red
     * dot stays visible until woman_skin_online_tip is stored false.
     */
    override fun onResume() {
        super.onResume()
        initCameraOrScan()
        if (PreferenceUtils.getBoolean("woman_skin_online_tip", true)) {
            mIvWomanSkinRedDot?.visibility = View.VISIBLE
        } else {
            mIvWomanSkinRedDot?.visibility = View.GONE
        }
    }

    /**
     * Views are matched by identity against the cached fields, so a click from any view not cached
     * here falls through every branch.
     */
    override fun onClick(v: View) {
        if (v === mRlAboutSelf) {
            startActivity(AboutActivity::class.java)
        } else if (v === mRlCleanCache) {
            cleanUserData()
        } else if (v === mRlFeedback) {
            // 反馈入口不做处理
        } else if (v === mRlLogout) {
            logout()
        } else if (v === mIvDevicesFind) {
            startDeviceFind()
        } else if (v === mIvTrigger) {
            switchTouchState()
        } else if (v === mRlSafe) {
            AccountSafeActivity.start(this)
        } else if (v === mRlUseCamera) {
            openCamera()
        } else if (v === mRlFloatQr) {
            toggleFloatQrCodeSwitch()
        } else if (v === mRlSetScanSound) {
            setScanSound()
        } else if (v === mRlDeleteApk) {
            //删除无效apk和jar
            synchronized(this) {
                if (!calcVolumeSuccess) {
                    ToastUtil.showToast(R.string.main_delete_calcing)
                    deleteButton = true
                    return
                }
            }
            deleteApk()
        } else if (v === mRlDomain) {
            // Switches to the Taiwan domain and re-reads the base URL, so the label shows the
            // address now in use.
            BuildConfigUtils.useTwDomain()
            mTvDomain?.text = String.format(getString(R.string.domain_current), BuildConfigUtils.getBaseUrl())
            ToastUtil.showToast(R.string.domain_change_success)
        } else if (v === mRlSkinTheme) {
            startActivity(Intent(this, SkinActivity::class.java))
            // Opening the skin screen stores woman_skin_online_tip false, so the red dot stays
            // hidden on later onResume calls.
            PreferenceUtils.putBoolean("woman_skin_online_tip", false)
            mIvWomanSkinRedDot?.visibility = View.GONE
        } else if (v === mRlSpecialSetting) {
            // Request code 101 is the one onActivityResult checks to change the result code.
            LoadFragmentActivity.startForResult(this, 101)
        }
    }

    /**
     * 删除无效的apk和jar
     */
    private fun deleteApk() {
        // The dialog cannot be cancelled, so the user waits until deletion reports its result.
        showDialogNoCancel(getString(R.string.main_delete_apk_ing))
        // Deletion runs on the thread pool; the listener callbacks hide the loading dialog and
        // post the label or toast update to the main thread.
        ThreadPoolManager.getInstance().schedule({
            VolumeManager.getInstance().deleteApkAndJar(object : VolumeManager.DeleteFileListener {
                override fun deleteSuccess() {
                    hideLoadingDialog()
                    runOnUiThread {
                        mTvInvalidApk?.text =
                            String.format(getString(R.string.main_delete_apk))
                    }
                }

                override fun deleteFailure() {
                    hideLoadingDialog()
                    runOnUiThread { ToastUtil.showToast(R.string.main_delete_apk_fail) }
                }
            })
        }, "SettingActivity")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from request 101 sets 1001, whatever resultCode the special settings screen
        // gave.
        if (requestCode == 101) {
            sResultCode = 1001
        }
    }

    /**
     * 设置悬浮二维码开关
     */
    private fun toggleFloatQrCodeSwitch() {
        // Inverts the stored value, which defaults to true; e.g. a never-stored key reads true, so
        // the first click turns the window off.
        val isShow = !PreferenceUtils.getBoolean("float_qr_switch", true)
        mIvFloatQrSwitch?.setBackgroundResource(if (isShow) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off)
        // The switch's state listener stores the new state and shows or hides the window.
        findViewById<Switch>(R.id.switch_float_qr).state = if (isShow) State.On else State.Off
    }

    private fun switchFloatQrState(isShow: Boolean) {
        PreferenceUtils.putBoolean("float_qr_switch", isShow)
        showOrHideFloatQr(isShow)
    }

    private fun showOrHideFloatQr(isShowFloatQr: Boolean) {
        // The window is shown just when the HANDOVER_SELFENTRY entry is on (false if unset) and
        // showing is requested; every other case hides it.
        if (PositionControl.isSwitchEntry(
                "HANDOVER_SELFENTRY",
                false
            ) && isShowFloatQr
        ) {
            FloatQrcodeHelper.Companion.getInstance().showFloatWindow()
        } else {
            FloatQrcodeHelper.Companion.getInstance().hideFloatWindow()
        }
    }

    /**
     * 切换开关,存储状态
     */
    private fun openCamera() {
        // The dialog text offers the opposite of the current CameraScanHelper state.
        val openCamera: Boolean = CameraScanHelper.isOpenCamera()
        val strJson: String
        strJson = if (openCamera) {
            getString(R.string.main_drawer_menu_use_camera_no)
        } else {
            getString(R.string.main_drawer_menu_use_camera)
        }
        TwoButtonDialog(
            this,
            { position, _ ->
                if (position == 1) {
                    // Position 1 confirms: the inverted stored open_camera value goes to
                    // CameraScanHelper, then initCameraOrScan refreshes the row from preferences
                    // and the remote switch.
                    CameraScanHelper.setIsOpenCamera(!PreferenceUtils.getBoolean("open_camera"))
                    initCameraOrScan()
                }
            },
            strJson
        )
    }

    /**
     * 切换状态
     */
    private fun switchTouchState() {
        // Broadcasts the opposite of the cached state and flips the cache; e.g. a cached true
        // sends enable=false, draws the off image and leaves the cache false.
        if (mHomeTouchEnable) {
            sendBroadCast(false)
            mIvTrigger?.setBackgroundResource(R.mipmap.ic_switch_off)
        } else {
            sendBroadCast(true)
            mIvTrigger?.setBackgroundResource(R.mipmap.ic_switch_on)
        }
        mHomeTouchEnable = !mHomeTouchEnable
    }

    private fun sendBroadCast(enable: Boolean) {
        // The broadcast carries key home and the new enable flag under the virtual-key action.
        val intent = Intent()
        intent.action = "com.solrodor.interface.virtualkey"
        intent.putExtra("key", "home")
        intent.putExtra("enable", enable)
        sendBroadcast(intent)
    }

    private fun startDeviceFind() {
        startActivity(DeviceFindDataActivity::class.java)
    }

    /**
     * 退出登录，重启界面
     */
    private fun logout() {
        // Position 1 confirms and goes to the login screen through LoginUtils; the dialog is kept
        // in mDialog.
        mDialog = TwoButtonDialog(
            this, { position, _ ->
                if (position == 1) {
                    LoginUtils.toLoginActivityLoginOut(true)
                }
            }, getString(R.string.settings_act_dialog_content_str), false
        )
    }

    private fun cleanUserData() {
        // Position 1 confirms and hands the clearing of user data to RebootUtils.
        mDialog = TwoButtonDialog(
            this, { position, _ ->
                if (position == 1) {
                    RebootUtils.cleanUserData()
                }
            }, getString(R.string.settings_act_dialog_clean_cache_content_str), false
        )
    }

    /**
     * 更改铃声
     */
    private fun setScanSound() {
        startActivity(SetScanSoundActivity::class.java)
    }

    override fun onGetContentView(): Int {
        return R.layout.activity_settings
    }

    companion object {
        private const val TAG = "SettingsActivity"
        /**
         * Name of the system setting that homeState reads on HHT7A models.
         */
        private const val AEON_KEY_HOME_TEST = "AEON_KEY_HOME_TEST"
    }
}
