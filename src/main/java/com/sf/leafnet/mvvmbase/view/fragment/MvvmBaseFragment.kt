/*
 * Base fragment that wraps each subclass layout in a shared title-bar frame and manages a scanner
 * broadcast receiver and a loading dialog. onCreate stores the host activity in mContext.
 * onCreateView inflates the frame into rootView, then onPrepareView finds the bar views and
 * initView inflates onGetContentView() into contentLayout, so mContext must be set before the view
 * is built. onActivityCreated then hands off to onPrepareData. Scanning stays off until a subclass
 * calls setScanEnable(true), and each onStop turns it off again, while each show overload reuses
 * one shared dialog.
 */
package com.sf.leafnet.mvvmbase.view.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.sf.basebiz.utils.UiUtils
import com.sf.commui.view.LoadingDialog
import com.sf.leafnet.mvvmbase.R

import java.util.regex.Pattern

abstract class MvvmBaseFragment : Fragment() {
    /**
     * Created lazily by the show methods and then reused, so one dialog serves the whole fragment.
     */
    private var loadingDialog: LoadingDialog? = null

    //最外部 view 的
    var rootView: View? = null

    /**
     * The subclass layout from onGetContentView, set in initView; it stays null until onCreateView
     * has run.
     */
    protected var contentView: View? = null

    private var titleBarLeftLayout: LinearLayout? = null
    private var mRlBar: FrameLayout? = null
    private var mBarTitle: TextView? = null
    var mContext: Context? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    /**
     * Shows the bar frame, the title text and the whole titleLayout, which undoes an earlier
     * hideBarTitleLayout.
     */
    protected fun setBarTitle(titleTop: String?) {
        mRlBar?.visibility = View.VISIBLE
        mBarTitle?.text = titleTop
        mBarTitle?.visibility = View.VISIBLE
        val layout = rootView?.findViewById<View?>(R.id.titleLayout)
        layout?.visibility = View.VISIBLE
    }

    //用于特殊情况下隐藏默认的bar
    fun hideBarTitleLayout() {
        val layout = rootView?.findViewById<View?>(R.id.titleLayout)
        layout?.visibility = View.GONE
    }

