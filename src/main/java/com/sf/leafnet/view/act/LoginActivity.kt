/*
 * Runs the employee login screen: it binds the form, hides the temporary-employee entry on devices
 * that `DeviceUtil` does not report as inner machines, and configures CAS login through
 * `LoginUtils.initLogin`. On every `onStart` it asks the presenter for an NTP time sync and, once
 * the location mode is high accuracy or forced on for certain models, tries a silent login using
 * saved, encrypted or intent-supplied credentials. The presenter answers through the contract's
 * View callbacks. NTP results are routed through a `Handler` that broadcasts the new system time
 * and warns when the device clock has drifted far. `mWaitLocationResult` and
 * `mSetHighAccuracyCount` coordinate the round trips to location settings, and `mSyncNtping`
 * blocks overlapping manual syncs.
 */
package com.sf.leafnet.view.act

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.bean.LoginConfig
import com.sf.basebiz.constant.AppConstants
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.loginauthentic.view.LoginDeviceCheckActivity
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.AesUtils
import com.sf.basebiz.utils.AppInfoUtils
import com.sf.basebiz.utils.BuildConfigUtils
import com.sf.basebiz.utils.LocationUtils
import com.sf.basebiz.utils.LoginUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.SfGatherUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.baseutils.DeviceUtil
import com.sf.baseutils.PreferenceUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.manager.ActivityManager
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.NewSingleBtnDialog
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.R
import com.sf.leafnet.presenter.impl.LoginActivityPresenter
import com.sf.leafnet.presenter.intfc.LoginActivityConstract
import com.sf.leafnet.utils.AppGatherUtils
import com.sf.leafnet.utils.LoginManager
import com.sf.leafnet.utils.PushMessageBeanUtils
import com.sf.leafnet.xlog.LeafnetAppContext
import com.tencent.mars.xlog.Log

