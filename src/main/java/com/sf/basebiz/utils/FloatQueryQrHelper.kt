/*
 * Keeps one app-wide floating window, tagged "query_qr", that holds a query button and a QR
 * button, and routes their taps to listeners set by callers. Activities call
 * checkOverlayPermissionToInit. On API 25 and up it creates the window only once overlay
 * permission is held, and asks for that permission through a TaskDialog and
 * ReqOverlayPermissionActivity when it is missing. Touch listeners on the two buttons record in
 * mClickFloatView which one last got ACTION_DOWN, and onClick, set on the root view, reads that
 * value to pick a listener. App background and foreground callbacks hide and show the existing
 * window.
 */
package com.sf.basebiz.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator

import com.sf.basebiz.R
import com.sf.commui.utils.DensityUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TaskDialog
import com.sf.commui.view.floatwindow.listener.PermissionListener
import com.sf.commui.view.floatwindow.listener.ViewStateListener
import com.sf.commui.view.floatwindow.mgr.FloatWindow
import com.sf.commui.view.floatwindow.permission.PermissionUtil
import com.sf.commui.view.floatwindow.permission.ReqOverlayPermissionActivity
import com.tencent.mars.xlog.Log

class FloatQueryQrHelper : View.OnClickListener {

    /**
     * Last permission-prompt dialog built; kept so that a second call while it is showing is
     * ignored, and so that releaseReqOverlayPermissionDlg can dismiss it.
     */
    private var mReqOverlayPermissionDlg: TaskDialog? = null

    private val TAG = this::class.java.simpleName
    /**
     * Width in dp, used to place the window 66dp in from the right edge of the display.
     */
    private val FLOAT_QR_WIDTH = 66f
    /**
     * Value in dp, converted to px in initAndCreate and passed as the last two arguments of
     * setMoveType.
     */
    private val FLOAT_QR_BOTTOM_MARGIN = 125f
    /**
     * Set by initAndCreate from the configured chain, or from outside through setBuilder; nothing
     * in this class reads it except getBuilder.
     */
    private var builder: FloatWindow.B? = null
    private var mOnClickFloatQueryListener: OnClickFloatQueryListener? = null
    private var mOnClickFloatQrListener: OnClickFloatQrListener? = null
    //0代表FloatQuery，1代表FloatQr
    private var mClickFloatView = -1

    fun getBuilder(): FloatWindow.B? {
        return builder
    }

    fun setBuilder(builder: FloatWindow.B?) {
        this.builder = builder
    }

    fun setOnClickFloatQueryListener(onClickFloatQueryListener: OnClickFloatQueryListener?) {
        mOnClickFloatQueryListener = onClickFloatQueryListener
    }

    fun setOnClickFloatQrListener(onClickFloatQrListener: OnClickFloatQrListener?) {
        mOnClickFloatQrListener = onClickFloatQrListener
    }

    /**
     * Clearing both listeners leaves the window on screen, but its taps then reach no listener.
     */
    fun removeClickFloatQueryQrListener() {
        mOnClickFloatQueryListener = null
        mOnClickFloatQrListener = null
    }

    companion object {
        /**
         * Built eagerly with the companion. The constructor stays public, so other instances can
         * exist with their own listeners. The window tag is global, though: once any instance has
         * created "query_qr", initAndCreateIfNoExist on another instance does nothing.
         */
        val sInstance = FloatQueryQrHelper()

        fun getInstance() = sInstance
    }

    interface OnClickFloatQueryListener {
        fun onClickFloatQuery(v: View)
    }

    interface OnClickFloatQrListener {
        fun onClickFloatQr(v: View)
    }

    /**
     * mClickFloatView is -1 until a button first gets ACTION_DOWN, so a tap before that matches no
     * branch and is dropped; a matched value whose listener is null is dropped too.
     */
    override fun onClick(v: View) {
        when(mClickFloatView) {
            //FloatQuery
            0 -> {mOnClickFloatQueryListener?.onClickFloatQuery(v)}
            //FloatQr
            1 -> {mOnClickFloatQrListener?.onClickFloatQr(v)}
        }

    }


