/*
 * Main-thread Handler that queues toast requests and shows them. showToast and cancelToast only
 * post messages; handleMessage does the work on the main looper. registerStrategy must run first
 * so that the Application and ActivityStack are set. createToast then picks a system or
 * activity-bound toast and attaches a new SFToastWrapper. The last toast shown is held through a
 * SoftReference, so the next show or cancel can dismiss it if it has not been collected.
 */
package com.evrario.lib.sfdesign.toast

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.appcompat.view.ContextThemeWrapper

import com.evrario.lib.common.wrapper.dp2px
import com.evrario.lib.common.wrapper.sf

import java.lang.ref.SoftReference

/**
 * 普通No_nonExposure的Toast策略实现类，即主线程中调用显示的Toast，可自定义样式。
 */
class ToastStrategy : Handler(Looper.getMainLooper()), IToastStrategy {

    companion object {
        private const val TYPE_SHOW = 1
        private const val TYPE_CANCEL = 2
        private const val DELAY_TIMEOUT = 200 // ms
    }

    private var mApplication: Application? = null
    private var mActivityStack: ActivityStack? = null
    private var mToastReference: SoftReference<IToast>? = null

    override fun registerStrategy(application: Application) {
        mApplication = application
        mActivityStack = ActivityStack.register(application)
    }

    /**
     * A SystemToast is used when notifications are enabled or no foreground activity is known;
     * otherwise an ActivityToast is tied to that activity. The view is inflated with the activity
     * when there is one, else with the SFDStyles-themed application context.
     */
    override fun createToast(application: Application?): IToast {
        val activity: Activity? = mActivityStack?.foregroundActivity
        val toast: IToast
        val themedContext = ContextThemeWrapper(application, R.style.SFDStyles)
        toast = if (PermissionUtil.isNotificationEnabled(application) || activity == null) {
            SystemToast(themedContext)
        } else {
            ActivityToast(activity)
        }
        val toastView = SFToastWrapper(activity ?: themedContext)
        toast.view = toastView
        return toast
    }

    override fun showToast(text: CharSequence?, duration: Int, iconId: Int, uiConfig: UIConfig) {
        // Any pending show is dropped before the new one is posted with a 200 ms delay, so of
        // several calls inside that window only the last is displayed.
        removeMessages(TYPE_SHOW)
        val message = Message.obtain()
        message.what = TYPE_SHOW
        message.obj = MessageObj(text, duration, iconId, uiConfig)
        sendMessageDelayed(message, DELAY_TIMEOUT.toLong())
    }

    override fun cancelToast() {
        removeMessages(TYPE_CANCEL)
        sendEmptyMessage(TYPE_CANCEL)
    }

    @SuppressLint("SwitchIntDef")
    override fun handleMessage(msg: Message) {
        // Null if nothing has been shown yet or if the soft reference was cleared; in that case
        // the cancel calls below do nothing.
        var toast: IToast? = mToastReference?.get()
        when (msg.what) {
            TYPE_SHOW -> {
                val obj = msg.obj as MessageObj
                if (obj.text != null) {
                    toast?.cancel()
                    toast = createToast(mApplication)
                    if (toast != null) {
                        mToastReference = SoftReference(toast)
                        // Only exactly 3000 ms maps to the long system value 1; every other
                        // duration, including 2000 and any caller-supplied value, becomes 0.
                        if (toast is SystemToast) {
                            // SystemToast only can set the value of 0 or 1
                            toast.duration = if (obj.duration != 3000) {
                                0
                            } else {
                                1
                            }
                        } else {
                            toast.duration = obj.duration
                        }
                        (toast.view as SFToastWrapper).updateView(obj.iconId, obj.text, obj.uiConfig)
                        // Top offsets by marginTop minus the status-bar height, Center moves up by
                        // half the status-bar height, and Bottom offsets by marginBottom, each
                        // converted with dp2px. The offset falls back to 0 when mApplication is
                        // null.
                        when(val gravity = obj.uiConfig.gravity) {
                            is Gravity.Top -> {
                                toast.setGravity(android.view.Gravity.TOP,
                                    0,
                                    mApplication?.sf?.dp2px(gravity.marginTop - (mApplication?.statusBarHeight?:0f)) ?: 0)
                            }
                            is Gravity.Center -> {
                                toast.setGravity(android.view.Gravity.CENTER_VERTICAL,
                                    0,
                                    - (mApplication?.sf?.dp2px((mApplication?.statusBarHeight?:0f) / 2) ?: 0))
                            }
                            is Gravity.Bottom -> {
                                toast.setGravity(android.view.Gravity.BOTTOM,
                                    0,
                                    mApplication?.sf?.dp2px(gravity.marginBottom) ?: 0)
                            }
                        }
                        toast.show()
                    }
                }

            }
            TYPE_CANCEL -> toast?.cancel()
        }
    }

    /**
     * Bundles one show request so that it can travel in Message.obj until handleMessage runs.
     */
    internal data class MessageObj(
        val text: CharSequence?,
        val duration: Int,
        val iconId: Int,
        val uiConfig: UIConfig)
}
