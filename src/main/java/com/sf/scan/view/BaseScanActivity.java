/*
 * Base scanning screen that subclasses fill with their own layouts and that hands each decoded
 * barcode to discernSuccess. onPrepareView inflates an optional header and the required content
 * layout into a shared scan layout. It then starts a camera scanner with a looping scan-line
 * animation or, on HHT5 and inner devices, hides the camera area. Barcodes arrive two ways: camera
 * results pass through onScanResult and handleQRCode, while keystrokes from an attached HID
 * keyboard are buffered in dispatchKeyEvent and flushed on Enter. The scanner follows the
 * activity's resume, pause and destroy, and can be closed and reopened by hand.
 */
package com.sf.scan.view;

import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.HIDInputUtil;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.scan.R;
import com.sf.scan.lib.FastScan;
import com.sf.scan.lib.FastScanFactory;
import com.sf.scan.lib.IResult;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

/**
 * 扫描基础类
 *
 */

public abstract class BaseScanActivity<V extends MvpIView, P extends MvpIPresenter<V>> extends BaseActivity<V, P> implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * Refreshed on every onResume; while true, dispatchKeyEvent consumes key events and collects
     * their codes in scannedCodes until Enter.
     */
    protected boolean hasHID;
    private CheckBox mCboLight;
    private SurfaceView mSurfaceView;
    protected LinearLayout mLScanHeadLayout;
    protected LinearLayout mLlScanRootLayout;
    protected View headContentView;
    private RelativeLayout mRlScanLayout;
    private ImageView ivScan;
    private View vLineRoot;
    /**
     * Stays null on HHT5 and inner devices, and again after the no-argument
     * setScanLayoutVisibility releases it, so each use checks for null first.
     */
    private FastScan mFastScan;

    //hid
    private ArrayList<Integer> scannedCodes = new ArrayList<>();

    @Override
    protected int onGetContentView() {
        return R.layout.act_scan_scan;
    }

    @Override
    protected void onPrepareView() {
        HeaderSupplementUtils.clearData();
        this.mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        this.mCboLight = (CheckBox) findViewById(R.id.cboLight);
        this.mLScanHeadLayout = (LinearLayout) findViewById(R.id.layoutHead);
        this.mLlScanRootLayout = (LinearLayout) findViewById(R.id.layoutRoot);
        this.mRlScanLayout = (RelativeLayout) findViewById(R.id.rlScanLayout);
        this.ivScan = (ImageView) findViewById(R.id.ivScan);
        this.vLineRoot = (View) findViewById(R.id.vLineRoot);
        //设置固定头部
        if (onGetHeadContentView() != 0) {
            // The header area is only shown when a subclass returns a layout id; inflating with
            // attachToRoot true adds the header straight into mLScanHeadLayout.
            mLScanHeadLayout.setVisibility(View.VISIBLE);
            headContentView = inflater.inflate(onGetHeadContentView(), mLScanHeadLayout, true);
        }
        //设置动态视图
        mContentView = inflater.inflate(onContentView(), null);
        // The subclass content fills the whole root layout in both directions.
        mLlScanRootLayout.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        //打开关闭扫描灯监听
        mCboLight.setOnCheckedChangeListener(this);
        // On these devices no scanner is created, so mFastScan stays null and the camera surface
        // and scan frame are hidden.
        if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
            mSurfaceView.setVisibility(View.GONE);
            mRlScanLayout.setVisibility(View.GONE);
            vLineRoot.setVisibility(View.VISIBLE);
        } else {
            //初始化扫描
            initScan();
            if (vLineRoot.getVisibility() == View.VISIBLE) {

                vLineRoot.setVisibility(View.GONE);
            }
        }
        setScanEnable(true);//设置可扫描
        // Runs after both branches, so vLineRoot ends up hidden even on the HHT5/inner path that
        // just made it visible.
        hideRootLine();
    }

    /**
     * Any mode other than GONE or VISIBLE is ignored, and on HHT5 and inner devices both modes
     * return with no change. VISIBLE re-creates a released scanner through initScan but does not
     * resume it; manualOpenScanner does that step.
     */
    public void setScanLayoutVisibility(int mode) {
        if (mode == View.GONE) {
            if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
                return;
            }
            mSurfaceView.setVisibility(View.GONE);
            mRlScanLayout.setVisibility(View.GONE);
            vLineRoot.setVisibility(View.VISIBLE);
        } else if (mode == View.VISIBLE) {
            if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
                return;
            }
            mSurfaceView.setVisibility(View.VISIBLE);
            mRlScanLayout.setVisibility(View.VISIBLE);
            vLineRoot.setVisibility(View.GONE);
            if(mFastScan==null){
                initScan();
            }
        }
    }

    /**
     * 拦截按键返回处理
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (hasHID) {
            // Only first, non-repeated key-ups of keys other than Enter are stored, so each
            // keystroke counts once; Enter's key-down ends the barcode. Other events, such as
            // normal key-downs and Enter's key-up, go on to super.
            if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getRepeatCount() == 0
                    && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {

                scannedCodes.add(event.getKeyCode());
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
                    .getAction() == KeyEvent.ACTION_DOWN) {
                // HID input goes straight to discernSuccess and skips handleQRCode. The buffer is
                // cleared afterwards so the next barcode starts empty; an Enter with nothing
                // buffered delivers an empty string.
                String barcode = handleKeyCodes();
                Log.i("ScanTag", "hid input:" + barcode);
                discernSuccess(barcode);
                scannedCodes.clear();
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private String handleKeyCodes() {
        StringBuilder ret = new StringBuilder();
        for (Integer code : scannedCodes) {
            // Codes are turned back into characters in the order they arrived, one character per
            // stored code.
            ret.append(HIDInputUtil.keyCodeToChar(code, true));
        }
        return ret.toString();
    }

    protected abstract void discernSuccess(String result);

    protected abstract void discernFailure(int msg);

    /**
     * 动态扫描视图id
     *
     * @return
     */
    protected abstract int onContentView();

    /**
     * 头部信息
     *
     * @return
     */
    protected int onGetHeadContentView() {
        return 0;
    }

    /**
     * 初始化扫描动画
     */
    protected void initScan() {
        // Replaces whatever mFastScan holds; within this class it is only called when no scanner
        // exists.
        mFastScan = FastScanFactory.getFastScan(FastScanFactory.FAST_SCAN_B);
        mFastScan.onCreate(this);
        mFastScan.setIResult(new IResult() {

            @Override
            public void onSuccess(String barcode) {

                Log.i("ScanTag", "baseScanActivity # scan result:" + barcode);
                try {
                    // Exceptions from handling the result, including a subclass's discernSuccess,
                    // are logged and dropped so they never leave the scanner callback.
                    onScanResult(barcode);
                } catch (Exception e) {
                    Log.w("BaseScanActivity", "HTT6 scan error: " + e);
                }
            }

            @Override
            public void onFail(int type) {
                discernFailure(type);
            }

            @Override
            public void dimissProgress() {

            }

            @Override
            public void showProgress() {

            }
        });
        //设置扫描动画
        TranslateAnimation mPopWindowTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.9f);

        // The animation moves ivScan down from its own top by 0.9 of its own height over 6000 ms
        // at constant speed, then jumps back and repeats without end.
        mPopWindowTranslateAnimation.setDuration(6000);
        mPopWindowTranslateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        mPopWindowTranslateAnimation.setInterpolator(new LinearInterpolator());
        mPopWindowTranslateAnimation.setRepeatMode(TranslateAnimation.RESTART);
        ivScan.startAnimation(mPopWindowTranslateAnimation);
    }

    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);
        // Base handling runs first, then the text is normalised by handleQRCode before the
        // subclass sees it.
        discernSuccess(handleQRCode(result));
    }

    /**
     * 处理二维码识别返回
     * GJXB|0|719994160003|1
     *
     * @param s
     * @return
     */
    private String handleQRCode(String s) {
        // For "GJXB|0|719994160003|1" the split gives four parts, and the third is returned if
        // WayBillUtils accepts it as a waybill number. Otherwise, or for any other prefix, the
        // input comes back unchanged. "GJXB|0|" alone splits into two parts because trailing empty
        // strings are dropped, so ss[2] throws, the error is logged and the input is returned.
        try {
            if (s.startsWith("GJXB|0|")) {
                String[] ss = s.split("\\|");
                if (WayBillUtils.isWaybillNo(ss[2]))
                    return ss[2];
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("ScanTag", "BaseScanActivity handleQRCode error:" + e);
        }
        return s;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mFastScan != null) {
            try {
                // Opening the camera can throw; the error is only logged, so the screen still
                // resumes without a working camera.
                mFastScan.onResume(mSurfaceView);
            } catch (Throwable e) {
                Log.e("ScanTag", "BaseScanActivity ScanOpenException:" + e);
            }
        }
        setScanEnable(true);
        // Checked on every resume, so a keyboard attached or removed while the activity was paused
        // is picked up.
        hasHID = HIDInputUtil.hasHIDkeyboard(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFastScan != null) {
            try {
                mFastScan.onPause();
            } catch (Throwable e) {
                Log.e(TAG, "onPause : exception -->" + e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFastScan != null) {
            try {
                mFastScan.onDestory();
            } catch (Throwable e) {
                Log.e(TAG, "onDestroy : exception -->" + e);
            }
        }

    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only the light checkbox switches the scanner's light, and nothing happens when no
        // scanner exists; failures are logged.
        if (mFastScan != null && buttonView.getId() == R.id.cboLight) {
            try {
                if (isChecked) {
                    mFastScan.openLight();
                } else {
                    mFastScan.offLight();
                }
            } catch (Throwable e) {
                Log.e(TAG, "onCheckedChanged : exception -->" + e);
            }
        }
    }

    //隐藏扫描得底部 [只显示摄像头]
    public void hideRootLine() {
        vLineRoot.setVisibility(View.GONE);
    }

    /**
     * Closes the scanner by hand: it pauses, destroys and clears the scanner, then hides the
     * camera area. A pause failure is logged and destruction still goes ahead. If onDestory
     * throws, mFastScan stays set and the layout stays visible. The call does nothing when no
     * scanner exists.
     */
    public void setScanLayoutVisibility() {
        if (mFastScan != null) {
            try {
                mFastScan.onPause();
            } catch (Exception e) {
                Log.e(TAG, "manualCloseScanner onPause : exception -->" + e);
            }
            try {
                mFastScan.onDestory();
                mFastScan = null;
                setScanLayoutVisibility(View.GONE);
            } catch (Throwable e) {
                Log.e(TAG, "manualCloseScanner onDestroy : exception -->" + e);
            }
        }
    }

    public void manualOpenScanner() {
        // Shows the camera area, re-creating the scanner if needed, then resumes it on the
        // surface. On HHT5 and inner devices the first call returns early and mFastScan stays
        // null, so nothing is resumed.
        setScanLayoutVisibility(View.VISIBLE);
        if (mFastScan != null) {
            try {
                mFastScan.onResume(mSurfaceView);
            } catch (Exception e) {
                Log.e(TAG, "mFastScan.onResume error." + e.getMessage());
            }
        }
    }
}