    //bar公用的bg
    /**
     * @param color 背景的颜色
     */
    protected open fun setBarBg(color: Int) {
        val layout = rootView?.findViewById<View?>(R.id.titleLayout)
        layout?.setBackgroundColor(color)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.base_fragment_title, container, false)
        onPrepareView()
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onPrepareData(savedInstanceState)
    }

    /**
     * onCreateView调用
     */
    open fun onPrepareView() {
        mRlBar = rootView?.findViewById<FrameLayout?>(R.id.rl_bar)
        mBarTitle = rootView?.findViewById<TextView?>(R.id.bar_title)
        titleBarLeftLayout = rootView?.findViewById<LinearLayout?>(R.id.title_bar_left_layout)
        initView()
    }

    /**
     * 初始化页面
     */
    private fun initView() {
        // base_fragment_title must contain contentLayout, or the cast fails. The content is
        // inflated with no parent, so its root layout params are replaced here by MATCH_PARENT in
        // both directions.
        val layout = rootView?.findViewById<View>(R.id.contentLayout) as ViewGroup
        contentView = LayoutInflater.from(mContext)
                .inflate(onGetContentView(), null)
        layout.addView(contentView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT))
        titleBarLeftLayout?.setOnClickListener(View.OnClickListener {
            // onBack decides whether a click on the left bar area goes on to the activity's back
            // handling.
            if (onBack()) {
                (mContext as Activity).onBackPressed()
            }
        })
    }

    /**
     * Override and return false to stop the left bar click from calling onBackPressed.
     */
    protected open fun onBack(): Boolean {
        return true
    }

    protected abstract fun onGetContentView(): Int
    protected abstract fun onPrepareData(savedInstanceState: Bundle?)

    override fun onStop() {
        super.onStop()
        // Scanning stops whenever the fragment is stopped, so a subclass that wants scans after it
        // returns must enable them again.
        setScanEnable(false)
    }

    /**
     * Starts from the stored context, so nothing happens while mContext is null.
     */
    override fun startActivity(intent: Intent) {
        mContext?.startActivity(intent)
    }

    protected fun startActivity(clazz: Class<*>?) {
        startActivity(Intent(mContext, clazz))
    }

    private var scannerReceiver: ScannerReceiver? = null

    /**
     * Together with the null checks below, enabling twice registers only once, and disabling when
     * nothing is registered does nothing.
     */
    @Synchronized
    protected fun setScanEnable(isEnable: Boolean) {
        if (isEnable) {
            registerScannerReceiver()
        } else {
            if (scannerReceiver != null) {
                mContext?.unregisterReceiver(scannerReceiver)
                scannerReceiver = null
            }
        }
    }

    /**
     * 注册扫码器广播
     */
    private fun registerScannerReceiver() {
        if (scannerReceiver == null) {
            val filter = IntentFilter()
            filter.addAction("com.android.server.scannerservice.broadcast")
            // The highest priority lets this receiver see the scan broadcast before other
            // receivers and stop it there.
            filter.priority = Int.Companion.MAX_VALUE
            scannerReceiver = ScannerReceiver(this)
            mContext?.registerReceiver(scannerReceiver, filter)
        }
    }

    /**
     * 扫码结果
     *
     * @param scanBarCode 去除空白后的扫码内容
     */
    open fun onScanResult(scanBarCode: String?) {}

    /**
     * Forwards scanner broadcasts to the fragment it holds.
     */
    class ScannerReceiver(var fragment: MvvmBaseFragment) : BroadcastReceiver() {
        private fun removeAllWhiteSpace(text: String?): String? {
            // Removes every whitespace run, so " 12 34\n" becomes "1234".
            return if (text == null) null else Pattern.compile("\\s+").matcher(text).replaceAll("")
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.android.server.scannerservice.broadcast") {
                val scannerData = intent.extras!!.getString("scannerdata")
                val removedString = removeAllWhiteSpace(scannerData)
                // A scan that is empty or only whitespace is not forwarded, but the broadcast is
                // still aborted below.
                if (!TextUtils.isEmpty(removedString)) {
                    fragment.onScanResult(removedString)
                }
                abortBroadcast()
            }
        }
    }

    override fun onDestroy() {
        // Dismisses a dialog that is still open when the fragment is destroyed.
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    fun showLoadingDialog(cancelable:Boolean) {
        // The dialog is built on the host activity, so calls made while the fragment is detached
        // are ignored.
        if (activity == null) {
            return
        }
        UiUtils.postTaskSafely {
            if (loadingDialog == null) {
                loadingDialog =  LoadingDialog(activity)
            }
            // When the dialog is already showing, its current message and cancel setting stay as
            // they are.
            if (loadingDialog!!.isShowing) {
                return@postTaskSafely
            }
            loadingDialog!!.show(getString(R.string.loading_comm_dlg_str), cancelable)
        }
    }

    private fun showLoadingDialog() {
        if (activity == null) {
            return
        }
        UiUtils.postTaskSafely {
            if (loadingDialog == null) {
               loadingDialog =  LoadingDialog(activity)
            }
            if (loadingDialog!!.isShowing) {
                return@postTaskSafely
            }
            loadingDialog!!.show(getString(R.string.loading_comm_dlg_str), false)
        }
    }

    fun showLoadingDialog(msg: String) {
        if (activity == null) {
            return
        }
        UiUtils.postTaskSafely {
            if (loadingDialog == null) {
               loadingDialog =  LoadingDialog(activity)
            }
            if (loadingDialog!!.isShowing) {
                return@postTaskSafely
            }
            loadingDialog!!.show(msg, false)
        }
    }

    fun showLoadingDialog(msg: String, isCancelable: Boolean) {
        if (activity == null) {
            return
        }
        UiUtils.postTaskSafely {
            if (loadingDialog == null) {
               loadingDialog =  LoadingDialog(activity)
            }
            if (loadingDialog!!.isShowing) {
                return@postTaskSafely
            }
            loadingDialog!!.show(msg, isCancelable)
        }
    }

    fun hideLoadingDialog() {
        if (activity == null) {
            return
        }
        // Only dismisses the dialog and keeps the instance for the next show call.
        UiUtils.postTaskSafely(Runnable {
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
        })
    }
}
