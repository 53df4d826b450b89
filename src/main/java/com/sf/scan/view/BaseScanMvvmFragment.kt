/*
 * Builds a scan screen that picks, per device, between a built-in scanner and a camera scanner and
 * hands decoded codes to subclasses. onPrepareView fills the view fields, inflates the subclass
 * head and content layouts, and either hides the camera views or calls initScan. initScan creates
 * a FastScan, whose IResult callback sends each result through onScanResult; handleQRCode may
 * reduce it to an inner waybill number before discernSuccess receives it. Failures go to
 * discernFailure. The resume, pause and destroy-view callbacks forward to the FastScan instance
 * and log any Throwable rather than rethrowing it.
 */
package com.sf.scan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils
import com.sf.baseutils.DeviceUtil
import com.sf.baseutils.HIDInputUtil
import com.sf.leafnet.mvvmbase.view.fragment.MvvmBaseFragment
import com.sf.scan.R
import com.sf.scan.lib.FastScan
import com.sf.scan.lib.FastScanFactory
import com.sf.scan.lib.IResult
import com.tencent.mars.xlog.Log

abstract class BaseScanMvvmFragment : MvvmBaseFragment(), CompoundButton.OnCheckedChangeListener {
    private val TAG = "BaseScanMvvmFragment"
    // 扫描设备是否具有外接键盘
    private var hasHID = false

    // 分层布局 内容采用xml布局
    protected var mContentView: View? = null
    protected var inflater: LayoutInflater? = null

    // 扫描相关组件
    private var mFastScan: FastScan? = null
    private var mLScanHeadLayout: LinearLayout? = null
    private var mLlScanRootLayout: LinearLayout? = null
    private var mRlScanLayout: RelativeLayout? = null
    private var vLineRoot: View? = null
    private var ivScan: ImageView? = null
    private var mSurfaceView: SurfaceView? = null
    private var mCboLight: CheckBox? = null
    fun hideRootLine(){
        vLineRoot?.visibility = View.GONE
    }

    override fun onGetContentView(): Int {
        return R.layout.act_scan_scan
    }

