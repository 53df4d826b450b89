/*
 * Shows a floating view inflated from layout_float_qrcode over the app and forwards its clicks to
 * one registered listener. A single shared instance holds that listener, the permission dialog and
 * the last window builder, so every caller works on the same state. checkOverlayPermissionToInit
 * is the entry point. It either creates the window at once, or it shows a dialog whose confirm
 * choice opens the overlay-permission request, and success there leads to the same
 * initAndCreateIfNoExist. Once the window exists it is found through FloatWindow.get(), which
 * showFloatWindow and hideFloatWindow use to follow the app between foreground and background.
 */
package com.sf.basebiz.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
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

class FloatQrcodeHelper private constructor() : View.OnClickListener {

    private val FLOAT_QR_WIDTH = 66F
    private val FLOAT_QR_BOTTOM_MARGIN = 25F
    /**
     * Set each time the builder chain in initAndCreate completes, and kept even if build() then
     * throws; only this class can replace it.
     */
    var builder : FloatWindow.B ?= null
        private set

    private val TAG = "FloatQrcodeHelper"

    /**
     * Holds a dialog built on the calling Activity; because the companion object keeps this
     * instance, releaseReqOverlayPermissionDlg must clear it to drop that Activity reference.
     */
    private var mReqOverlayPermissionDlg: TaskDialog? = null

    private var mOnClickFloatQrcodeListener: OnClickFloatQrcodeListener? = null

    fun setOnClickFloatQrcodeListener(onClickFloatQrcodeListener:OnClickFloatQrcodeListener?){
        mOnClickFloatQrcodeListener = onClickFloatQrcodeListener
    }
    fun removeClickFloatQrListener(){
        mOnClickFloatQrcodeListener = null
    }
    /**
     * 定义点击二维码悬浮窗接口
     */
    interface OnClickFloatQrcodeListener {
        fun onClickFloatQrcode(v: View)
    }

    /**
     * Created once with the companion, so getInstance() and sInstances return the same object.
     */
    companion object {
        fun getInstance(): FloatQrcodeHelper = sInstances
        val sInstances: FloatQrcodeHelper = FloatQrcodeHelper()
    }

    /**
     * Clicks reach here because initAndCreate sets this helper as the floating view's click
     * listener; with no listener registered they are ignored.
     */
    override fun onClick(v: View) {
        mOnClickFloatQrcodeListener?.onClickFloatQrcode(v)
    }


    /**
     * A finishing Activity is skipped because the dialog would be built on it. On SDK 25 and above
     * the window is created at once only when PermissionUtil reports the overlay permission;
     * otherwise the user is asked first. Below 25 no check is made.
     */
    fun checkOverlayPermissionToInit(context: Activity) {
        if(context.isFinishing){
            return
        }
        if (Build.VERSION.SDK_INT >= 25) {
            if (PermissionUtil.hasPermission(context)) {
                initAndCreateIfNoExist(context)
            } else {
                mReqOverlayPermissionDlg = TaskDialog(context)
                mReqOverlayPermissionDlg!!.showCancelBtn(true)
                        .setNegativeButton(context.getString(R.string.cancel))
                        .setPositiveButton(context.getString(R.string.to_open_float_window_permission))
                        .setContent(context.getString(R.string.title_open_float_window))
                        .setTitle("")
                        .show()
                (mReqOverlayPermissionDlg as TaskDialog).setListener { dialog, index ->
                    if (index == 1) {
                        // Only index 1 starts the permission request; any other index leaves the
                        // window uncreated.
                        reqOverlayPermissionThenCreate(context)
                    }
                }
            }
        } else {
            initAndCreateIfNoExist(context)
        }
    }

    /**
     * 销毁打开悬浮窗权限dialog
     */
    fun releaseReqOverlayPermissionDlg() {
        // Dismisses only a visible dialog, then always drops the reference, so repeated calls do
        // nothing more.
        if (mReqOverlayPermissionDlg != null) {
            if (mReqOverlayPermissionDlg!!.isShowing) {
                mReqOverlayPermissionDlg!!.dismiss()
            }
            mReqOverlayPermissionDlg = null
        }
    }

    /**
     * 显示申请权限后，初始化FloatWindow
     */
    private fun reqOverlayPermissionThenCreate(context: Context) {
        // Success goes back through the existence check, so a window created in the meantime is
        // not built twice.
        ReqOverlayPermissionActivity.request(context, object : PermissionListener {
            override fun onSuccess() {
                initAndCreateIfNoExist(context)
            }

            override fun onFail() {
                ToastUtil.showToast(R.string.float_window_permission_denied)
            }
        })
    }

    /**
     * Prevents a second window: initAndCreate runs only when the untagged FloatWindow.get() lookup
     * returns null.
     */
    fun initAndCreateIfNoExist(context: Context) {
        if (FloatWindow.get() == null) {
            initAndCreate(context)
        }
    }

    fun initAndCreate(context: Context?) {
        if (context == null) {
            return
        }
        // Width and height both use FLOAT_QR_WIDTH, so the view is square. setX puts it at the
        // right edge: with a 132-px view on a 1080-px screen, x is 1080 - 132 = 948.
        val width = DensityUtil.dp2px(context, FLOAT_QR_WIDTH)
        val height = DensityUtil.dp2px(context, FLOAT_QR_WIDTH)
        val screenWidth = DensityUtil.getDisplayWidth(context)
        val screenHeight = DensityUtil.getDisplayHeight(context)
        val marginBottom = DensityUtil.dp2px(context, FLOAT_QR_BOTTOM_MARGIN)

        val view: View = LayoutInflater.from(context.applicationContext).inflate(R.layout.layout_float_qrcode, null)
        view.setOnClickListener(this)

        // Errors from building are logged instead of thrown, so the caller gets no window but no
        // crash.
        try{
            builder = FloatWindow.with(context.applicationContext)
                    .setView(view)
                    .setWidth(width) //设置悬浮控件宽高
                    .setHeight(height)
                    .setX(screenWidth - width)
                    .setY(screenHeight, 0.5f)
                    .setMoveType(3, 0, 0, marginBottom, marginBottom)
                    .setMoveStyle(500, BounceInterpolator())
                    .setViewStateListener(mViewStateListener)
                    .setPermissionListener(mPermissionListener)
                    .setDesktopShow(false)

            builder?.build()
        }catch (e:Exception){
            Log.e(TAG,"initAndCreate() catch: $e")
        }
    }

    /**
     * Passed to every window this helper builds; both callbacks only log.
     */
    private val mPermissionListener: PermissionListener = object : PermissionListener {
        override fun onSuccess() {
            Log.i(TAG, "onSuccess")
        }

        override fun onFail() {
            Log.i(TAG, "onFail")
        }
    }

    /**
     * Receives the window's state changes; each callback only writes a log line.
     */
    private val mViewStateListener: ViewStateListener = object : ViewStateListener {
        override fun onPositionUpdate(x: Int, y: Int) {
            Log.i(TAG, "onPositionUpdate: x=$x y=$y")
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

    /**
     * Background and foreground map straight to hide and show instead of destroying and rebuilding
     * the window.
     */
    fun onCameToBackground(){
        hideFloatWindow()
    }
    fun onCameToForeground(){
        showFloatWindow()
    }
    /**
     * Both show and hide do nothing while no window has been created.
     */
    fun showFloatWindow(){
        if(FloatWindow.get() != null) {
            FloatWindow.get().show()
        }
    }
    fun hideFloatWindow(){
        if(FloatWindow.get() != null) {
            FloatWindow.get().hide()
        }
    }
}