@Deprecated(message = "")
class LoginActivity : BaseActivity<LoginActivityConstract.View, LoginActivityConstract.Presenter>(),
    LoginActivityConstract.View, View.OnClickListener {

    private var mEdtUserName: EditText? = null

    private var mEdtUserPwd: EditText? = null

    private var mBtnLogin: Button? = null

    private var mTvTempEmployee: TextView? = null

    private var mTvRetrievePwd: TextView? = null

    private var mTvSyncTime: TextView? = null

    private var mTvShowVersion: TextView? = null

    private var mBtnDialog: NewSingleBtnDialog? = null

    /**
     * Counts automatic NTP results delivered to `syncTimeResult`; its value before incrementing
     * travels in `Message.arg1`.
     */
    private var mTryCount = 0

    /**
     * Counts how many times location settings were reopened from `onActivityResult`; at 6 the
     * screen stops insisting and logs in anyway.
     */
    private var mSetHighAccuracyCount = 0

    private var deviceCheckDlg: TwoButtonDialog? = null
    /**
     * True from a manual sync click until the manual result is handled, so repeated taps are
     * ignored meanwhile.
     */
    private var mSyncNtping = false
    /**
     * True while the location settings screen is open, so the `onStart` that runs on return does
     * not try to log in before `onActivityResult` decides.
     */
    private var mWaitLocationResult = false


    override fun createPresenter(): LoginActivityConstract.Presenter = LoginActivityPresenter()

    override fun onGetContentView(): Int = R.layout.activity_login

    override fun onPrepareView() {
        setTitleVisible(false)
        setBackKeyEnable(true)
        findView()
        setListener()

        //判断是否是内部机,非内部机不显示临时用工入口
        DeviceUtil.initPhoneIsInnerMachine()
        if(!DeviceUtil.isInnerMachine()){
            mTvTempEmployee!!.visibility = View.GONE
        }
        // CAS login must be configured here, before any `checkUser` call that `onStart` or a click
        // can trigger.
        initCasLogin()
    }

    override fun onStart() {
        super.onStart()
        // Because this runs on every start, each return to the screen re-syncs NTP time and may
        // attempt another silent login.
        doInit()

        //获取当前屏幕尺寸
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        Log.e("MainAppTag", "login # metrics width:${dm.widthPixels} -- height:${dm.heightPixels}")
    }

    private fun doInit() {
        (presenter as LoginActivityConstract.Presenter).syncNtpTime(false)
        // `autoLogin` runs only when `accessLocation` reports that location is available or was
        // forced on; otherwise the settings round trip resumes it later.
        if (!mWaitLocationResult && accessLocation()) {
            autoLogin()
        }
    }

    private fun accessLocation(): Boolean {
        return if (highAccuracy()) {
            Log.i(TAG, "gps and net provider prepare!")
            startRequestLocation()
            true
        } else {
            Log.e(TAG, "gps or net location provider not open!")
            // On these two models, location is switched on by broadcast rather than by sending the
            // user to settings, and login proceeds immediately.
            if (DeviceUtil.isModelHHT7() || DeviceUtil.isModelHHT8()) {
                openLocationBroadcast()
                startRequestLocation()
                true
            } else {
                jump2LocationSettings()
                // `false` tells `doInit` to skip login; `onActivityResult` takes over once
                // settings close.
                false
            }


        }
    }


    /**
     * 前往短信校验页面
     * @param isTransition
     * @param phoneNo
     */
    private fun jump2LoginDeviceCheck(isTransition: Boolean, phoneNo: String?) {
        val bundle = Intent(this, LoginDeviceCheckActivity::class.java)
        bundle.putExtra("key_checkcode_phone_no", phoneNo)
        bundle.putExtra("key_checkcode_transition", isTransition)
        startActivity(bundle)
    }


    /**
     * 跳转到位置信息提示框
     */
    private fun jump2LocationSettings() {
        // Set before launching so that the `onStart` fired on return skips `doInit`'s login.
        mWaitLocationResult = true
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        private const val TAG = "LoginActivity"
        private const val REQUEST_CODE = 101
        private const val MSG_SYNC_NTP_AUTO = 102
        private const val MSG_SYNC_NTP_MANUAL = 103
    }

    /**
     * 开启定位监听
     */
    private fun openLocationBroadcast() {
        val intent = Intent()
        // The switch request goes as a broadcast to a fixed package and action; nothing waits for
        // a reply, and the location request follows at once.
        intent.`package` = "com.brivavio.seuicserver"
        intent.action = "com.solrodor.interface.gps"
        intent.putExtra("switch", true)
        sendBroadcast(intent)
    }

    private fun highAccuracy(): Boolean {
        try {
            // Only `LOCATION_MODE_HIGH_ACCURACY` counts; battery-saving or device-only modes
            // return false, as does a missing setting.
            return Settings.Secure.getInt(
                contentResolver,
                Settings.Secure.LOCATION_MODE
            ) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
        } catch (e: Settings.SettingNotFoundException) {
            Log.e(TAG, "highAccuracy e=$e")
            return false
        }

    }

    private fun startRequestLocation() {
        // Uses the application context, so the location helper does not hold this activity.
        LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLocation()
    }

    private fun setListener() {
        mBtnLogin!!.setOnClickListener(this)
        mTvRetrievePwd!!.setOnClickListener(this)
        mTvSyncTime!!.setOnClickListener(this)
        mTvTempEmployee!!.setOnClickListener(this)
    }

    private fun findView() {


        mTvRetrievePwd = findViewById<TextView>(R.id.tv_login_retrieve_pwd)
        mTvSyncTime = findViewById<TextView>(R.id.tv_sync_time)
        mTvShowVersion = findViewById<TextView>(R.id.tv_login_version)
        mEdtUserName = findViewById<EditText>(R.id.edt_login_user_num)
        mEdtUserPwd = findViewById<EditText>(R.id.edt_login_user_pwd)
        mBtnLogin = findViewById<Button>(R.id.btn_login_login)
        mTvTempEmployee = findViewById<TextView>(R.id.tv_temp_employee)
    }

    override fun onRequestData() {
        // Shows the version name from `AppInfoUtils` with a fixed suffix.
        mTvShowVersion!!.text = "V" + AppInfoUtils.getVersionName() + "(prod)";

    }

    override fun onClick(v: View) {
        val intent = Intent()
        if (v === mBtnLogin) {
            // A device clock behind the fixed threshold in `checkSystemDate` blocks login with an
            // error beep and a toast.
            if (checkSystemDate()) {
                ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
                ToastUtil.showToast(R.string.login_check_system_date_time)
                return
            }

            //删除消息历史记录
            PushMessageBeanUtils.deleteMessage()

            var userName = mEdtUserName!!.text.toString()
            var userPwd = mEdtUserPwd!!.text.toString()
            // Trimming with `<= ' '` strips spaces and control characters from both ends, so input
            // made only of blanks counts as empty.
            userName = userName.trim { it <= ' ' }
            userPwd = userPwd.trim { it <= ' ' }

            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
                ToastUtil.showToast((R.string.login_login_toast_user_empty_str))
                return
            }

            showLoadingDialog(resources.getString(R.string.main_act_dialog_msg_str))

            // Cached user data is cleared before the presenter validates the new credentials.
            UserInfo.clearUserInfoCache()
            (presenter as LoginActivityConstract.Presenter).checkUser(userName, userPwd)

        } else if (v === mTvRetrievePwd) {
            // The retrieve-password screen is opened by an implicit intent that carries only an
            // action string.
            intent.action = "com.sf.leafnet.view.act.RetrievePwdActivity"
            startActivity(intent)
        } else if (v === mTvSyncTime) {
            if(mSyncNtping){
                //上一次同步没结束不能点
                return
            }
            // Reset only in the manual branch of `handleSyncNtpResult`.
            mSyncNtping = true;
            (presenter as LoginActivityConstract.Presenter).syncNtpTime(true)
        } else if (v == mTvTempEmployee) {
            startActivity(TempEmployeeActivity::class.java);
        }
    }

    private fun checkSystemDate(): Boolean {
        // Returns true when the current time, formatted with `getDateFormat4` and parsed as an
        // integer, is smaller than this constant; the format must yield digits only, or `toInt`
        // throws.
        val systemDate = "20200501".toInt()
        val currentTime = DateUtil.getCurrentTime(DateUtil.getDateFormat4())
        return systemDate > currentTime.toInt()
    }

    override fun loginSuccess() {
        hideLoadingDialog()
        // `LoginManager` handles the post-login steps, and this screen then removes itself.
        LoginManager.getInstance().loginSuccess(this)
        finish()
    }

    override fun loginFailure(errorMsg: String) {
        hideLoadingDialog()
        ToastUtil.showToast(errorMsg)
    }

    /**
     * 登录时校验设备，二次校验
     */
    override fun loginCheckDevice() {
        hideLoadingDialog()
        // Prevents stacking a second confirmation while one is visible.
        if (deviceCheckDlg != null && deviceCheckDlg!!.isShowing) {
            return
        }
        // When the listener reports id 1, `checkDeviceUser` is requested, and its outcome arrives
        // in `checkDeviceUserResult`.
        deviceCheckDlg = TwoButtonDialog(this, object : TwoButtonDialog.OnViewClickListener {
            override fun onClick(id: Int, dialog: Dialog) {
                if (id == 1) {
                    (presenter as LoginActivityConstract.Presenter).checkDeviceUser()
                }
            }
        }, getString(R.string.settings_act_dialog_title_str), getString(R.string
            .login_device_comfirm_hint)
            , false, getString(R.string.text_confirm), getString(R.string.text_cancel), true)
    }


    override fun checkDeviceUserResult(
        isTransition: Boolean,
        phoneNo: String?,
        ex: BaseException?
    ) {
        // On success the SMS check screen opens with the phone number and transition flag; any
        // exception only shows its message.
        if (ex == null) jump2LoginDeviceCheck(isTransition, phoneNo) else ToastUtil.showToast(ex.errMsg)
    }

    override fun syncTimeResult(manual: Boolean, ntpTime: Long) {
        // The result is posted to `mHandler`, so `handleSyncNtpResult` runs on the looper thread
        // that created the handler.
        val msg = Message.obtain()
        msg.obj = ntpTime
        if(manual){
            msg.what = MSG_SYNC_NTP_MANUAL;
        }else {
            msg.what = MSG_SYNC_NTP_AUTO;
            // Post-increment: the first automatic result carries 0, the next 1, and so on.
            msg.arg1 = mTryCount++
        }
        mHandler!!.sendMessage(msg)
    }
    //同步ntp时间结果处理
    private var mHandler:Handler? = object :Handler (){
        override fun handleMessage(msg: Message) {
            handleSyncNtpResult(msg)
        }
    }

    private fun handleSyncNtpResult(msg:Message){
        // `obj` is always the `Long` set in `syncTimeResult`; `deviceTime` is read before the
        // broadcast may change the clock.
        val ntpTime: Long = msg.obj as Long
        val deviceTime = DateUtil.getCurrentTime()
        Log.i(TAG, "sync ntp time --> ${DateUtil.getCurrentTime(deviceTime)}")

        // Both branches broadcast the time, check drift and store it; only the manual branch shows
        // a toast and clears `mSyncNtping`.
        if(msg.what == MSG_SYNC_NTP_MANUAL){
            ToastUtil.showToast(R.string.main_ntp_sync_success)
            sendBroadCastSetTime(ntpTime)

            //检查本地时间与ntp时间是否相差一定阀值，相差值比较大提示重启
            checkSysLocalTime(ntpTime, deviceTime)
            PreferenceUtils.putLong("last_sync_time", ntpTime)
            mSyncNtping = false
        } else {
            sendBroadCastSetTime(ntpTime)
            //检查本地时间与ntp时间是否相差一定阀值，相差值比较大提示重启
            checkSysLocalTime(ntpTime, deviceTime)
            PreferenceUtils.putLong("last_sync_time", ntpTime)
        }
    }

    private fun sendBroadCastSetTime(ntpTime: Long) {
        // The new time is requested through a broadcast action with the NTP value in
        // `system_time`; this code does not set the clock itself.
        val broadcast = Intent("com.solrodor.setSystemTime")
        broadcast.putExtra("system_time", ntpTime)
        sendBroadcast(broadcast)
    }


    override fun checkConfigSwitchError(ex: BaseException) {
        hideLoadingDialog()
        ToastUtil.showToast(ex.errMsg)
    }

    override fun loginIdentityError() {
        hideLoadingDialog()
        val dialog = NewSingleBtnDialog(this, false, getString(R.string.login_notice))
        dialog.show()
        dialog.setSingleBtnText(getString(R.string.login_dialog_i_see))

    }

    override fun checkVersionFailure(ex: BaseException) {
        hideLoadingDialog()
        ToastUtil.showToast(ex.errMsg)
    }

    override fun onBackPressed() {
        // Back exits the whole app through `ActivityManager` instead of just finishing this
        // screen.
        ActivityManager.getInstance().appExit(this, false)
    }

    private fun goIntentSetting() {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // The URI targets this app's own package, so the settings page shows its details; a
        // failure to launch is only logged.
        val uri = Uri.fromParts("package", mContext.packageName, null)
        intent.data = uri
        try {
            mContext.startActivity(intent)
        } catch (e: Exception) {
            Log.e(TAG, "exception: $e")
        }
    }

    private fun autoLogin() {
        if (checkSystemDate()) {
            ScanSoundManager.getInstance()
                .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(R.string.login_check_system_date_time)
            return
        }
        //删除消息历史记录
        PushMessageBeanUtils.deleteMessage()
        // Precedence is: plain saved name and password when a saved password exists, otherwise
        // values from `getEncryptedValue`, and finally intent extras, which override either.
        var userName: String? = ""
        var userPwd = ""

        val preUserPwd = PreferenceUtils.getString("tag_user_password")
        if (!TextUtils.isEmpty(preUserPwd)) {
            //优先使用直接保存的用户名和密码
            userName = PreferenceUtils.getString("tag_user_name")
            userPwd = PreferenceUtils.getString("tag_user_password")
        } else {
            userName = com.sf.leafnet.utils.LoginUtils.getEncryptedValue("tag_save_emp_code")
            userPwd = com.sf.leafnet.utils.LoginUtils.getEncryptedValue("tag_save_encrypted_password")
        }

        val bundle = intent.extras
        if (bundle != null) {
            //外部传入的加密用户名和密码
            if (StringUtil.isNotBlank(bundle.getString("KEY_USER_NAME"))) {
                // Each extra is decrypted with `AesUtils`, using the package name as the second
                // argument, and only when it is not blank.
                userName = AesUtils.decrypt(
                    bundle.getString("KEY_USER_NAME"),
                    UiUtils.getPackageName()
                )
            }

            if (StringUtil.isNotBlank(bundle.getString("KEY_PASS_WORD"))) {
                userPwd = AesUtils.decrypt(
                    bundle.getString("KEY_PASS_WORD"),
                    UiUtils.getPackageName()
                )
            }
        }

        mEdtUserName!!.setText(userName)
        //再次登录标识
        val repeatLogin = intent != null && intent.getBooleanExtra(AppConstants.TAG_REPEAT_LOGIN, false)
        if (!TextUtils.isEmpty(userName)) {
            mEdtUserPwd!!.requestFocus()
        }
        if (repeatLogin) {
            // 再次登录后，清除密码，显示登录界面
            PreferenceUtils.putString("tag_save_encrypted_password", "")
        } else {
            //判断如果用户名和密码存在，进行免登登录
            if (StringUtil.isNotBlank(userName) && StringUtil.isNotBlank(userPwd)) {
                mEdtUserPwd!!.setText(userPwd)
                mEdtUserPwd!!.setSelection(userPwd.length)

                // Silent login starts only when both name and password are non-blank.
                showLoadingDialog(resources.getString(R.string.main_act_dialog_msg_str))

                //如果存在token并且是今天获取的，那么免登直接走版本校验
                if (StringUtil.isNotBlank(UserInfo.getToken()) && DateUtil.isToday(PreferenceUtils.getString(
                        "tag_token_last_time"))
                ) {
                    (presenter as LoginActivityConstract.Presenter).checkOpsVersion()
                } else {
                    (presenter as LoginActivityConstract.Presenter).checkUser(
                        userName,
                        userPwd
                    )
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag is cleared first so later starts can run `doInit` again.
        if (requestCode == REQUEST_CODE) mWaitLocationResult = false
        when (requestCode) {
            REQUEST_CODE -> when {
                // Trace: the first return without high accuracy reopens settings and sets the
                // count to 1; after the sixth such reopen the count is 6, so the next return logs
                // in regardless, for at most seven settings visits.
                mSetHighAccuracyCount >= 6 -> //已多次请求GPS服务,不再请求,直接走快速登录
                    autoLogin()
                highAccuracy() -> {
                    startRequestLocation()
                    autoLogin()
                }
                else -> {
                    //再次跳转到GPS提示页面
                    jump2LocationSettings()
                    mSetHighAccuracyCount++
                }
            }
            else -> {
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // A local copy is used, so the null check and `removeMessages` calls work on one stable
        // reference.
        var handle = mHandler
        if(handle != null){
            handle.removeMessages(MSG_SYNC_NTP_AUTO)
            handle.removeMessages(MSG_SYNC_NTP_MANUAL)
            mHandler = null
        }
    }

    private fun checkSysLocalTime(ntpTime: Long, deviceTime: Long) {
        // Example: with `deviceTime` 1,000,000 and `ntpTime` 600,000, `absTime` is 400,000, which
        // exceeds 300000, so the drift is reported and the dialog built; equal values do nothing.
        val absTime = Math.abs(deviceTime - ntpTime)
        Log.e("MainAppTag", "login # checkSysLocalTime abs:${absTime}")
        if (absTime > 300000L) {    //差值超过阀值
            SfGatherUtils.getInstance().onSyncNtpGather(ntpTime)
            AppGatherUtils.gatherTimeException(
                AppInfoUtils.getRunningActivityName(applicationContext),
                DateUtil.getTime(deviceTime, DateUtil.getDateFormat1()),
                DateUtil.getTime(ntpTime, DateUtil.getDateFormat1()),
                4
            )
            // The dialog's action logs the user out, resets data and exits the app, forcing a
            // fresh start under the corrected time.
            TwoButtonDialog(
                this,
                TwoButtonDialog.OnViewClickListener { _, _ ->
                    LoginManager.getInstance().logoutAndResetDatas()
                    ActivityManager.getInstance().appExit(mContext, true);
                }, getString(R.string.login_sync_ntp_time), true
            )
        }
    }

    private fun initCasLogin(){
        val serviceId = BuildConfigUtils.getCas3ServiceId()
        var deviceId = DeviceUtil.getIMEI(applicationContext)
        // When the IMEI is blank or unavailable, a device MD5 from `DeviceUtil` serves as the
        // device id instead.
        if (!StringUtil.isNotBlank(deviceId)) {
            deviceId = DeviceUtil.getDevMd5()
        }
        val casUrl = BuildConfigUtils.getCas3Url()
        val serviceUrl = BuildConfigUtils.getCas3ServiceUrl()
        val loginServerUrl = BuildConfigUtils.getCas3LoginServerUrl()
        val appKey = BuildConfigUtils.getLoginAppKey()
        val appSecret = BuildConfigUtils.getLoginAppSecret()
        // The production-environment flag is true only when the configured flavor string equals
        // "1".
        val isProductEnv = TextUtils.equals(BuildConfigUtils.getConfigFlavor(), "1")

        val loginConfig = LoginConfig.Builder()
            .setService(serviceUrl)
            .setServiceId(serviceId)
            .setDeviceId(deviceId)
            .setAcctype("emp")
            .setCasUrl(casUrl)
            .setLoginServerUrl(loginServerUrl)
            .setAppKey(appKey)
            .setAppSecret(appSecret)
            .setThirdHostUrl(BuildConfigUtils.getCas3UrlThird())
            .setProductEnv(isProductEnv)
            .build()

        // Hands the assembled configuration to the shared login library using the application
        // context.
        LoginUtils.initLogin(applicationContext, loginConfig)
    }

}
