/*
 * Fragment form of the scanning screen. It builds the same scan layout inside rootView, inflating
 * an optional header and the subclass content, and on devices other than HHT5 and inner machines
 * it creates a camera scanner with a looping scan-line animation. Camera results pass through
 * onScanResult and handleQRCode to discernSuccess, and scan failures go to discernFailure. The
 * scanner is resumed and paused with the fragment and released in onDestroyView.
 */
package com.sf.scan.view;

import android.os.Bundle;
import android.view.LayoutInflater;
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

import com.sf.basebiz.base.BaseFragment;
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

public abstract class BaseScanFragment<V extends MvpIView, P extends MvpIPresenter<V>> extends BaseFragment<V, P> implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * Set on each onResume from whether an HID keyboard is attached to mContext.
     */
    protected boolean hasHID;
    private CheckBox mCboLight;
    private SurfaceView mSurfaceView;
    protected LinearLayout mLScanHeadLayout;
    protected LinearLayout mLlScanRootLayout;
    /**
     * Created in onPrepareView from mContext; this inflater and the view fields below stay null
     * until that call.
     */
    protected LayoutInflater inflater;
    protected View mContentView;
    protected View headContentView;
    private RelativeLayout mRlScanLayout;
    private ImageView ivScan;
    private View vLineRoot;
    /**
     * Stays null on HHT5 and inner devices; elsewhere initScan creates it, either during
     * onPrepareView or when setScanLayoutVisibility shows the layout again.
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
        // Base preparation runs first because rootView and mContext are used right after it.
        super.onPrepareView();
        this.inflater = LayoutInflater.from(mContext);
        HeaderSupplementUtils.clearData();
        this.mSurfaceView = (SurfaceView) rootView.findViewById(R.id.surfaceView);
        this.mCboLight = (CheckBox) rootView.findViewById(R.id.cboLight);
        this.mLScanHeadLayout = (LinearLayout) rootView.findViewById(R.id.layoutHead);
        this.mLlScanRootLayout = (LinearLayout) rootView.findViewById(R.id.layoutRoot);
        this.mRlScanLayout = (RelativeLayout) rootView.findViewById(R.id.rlScanLayout);
        this.ivScan = (ImageView) rootView.findViewById(R.id.ivScan);
        this.vLineRoot = (View) rootView.findViewById(R.id.vLineRoot);
        //设置固定头部
        if (onGetHeadContentView() != 0) {
            // The header area is only shown when a subclass returns a layout id, and the inflated
            // header is attached directly to mLScanHeadLayout.
            mLScanHeadLayout.setVisibility(View.VISIBLE);
            headContentView = inflater.inflate(onGetHeadContentView(), mLScanHeadLayout, true);
        }
        //设置动态视图
        mContentView = inflater.inflate(onContentView(), null);
        mLlScanRootLayout.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        //打开关闭扫描灯监听
        mCboLight.setOnCheckedChangeListener(this);
        // On these devices no scanner is created and the camera surface and frame are hidden.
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
        // Runs after both branches, so vLineRoot ends up hidden even where the branch above made
        // it visible.
        hideRootLine();
    }

    /**
     * Re-declared abstract so that every subclass must supply its own presenter.
     */
    @Override
    public abstract P createPresenter();

    protected abstract void discernSuccess(String result);

    protected abstract void discernFailure(int msg);

    /**
     * 动态扫描视图id
     *
     * @return
     */
    public abstract int onContentView();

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
        // Within this class it is only called when mFastScan is null; it replaces whatever the
        // field held.
        mFastScan = FastScanFactory.getFastScan(FastScanFactory.FAST_SCAN_B);
        mFastScan.onCreate(mContext);
        mFastScan.setIResult(new IResult() {

            @Override
            public void onSuccess(String barcode) {

                Log.i("ScanTag", "baseScanActivity # scan result:" + barcode);
                try {
                    // Errors from result handling, including the subclass's discernSuccess, are
                    // logged and dropped inside the scanner callback.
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

        // The scan line moves down by 0.9 of its own height over 6000 ms at constant speed, then
        // restarts, repeating without end.
        mPopWindowTranslateAnimation.setDuration(6000);
        mPopWindowTranslateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        mPopWindowTranslateAnimation.setInterpolator(new LinearInterpolator());
        mPopWindowTranslateAnimation.setRepeatMode(TranslateAnimation.RESTART);
        ivScan.startAnimation(mPopWindowTranslateAnimation);
    }

    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);
        // Base handling runs first, then handleQRCode normalises the text for the subclass.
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
        // For "GJXB|0|719994160003|1" the third part is returned if WayBillUtils accepts it as a
        // waybill number; other prefixes, rejected parts and short input such as "GJXB|0|" come
        // back unchanged.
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
    public void onResume() {
        super.onResume();
        if (mFastScan != null) {
            try {
                // A camera-open failure is logged and the fragment resumes without a working
                // camera.
                mFastScan.onResume(mSurfaceView);
            } catch (Throwable e) {
                Log.e("ScanTag", "BaseScanActivity ScanOpenException:" + e);
            }
        }
        setScanEnable(true);
        // Rechecked on every resume so a keyboard change made while paused is seen.
        hasHID = HIDInputUtil.hasHIDkeyboard(mContext);
    }

    @Override
    public void onPause() {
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
    public void onDestroyView() {
        // The scanner is created with the view in onPrepareView, so it is released with the view.
        super.onDestroyView();
        if (mFastScan != null) {
            try {
                mFastScan.onDestory();
            } catch (Throwable e) {
                Log.e(TAG, "onDestroy : exception -->" + e);
            }
        }

    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    //隐藏扫描得底部 [只显示摄像头]
    public void hideRootLine() {
        vLineRoot.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {

    }

    public void setScanLayoutVisibility(int mode) {
        // Any mode other than GONE or VISIBLE is ignored, and on HHT5 and inner devices both modes
        // return with no change.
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
            // Re-creates the scanner when absent but does not resume it; the scanner is resumed on
            // the next onResume.
            if (mFastScan == null) {
                initScan();
            }
        }
    }
}