    override fun onPrepareView() {
        super.onPrepareView()

        inflater = LayoutInflater.from(mContext)

        HeaderSupplementUtils.clearData()

        mSurfaceView = rootView?.findViewById(R.id.surfaceView)
        mCboLight = rootView?.findViewById(R.id.cboLight)
        mLScanHeadLayout = rootView?.findViewById(R.id.layoutHead)
        mLlScanRootLayout = rootView?.findViewById(R.id.layoutRoot)
        mRlScanLayout = rootView?.findViewById(R.id.rlScanLayout)
        ivScan = rootView?.findViewById(R.id.ivScan)
        vLineRoot = rootView?.findViewById(R.id.vLineRoot)
        // 自定义顶部
        if (onGetHeadContentView() != 0) {
            mLScanHeadLayout?.visibility = View.VISIBLE
            // With attachToRoot set to true, inflate returns the parent layout, so this holds
            // mLScanHeadLayout rather than the inflated child.
            headContentView = inflater?.inflate(
                onGetHeadContentView(), mLScanHeadLayout, true
            )
        }

        // 内容区域
        mContentView = onContentView()
        // Both -1 values are MATCH_PARENT, so the subclass content fills the root layout.
        mLlScanRootLayout?.addView(mContentView, LinearLayout.LayoutParams(-1, -1))

        // 底部扫描斗
        mCboLight?.setOnCheckedChangeListener(this)

        // On these devices no FastScan is created, so every later mFastScan call in the lifecycle
        // methods is skipped.
        if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
            mSurfaceView?.visibility = View.GONE
            mRlScanLayout?.visibility = View.GONE
            vLineRoot?.visibility = View.VISIBLE
            setScanEnable(true)
        } else {
            initScan()
            //设置行
            if (vLineRoot != null && vLineRoot!!.visibility == View.VISIBLE) {
                vLineRoot?.visibility = View.GONE
            }
        }
        hideRootLine()
    }

    var headContentView: View? = null

    /**
     * 获取当前扫描结果
     *
     * @param scanBarCode
     */
    override fun onScanResult(scanBarCode: String?) {
        super.onScanResult(scanBarCode)
        // A result is normalised before subclasses see it, so discernSuccess may receive only the
        // extracted waybill number.
        val handleQRCode = handleQRCode(scanBarCode)
        discernSuccess(handleQRCode)
    }

    open fun onGetHeadContentView(): Int {
        return 0
    }

    abstract fun onContentView(): View

    override fun onPrepareData(savedInstanceState: Bundle?) {}

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {}

    abstract fun discernSuccess(result: String?)

    protected abstract fun discernFailure(errorCode: Int)

    fun showErrorMsg(errorCode: String?, errorMsg: String?) {
    }

    // 控制扫描布局可见性
    fun setScanLayoutVisibility(visibility: Int) {
        // The !! calls require onPrepareView to have run first. Values other than GONE and
        // VISIBLE, such as INVISIBLE, change nothing.
        when (visibility) {
            View.GONE -> {
                if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
                    // 内置扫描设备不显示相机布局
                }else{
                    mSurfaceView!!.visibility = View.GONE
                    mRlScanLayout!!.visibility = View.GONE
                    vLineRoot!!.visibility = View.VISIBLE
                }
            }
            View.VISIBLE -> {
                if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
                    // 内置扫描设备不显示相机布局
                }else{
                    mSurfaceView!!.visibility = View.VISIBLE
                    mRlScanLayout!!.visibility = View.VISIBLE
                    vLineRoot!!.visibility = View.GONE
                    // The camera is created lazily here, so showing the layout again does not
                    // create a second FastScan.
                    if (mFastScan == null) {
                        initScan()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mFastScan != null) {
            try {
                // The scanner is given the surface on each resume, after any pause.
                mFastScan!!.onResume(mSurfaceView)
            } catch (e: Throwable) {
                Log.e("ScanTag", "BaseScanActivity ScanOpenException:$e")
            }
        }
        setScanEnable(true)
        // Read again on each resume, so a keyboard attached while the fragment was paused is
        // picked up.
        hasHID = HIDInputUtil.hasHIDkeyboard(mContext)
    }

    override fun onPause() {
        super.onPause()
        if (mFastScan != null) {
            try {
                mFastScan!!.onPause()
            } catch (e: Throwable) {
                Log.e(TAG, "onPause : exception -->$e")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mFastScan != null) {
            try {
                mFastScan!!.onDestory()
            } catch (e: Throwable) {
                Log.e(TAG, "onDestroy : exception -->$e")
            }
        }
    }

    /**
     * For "GJXB|0|A|B", the split gives four parts and "A" is returned if WayBillUtils accepts it.
     * For "GJXB|0|", the trailing empty part is dropped, leaving two parts, so split[2] throws.
     * The exception is caught and the input comes back unchanged, as it does for null or other
     * prefixes.
     */
    private fun handleQRCode(srcCode: String?): String? {
        var code = srcCode
        try {
            if (srcCode != null && srcCode.startsWith("GJXB|0|")) {
                val split = srcCode.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (WayBillUtils.isWaybillNo(split[2])) {
                    code = split[2]
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.e("ScanTag", "BaseScanActivity handleQRCode error:$e")
        }
        return code
    }

    /**
     * 打开HTT6相机
     */
    open fun initScan() {
        // Subclasses may override this. The base version uses scanner type FAST_SCAN_B and
        // registers the callbacks before starting the scan-line animation.
        mFastScan = FastScanFactory.getFastScan(FastScanFactory.FAST_SCAN_B)
        mFastScan?.onCreate(mContext)
        mFastScan?.setIResult(object : IResult {
            override fun onSuccess(result: String) {
                Log.i("ScanTag", "baseScanActivity # scan result:$result")
                try {
                    // Exceptions thrown while a subclass handles the result are logged, so they do
                    // not escape the scanner callback.
                    onScanResult(result)
                } catch (e: java.lang.Exception) {
                    Log.w("BaseScanActivity", "HTT6 scan error: $e")
                }
            }

            override fun onFail(errorCode: Int) {
                discernFailure(errorCode)
            }

            override fun showProgress() {}
            override fun dimissProgress() {}
        })

        // This moves ivScan vertically from the top to 90% of its parent's height, while the
        // horizontal position stays fixed.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0.9f
        )
        animation.duration = 6000
        // A repeat count of -1 is Animation.INFINITE, and repeat mode 1 is Animation.RESTART, so
        // each six-second sweep starts again from the top.
        animation.repeatCount = -1
        animation.interpolator = LinearInterpolator()
        animation.repeatMode = 1
        ivScan?.startAnimation(animation)
    }
}
