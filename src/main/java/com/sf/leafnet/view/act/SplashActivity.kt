/*
 * Serves as the launch screen. It asks for any missing runtime permissions, then runs the login
 * check once on a background thread. The result opens the main screen, falls back to
 * LoginActivity, or logs in with a ticket passed in by another app. onResume reads the sgs_app_tgc
 * extra into tgcFromThirdParty, which picks LoginManager.login or loginFromThirdParty; on the
 * ticket path, checkUser and then checkConfigSwitch follow. A loading dialog is shown before the
 * background work and hidden again before the screen moves on. The companion object holds app-wide
 * setup of context, HTTP, database, request manager, printing, sound and dynamic switches.
 */
package com.sf.leafnet.view.act

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import com.qihoo360.replugin.loader.a.PluginAppCompatXActivity
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.intercepter.GzipRequestInterceptor
import com.sf.basebiz.net.ComRequestManager
import com.sf.basebiz.switchs.BuildBagSwitch
import com.sf.basebiz.switchs.CommonSwitch
import com.sf.basebiz.switchs.HandoverSwitch
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.SoundManager
import com.sf.baseutils.ThreadPoolManager
import com.sf.caslogin.ICasLoginCallBack
import com.sf.commui.manager.ActivityManager
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.LoadingDialog
import com.sf.leafnet.BaseApplication
import com.sf.leafnet.R
import com.sf.leafnet.cloudprint.CloudPrintLeafnetManager
import com.sf.leafnet.dbres.utils.DaoUtils
import com.sf.leafnet.load.SwitchManager
import com.sf.leafnet.utils.CasLoginThirdInitConfig
import com.sf.leafnet.utils.CasLoginThirdManager
import com.sf.leafnet.utils.LoginManager
import com.sf.leafnet.utils.PermissionManager
import com.sf.leafnet.utils.PushMessageBeanUtils
import com.sf.leafnet.xlog.LeafnetAppContext
import com.sf.monitor.engine.AddressCacheEngine
import com.sf.network.http.HttpConfig
import com.sf.network.http.HttpTaskManager
import com.sf.network.http.cache.ResponseCache
import com.sf.network.http.utils.CommonConfig
import com.tencent.mars.xlog.Log

class SplashActivity : PluginAppCompatXActivity() {