    /**
     * 检查悬浮窗权限，如果没有，则弹出提示框，确认后请求悬浮窗权限
     */
    @SuppressLint("CheckResult")
    fun checkOverlayPermissionToInit(context: Activity) {
        // A finishing Activity gets neither a dialog nor a window.
        if (context.isFinishing) {
            return
        }
        //当弹窗正常显示时，此时点击按钮，不做反应
        if(null != mReqOverlayPermissionDlg) {
            if (mReqOverlayPermissionDlg!!.isShowing) {
                return
            }
        }
        // Below API 25 (N_MR1) the permission check is skipped and the window is created directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

            if (PermissionUtil.hasPermission(context)) {
                initAndCreateIfNoExist(context)
            } else {
                // Each call builds a fresh dialog and replaces the reference; any earlier dialog
                // is not showing, because the guard above would have returned.
                mReqOverlayPermissionDlg = TaskDialog(context)

                mReqOverlayPermissionDlg!!.showCancelBtn(true)
                    .setNegativeButton(context.getString(R.string.cancel))
                    .setPositiveButton(context.getString(R.string.to_open_float_window_permission))
                    .setContent(context.getString(R.string.title_open_query_float_window))
                    .setTitle("")
                    .show()
                // Only position 1 starts the permission request; -1 and every other value do
                // nothing here.
                mReqOverlayPermissionDlg!!.setListener { _, position ->
                    when (position) {
                        -1 -> { }
                        1 -> { reqOverlayPermissionThenCreate(context) }
                        else -> {} } }

            }
        } else {
            initAndCreateIfNoExist(context)
        }
    }

    fun releaseReqOverlayPermissionDlg() {
        if (null != mReqOverlayPermissionDlg) {
            // The dialog is dismissed only when it is showing. The reference is cleared either
            // way.
            if (mReqOverlayPermissionDlg!!.isShowing) {
                mReqOverlayPermissionDlg!!.dismiss()
            }
            mReqOverlayPermissionDlg = null
        }
    }

    private fun reqOverlayPermissionThenCreate(context: Context) {
        // On grant, the window is created unless it already exists; on refusal, a toast is shown
        // and nothing is created.
        ReqOverlayPermissionActivity.request(context, object :
            PermissionListener {
            override fun onSuccess() {
                initAndCreateIfNoExist(context)
            }

            override fun onFail() {
                ToastUtil.showToast(R.string.float_window_permission_denied)
            }
        })
    }

    fun initAndCreateIfNoExist(context: Context) {
        // Looks up the same tag that initAndCreate sets, so repeated calls create at most one
        // window.
        if (FloatWindow.get("query_qr") == null) {
            initAndCreate(context)
        }
    }

    @SuppressLint("InflateParams")
    fun initAndCreate(mContext: Context?) {
        if (mContext == null) {
            return
        }
        // Example: at 3 px per dp the width is 198 px, so on a display 1080 px wide setX gets 882.
        val dp2px = DensityUtil.dp2px(mContext, FLOAT_QR_WIDTH)
        val displayWidth = DensityUtil.getDisplayWidth(mContext)
        val dp2px1 = DensityUtil.dp2px(mContext, FLOAT_QR_BOTTOM_MARGIN)

        // Inflated against the application context with no parent, so the view is not tied to the
        // Activity that asked for it.
        val view = LayoutInflater.from(mContext.applicationContext).inflate(R.layout.layout_float_two, null)
        view.setOnClickListener(this)
        val fIvFloatQuery = view.findViewById<View>(R.id.iv_float_query)
        val ivFloatQr = view.findViewById<View>(R.id.iv_float_qr)
        // Returning false lets the view's own touch handling go on; this listener only records 0
        // for the query button on ACTION_DOWN, and the one below records 1 for the QR button.
        fIvFloatQuery?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                Log.i(TAG, "onTouch: ACTION_DOWN")
                mClickFloatView = 0
            }
            false
        }

        ivFloatQr?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mClickFloatView = 1
            }
            false
        }

        // Any exception from the chain or from build is logged and swallowed; if build throws,
        // builder still holds the configured builder.
        try {
            builder = FloatWindow.with(mContext.applicationContext)
                    .setView(view)
                    .setX(displayWidth - dp2px)
                    .setY(1, 0.35f)
                    .setTag("query_qr")
                    .setMoveType(3, 0, 0, dp2px1, dp2px1)
                    .setMoveStyle(500, BounceInterpolator())
                    .setViewStateListener(mViewStateListener)
                    .setPermissionListener(mPermissionListener)
                    .setDesktopShow(false)
            builder?.build()
            Log.i(TAG, "initAndCreate() success")
        } catch (e: Exception) {
            Log.e(TAG, "initAndCreate() catch: $e")
        }
    }

    fun onCameToBackground() {
        hideFloatWindow()
    }

    fun onCameToForeground() {
        //当app从后台切换至前台的时候，显示两个悬浮按钮
        showFloatWindow()
    }

    /**
     * Only shows a window that already exists and never creates one, so coming to the foreground
     * has no effect before creation.
     */
    fun showFloatWindow() {
        if (FloatWindow.get("query_qr") != null) {
            Log.i(TAG, "showTwoFloatWindow")
            FloatWindow.get("query_qr").show()
        } else {
            Log.i(TAG, "showTwoFloatWindow is NULL")
        }
    }

    fun hideFloatWindow() {
        if (FloatWindow.get("query_qr") != null) {
            FloatWindow.get("query_qr").hide()
        }
    }

    /**
     * Both listener objects only log; they are set up at construction, before any initAndCreate
     * call can pass them to the builder.
     */
    private val mPermissionListener = object : PermissionListener {
        override fun onSuccess() {
            Log.i(TAG, "onSuccess")
        }

        override fun onFail() {
            Log.i(TAG, "onFail")
        }
    }

    private val mViewStateListener = object : ViewStateListener {
        override fun onPositionUpdate(x: Int, y: Int) {
        }

        override fun onShow() {
            Log.i(TAG, "onShow")
        }

        override fun onHide() {
            Log.i(TAG, "onHide")
        }

        override fun onDismiss() {
            Log.i(TAG, "onDismiss")
        }

        override fun onMoveAnimStart() {
            Log.i(TAG, "onMoveAnimStart")
        }

        override fun onMoveAnimEnd() {
            Log.i(TAG, "onMoveAnimEnd")
        }

        override fun onBackToDesktop() {
            Log.i(TAG, "onBackToDesktop")
        }
    }
}
