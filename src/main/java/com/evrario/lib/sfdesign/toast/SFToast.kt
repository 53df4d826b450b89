/*
 * Process-wide toast entry point. init stores the Application, the default duration and the
 * UIConfig, and builds a ToastStrategy registered with that Application. After that, normal,
 * success, failed, warning and custom all funnel into showToast. showToast picks a duration and an
 * icon resource from the ToastType and hands the request to the strategy, which displays it later
 * on the main thread. The show calls and both overlay-permission helpers throw if init has not run
 * first.
 */
package com.evrario.lib.sfdesign.toast

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.DrawableRes

object SFToast {

    /* Application */
    internal var application: Application? = null

    /* default duration */
    var duration = 0

    /* Default UIConfig */
    var defaultUIConfig = UIConfig()
        private set

    private var sToastStrategy: IToastStrategy? = null

    /**
     * init
     */
    fun init(application: Application, duration: Int = 0, defaultUIConfig: UIConfig? = null) {
        this.application = application
        this.duration = duration
        // A null config falls back to a fresh default UIConfig, so defaultUIConfig is never null
        // after init.
        this.defaultUIConfig = defaultUIConfig ?: UIConfig()
        sToastStrategy = ToastStrategy().apply {
            registerStrategy(application)
        }
    }

    @Deprecated(message = "replace with normal/ success/ failed/ ...")
    fun showToast(type: ToastType, content: String,
                  duration: Int = this.duration, uiConfig: UIConfig = this.defaultUIConfig,
    ) {
        mCheckInit()

        // Empty text is dropped silently after the init check, so nothing is posted to the
        // strategy.
        if (content.isEmpty()) return

        // A zero duration becomes 3000 for text over ten characters and 2000 otherwise; e.g. a
        // 12-character message gets 3000, which the strategy later treats as the long system
        // length.
        val du = if (duration == 0) {
            if (content.length > 10) 3000 else 2000
        } else duration
        sToastStrategy?.showToast(content, du, type.iconResId, uiConfig = uiConfig)
    }

    fun normal(content: String, duration: Int = this.duration) {
        showToast(type = ToastTypeNormal, content = content, duration = duration)
    }

    fun success(content: String, duration: Int = this.duration) {
        showToast(type = ToastTypeSuccess, content = content, duration = duration)
    }

    fun failed(content: String, duration: Int = this.duration) {
        showToast(type = ToastTypeFailed, content = content, duration = duration)
    }

    fun warning(content: String, duration: Int = this.duration) {
        showToast(type = ToastTypeWarning, content = content, duration = duration)
    }

    fun custom(@DrawableRes drawableId: Int, content: String, duration: Int = this.duration) {
        val type = ToastTypeCustom(drawableId)
        showToast(type = type, content = content, duration = duration)
    }

    fun custom(type: ToastType, content: String, duration: Int = this.duration, uiConfig: UIConfig) {
        showToast(type = type, content = content, duration = duration, uiConfig = uiConfig)
    }

    private fun mCheckInit() {
        // Any call before init throws here rather than failing later on a null Application.
        application ?: throw Exception("SFToast is not inited!!!")
    }

    fun hasOverlayPermission(): Boolean{
        mCheckInit()
        // Before API 26 this returns true without checking; from that level on it asks
        // Settings.canDrawOverlays for the application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application?.run {
                if (!Settings.canDrawOverlays(applicationContext)) {
                    return false
                }
            }
        }
        return true
    }

    fun toOverlayPermissionSettings(){
        mCheckInit()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application?.run {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                // The flag is needed because the settings screen is started from the Application
                // context, not an Activity; below API 26 nothing is launched.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent);
            }
        }
    }

}