    /**
     * Created lazily by showLoadingDialog and reused after that; it is shown and dismissed on the
     * UI thread.
     */
    protected var loadingDialog: LoadingDialog? = null
    /**
     * Ticket handed over by another app in the sgs_app_tgc extra; null or empty selects the normal
     * login. It is re-read on every onResume.
     */
    internal var tgcFromThirdParty: String? = ""
    /**
     * Guards login so it runs at most once per instance, even though onResume fires again, for
     * example after the permission dialog closes.
     */
    private var loginStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate and removed in onDestroy, so the stack size that
        // hadLogout counts includes this screen while it is alive.
        ActivityManager.getInstance().addActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_splash)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        tgcFromThirdParty = intent.getStringExtra(SGS_APP_TGC)
        // Runtime permissions exist only from Android M on; older versions go straight to login.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions: Array<String>? = PermissionManager.getUnAuthPermission(this@SplashActivity)
            if (isArrayEmpty(permissions)) {
                login()
            } else {
                // Login waits here. When the dialog closes, onResume runs again, re-checks the
                // permissions and logs in once none are missing.
                PermissionManager.requestPermissions(this@SplashActivity, permissions)
            }
        } else {
            login()
        }
    }

    private fun isArrayEmpty(permissions: Array<String>?): Boolean {
        return permissions == null || permissions.isEmpty()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 10087 are handled. A result of 0 means granted, so
        // allGrant stays true only if every entry is granted, and any denial triggers a new
        // request. An empty grantResults leaves allGrant true.
        if (requestCode == 10087) {
            var allGrant = true
            for (i in grantResults.indices) {
                allGrant = grantResults[i] == 0 && allGrant
            }
            if (!allGrant) {
                PermissionManager.requestPermissions(this@SplashActivity)
            }
        }
    }

    private fun hadLogout(): Boolean {
        // True when exactly two activities are tracked and one of them is LoginActivity, so this
        // screen sits on top of a login screen.
        return ActivityManager.getInstance().activityStackSize() == 2
                && ActivityManager.getInstance().containsActivity(LoginActivity::class.java)
    }

    private fun login() {
        if (loginStarted) {
            return
        }
        loginStarted = true
        // When the task was only brought to the front, the screen closes without logging in again.
        // The exception is a passed ticket together with either a login screen in the stack or a
        // different user. For example, brought to front with no ticket finishes here, while
        // brought to front with a ticket for another user goes on to log in.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 && !(!TextUtils.isEmpty(tgcFromThirdParty)
                && (hadLogout() || !LoginManager.getInstance()
                    .isLoginWithSameUser(intent.extras)))
        ) {
            Log.i(TAG, "restore app scene, no need Splash again")
            finish()
            return
        }

        // 判断登录方式，处理第三方登录
        if (!TextUtils.isEmpty(tgcFromThirdParty)){
            Log.i(TAG, "login to initConfig")
            // Third-party CAS setup runs on the UI thread before the background login uses the
            // ticket.
            CasLoginThirdInitConfig.getInstance().initCasThirdLogin()
        }

        val attrs = window.attributes
        // Clears only the full-screen bit and keeps every other window flag.
        attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        window.attributes = attrs
        showLoadingDialog()

        // 启动初始化
        ThreadPoolManager.getInstance().schedule({
            // LoginManager reports its outcome through this callback. enterMain and enterLogin
            // switch to the UI thread themselves before touching the dialog or starting
            // activities.
            val callBack = object : LoginManager.LoginInitResult {
                override fun enterMain() {
                    runOnUiThread {
                        hideLoadingDialog()
                        PushMessageBeanUtils.deleteMessage()
                        LoginManager.getInstance().loginSuccess(this@SplashActivity)
                        finish()
                    }
                }

                override fun enterLogin() {
                    runOnUiThread {
                        hideLoadingDialog()
                        startLoginActivity()
                    }
                }

                override fun loginWithTgc() {
                    if (!TextUtils.isEmpty(tgcFromThirdParty)) {
                        // Any open MainActivity and the cached user data are dropped first, so the
                        // ticket's user replaces the current session.
                        ActivityManager.getInstance().finishActivity(MainActivity::class.java)
                        UserInfo.clearUserInfoCache()
                        checkUser(tgcFromThirdParty)
                    } else {
                        Log.i(TAG, "loginWithTgc() tgc empty, go to LoginActivity")
                        resetAndStartLoginActivity()
                    }
                }
            }

            // An empty ticket selects the normal login with the launch extras. Otherwise the
            // third-party path runs, which can lead to loginWithTgc.
            if (TextUtils.isEmpty(tgcFromThirdParty)) {
                LoginManager.getInstance().login(intent.extras, callBack)
            } else {
                Log.i(TAG, "to loginFromThirdParty")
                LoginManager.getInstance().loginFromThirdParty(intent.extras, callBack)
            }
        }, "query_user_thread")
    }

    // 拿到第三方tgc，获取st，初始化用户信息
    fun checkUser(tgc: String?) {
        // Exchanges the ticket through CasLoginThirdManager. A non-empty result that initUserInfos
        // accepts moves on to the switch check; every other outcome shows a toast or fails
        // silently, logs out and returns to LoginActivity.
        CasLoginThirdManager.getInstance().getSTicket(tgc, object : ICasLoginCallBack {
            override fun onSuccessResponse(result: String) {
                if (!TextUtils.isEmpty(result)) {
                    val success = CasLoginThirdManager.getInstance().initUserInfos(result)
                    if (success) {
                        checkConfigSwitch()
                    } else {
                        resetAndStartLoginActivity()
                    }
                } else {
                    ToastUtil.showToast("check user is null")
                    resetAndStartLoginActivity()
                }
            }

            override fun onFailResponse(errCode: String, errMsg: String) {
                ToastUtil.showToast("$errCode, $errMsg")
                resetAndStartLoginActivity()
            }
        })
    }

    /**
     * Scheduled on a pool thread. Success ends login the same way enterMain does, and failure
     * resets to the login screen.
     */
    private fun checkConfigSwitch() {
        ThreadPoolManager.getInstance().schedule({
            Log.e("MainAppTag",
                "SplashActivity checkConfigSwitch checkOpsVersion")
            LoginManager.getInstance()
                .checkConfigSwitch(object : LoginManager.CheckConfigListener {
                    override fun checkSuccess() {
                        hideLoadingDialog()
                        PushMessageBeanUtils.deleteMessage()
                        LoginManager.getInstance().loginSuccess(this@SplashActivity)
                        finish()
                    }

                    override fun checkFailed() {
                        ToastUtil.showToast("checkConfigSwitch fail")
                        resetAndStartLoginActivity()
                    }
                })
        }, "checkConfigSwitch")
    }

    internal fun startLoginActivity() {
        val loginIntent = Intent(this@SplashActivity, LoginActivity::class.java)
        // Launch extras are forwarded, so LoginActivity receives the same input this screen did.
        if (intent.extras != null) {
            loginIntent.putExtras(intent.extras!!)
        }
        startActivity(loginIntent)
        finish()
    }

    internal fun resetAndStartLoginActivity() {
        hideLoadingDialog()
        // Session data is reset before LoginActivity opens, so a half-finished ticket login leaves
        // no user behind.
        LoginManager.getInstance().logoutAndResetDatas()
        startLoginActivity()
    }

    override fun onDestroy() {
        Log.i("SplashActivity", "onDestroy")
        super.onDestroy()
        ActivityManager.getInstance().removeActivity(this)
    }

    fun showLoadingDialog() {
        // Skipped once the activity is finishing or destroyed, so no dialog is attached to a
        // window that is going away.
        if (isFinishing || isDestroyed) {
            return
        }
        try {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this)
            }
            runOnUiThread {
                if (!(loadingDialog?.isShowing)!!) {
                    loadingDialog!!.show(getString(R.string.loading_comm_dlg_str), false)
                }
            }
        } catch (e: Exception) {
            Log.i("SplashActivity", " showLoadingDialog $e")
        }
    }

    fun hideLoadingDialog() {
        // Same guard as showLoadingDialog; the dismiss is posted with runOnUiThread, so this can
        // be called from any thread.
        if (isFinishing || isDestroyed) {
            return
        }
        try {
            runOnUiThread {
                if (loadingDialog != null && loadingDialog!!.isShowing){
                    loadingDialog!!.dismiss()
                }
            }
        } catch (e: Exception) {
            Log.i("SplashActivity", " hideLoadingDialog $e")
        }
    }

    companion object {
        private const val TAG = "SplashActivity"
        private const val SGS_APP_TGC = "sgs_app_tgc"
        private const val SFGATHER_APP_ID = "YOUR_SFGATHER_APP_ID"

        /**
         * Static setup taking any context. Most services receive the application context, so they
         * do not hold the calling activity; the HTTP stack is set up before the DAO layer and the
         * request manager.
         */
        @JvmStatic
        fun initApplication(context: Context) {
            // 全量初始化初始化appContext
            LeafnetAppContext.init(context.applicationContext)
            // 初始化网络请求
            httpInit(context)
            // 初始化数据库DAO
            DaoUtils.init(context.applicationContext)
            // 初始化网络请求
            ComRequestManager.init(
                context,
                BaseApplication.sTokenErrorCallback,
                SFGATHER_APP_ID
            )
            CloudPrintLeafnetManager.initCloudPrint(context.applicationContext)
            ScanSoundManager.getInstance()
            SoundManager.init()
            // 初始化动态配置
            SwitchManager.getInstance().init(context)
            // Switch classes are added only after SwitchManager has been initialized with this
            // context.
            SwitchManager.getInstance().addSwitchClass(BuildBagSwitch::class.java)
            SwitchManager.getInstance().addSwitchClass(CommonSwitch::class.java)
            SwitchManager.getInstance().addSwitchClass(HandoverSwitch::class.java)
        }

        private fun httpInit(context: Context) {
            // The cache flag is set before ResponseCache.initCache. The client is then built with
            // debug off, certificate checks kept, the OkHttp3 engine and a gzip request
            // interceptor.
            CommonConfig.CacheConfig.enable = true
            ResponseCache.initCache(context.applicationContext)
            val httpConfig = HttpConfig.Builder()
                .builderDebug(false)
                .builderIgnoreCert(false)
                .builderEngineType(HttpConfig.ENGINE_OKHTTP3)
                .build()
            HttpTaskManager.getInstance().init(context.applicationContext, httpConfig, GzipRequestInterceptor())

            AddressCacheEngine.isInitAddress(true)
        }
    }
}
