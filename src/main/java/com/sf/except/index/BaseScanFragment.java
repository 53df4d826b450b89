/*
 * Base MVP fragment that places subclass content under a SurfaceView-based FastScan scanner inside
 * the frg_scan_scan layout. onPrepareView binds the views and inflates the subclass layout from
 * onScanContentView into the scan root. On HHT5 or inner-machine devices it hides the preview and
 * scan frame and calls setScanEnable instead; on other devices it starts FastScan with a looping
 * scan-line animation. Results from FastScan and from onScanResult both reach the subclass through
 * discernSuccess, and FastScan failures go through discernFailure. The lifecycle overrides resume,
 * pause and destroy the scanner, and the show/hide methods switch between the scan frame and
 * vLineRoot.
 */
package com.sf.except.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.baseutils.DeviceUtil;
import com.sf.except.view.RootLayoutBehavior;
import com.sf.leafnet.indexui.R;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.scan.lib.FastScan;
import com.sf.scan.lib.FastScanFactory;
import com.sf.scan.lib.IResult;
import com.tencent.mars.xlog.Log;

public abstract class BaseScanFragment<V extends MvpIView, P extends MvpIPresenter<V>> extends BaseFragment<V,P> implements CompoundButton.OnCheckedChangeListener {

    protected SurfaceView mSurfaceView;
    private CheckBox mCboLight;
    protected LinearLayout mLlScanRootLayout;
    protected View mContentView;
    /**
     * Set in onCreate and used by onPrepareView to inflate the subclass content.
     */
    private LayoutInflater inflater;
    /**
     * Stays null until initScan runs, which this class never does on HHT5 or inner-machine
     * devices, so every use of it is null-checked.
     */
    protected FastScan mFastScan;

    protected LinearLayout mNotScrollLayout;
    protected CoordinatorLayout mScanRootContainer;
    protected LinearLayout mAppBarContainer;
    protected AppBarLayout mAppbarLayout;

    private View vLineRoot;
    protected RelativeLayout mRlScanLayout;
    protected ImageView ivScan;
    private ImageView ivCollapse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.frg_scan_scan;
    }

    protected abstract int onContentView();

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        mSurfaceView = rootView.findViewById(R.id.surfaceView);
        mCboLight = rootView.findViewById(R.id.cboLight);
        mLlScanRootLayout = rootView.findViewById(R.id.layoutRoot);
        mNotScrollLayout = rootView.findViewById(R.id.ll_not_scroll_container);
        mScanRootContainer = rootView.findViewById(R.id.cl_scan_root_container);
        mAppBarContainer = rootView.findViewById(R.id.ll_appbar_container);
        mAppbarLayout = rootView.findViewById(R.id.app_bar_layout);
        mRlScanLayout = rootView.findViewById(R.id.rlScanLayout);
        ivScan = rootView.findViewById(R.id.ivScan);
        ivCollapse = rootView.findViewById(R.id.iv_collapse);
        vLineRoot = rootView.findViewById(R.id.vLineRoot);

        // Inflated without a parent and then added with MATCH_PARENT params, so any layout params
        // on the root of the subclass layout are replaced.
        mContentView = inflater.inflate(onScanContentView(),null);
        mLlScanRootLayout.addView(mContentView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        mCboLight.setOnCheckedChangeListener(this);
        // These devices skip the camera preview entirely: the frame and surface are hidden,
        // vLineRoot takes their place and scanning is enabled through the base class.
        if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
            mSurfaceView.setVisibility(View.GONE);
            mRlScanLayout.setVisibility(View.GONE);
            vLineRoot.setVisibility(View.VISIBLE);
            setScanEnable(true);
        } else {
            initScan();
            if (vLineRoot.getVisibility() == View.VISIBLE) {
                vLineRoot.setVisibility(View.GONE);
            }
        }

        // Installs the default collapse handler, so the collapse button hides the scan area even
        // if a subclass never sets a listener.
        setCollapseListener(null);
        // Runs last, so subclasses see every bound view and the scanner already set up.
        scanView();
    }

    /**
     * 扫描控制view
     */
    protected abstract void scanView();

    /**
     * 启用AppBarLayout滚动功能
     */
    public void enableAppBarLayoutScrollable() {
        //将mNotScrollLayout从mScanRootContainer中移除
        mScanRootContainer.removeView(mNotScrollLayout);
        // Android forbids adding a view that still has a parent, so the views held by
        // mNotScrollLayout are detached here before being re-added; a second call would re-add
        // views already inside mScanRootContainer and throw.
        mNotScrollLayout.removeAllViews();
        //将mAppbarLayout添加到mScanRootContainer中
        mScanRootContainer.addView(mAppbarLayout);

        //将mLlScanRootLayout从mNotScrollLayout中移除，并添加到mScanRootContainer中
        CoordinatorLayout.LayoutParams contentParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.setBehavior(new RootLayoutBehavior());
        mScanRootContainer.addView(mLlScanRootLayout, contentParams);
    }

    /**
     * 给ScrollContainer添加布局
     */
    public void addScrollHeaderLayout(View scrollHeaderView) {
        // findViewById returns null when the layout has no such id, and then the header is
        // silently dropped.
        if (mAppBarContainer != null) {
            mAppBarContainer.addView(scrollHeaderView);
        }
    }

    /**
     * 设置新版本扫描框背景
     */
    public void setNewScanLayoutBackground() {
        mRlScanLayout.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ic_scan_bg_new));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivScan.getLayoutParams();
        // The float dimension is added and then narrowed back to int, so a 25.6px dimension widens
        // each margin by 25; calling this twice adds it twice.
        params.leftMargin += getResources().getDimension(R.dimen.x25);
        params.rightMargin += getResources().getDimension(R.dimen.x25);
    }

    /**
     * 设置扫描收缩监听
     */
    public void setCollapseListener(final View.OnClickListener listener) {
        ivCollapse.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The scan area is hidden before the caller's listener runs, so the listener
                // already sees it collapsed.
                hideScanLayout();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * 隐藏扫描
     */
    public void hideScanLayout() {
        mRlScanLayout.setVisibility(View.GONE);
        vLineRoot.setVisibility(View.GONE);
        mSurfaceView.setVisibility(View.GONE);
        ivScan.setVisibility(View.GONE);
        // Unchecking fires onCheckedChanged only when the box was checked, which then switches the
        // light off.
        mCboLight.setChecked(false);
    }

    /**
     * 设置闪光灯开关状态
     */
    public void hideCboLight(boolean isChecked) {
        // Changing the checked state drives onCheckedChanged, which turns the light on or off.
        mCboLight.setChecked(isChecked);
    }

    public void showScanLayout() {
        // Does nothing on HHT5 or inner-machine devices, because there is no camera frame to show.
        if (!(DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine())) {
            mRlScanLayout.setVisibility(View.VISIBLE);
            vLineRoot.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.VISIBLE);
            ivScan.setVisibility(View.VISIBLE);
        }
    }

    public void showCollapseButton() {
        ivCollapse.setVisibility(View.VISIBLE);
    }

    /**
     * 设置扫描框显示或隐藏
     */
    public void setScanLayoutVisibility(int visibility) {
        // Only GONE and VISIBLE are handled; INVISIBLE or any other value leaves the views
        // unchanged.
        if (View.GONE == visibility) {
            if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) return;
            mSurfaceView.setVisibility(View.GONE);
            mRlScanLayout.setVisibility(View.GONE);
            vLineRoot.setVisibility(View.VISIBLE);
        } else if (View.VISIBLE == visibility) {
            if (!(DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine())) {
                mSurfaceView.setVisibility(View.VISIBLE);
                mRlScanLayout.setVisibility(View.VISIBLE);
                vLineRoot.setVisibility(View.GONE);
                // The first time the frame is shown the scanner is created lazily; after that it
                // is only resumed on the existing surface.
                if (mFastScan == null) initScan();
                else resume();
            }
        }
    }

    private void resume() {
        try {
            if (mFastScan != null) mFastScan.onResume(mSurfaceView);
        } catch (Throwable e) {
            Log.e("ScanTag", "BaseScanActivity ScanOpenException:" + e);
        }
    }

    /**
     * Reflects only the scan frame, not the SurfaceView or vLineRoot.
     */
    public boolean isScanLayoutVisibility() {
        return mRlScanLayout.getVisibility() == View.VISIBLE;
    }

    protected abstract int onScanContentView();

    protected void initScan() {
        // Each call builds a new scanner and replaces mFastScan.
        mFastScan = FastScanFactory.getFastScan(FastScanFactory.FAST_SCAN_B);
        mFastScan.onCreate(mContext);
        mFastScan.setIResult(new IResult() {
            @Override
            public void onSuccess(final String result) {
                Log.i("ScanTag", "baseScanActivity # scan result:" + result);
                // Exceptions thrown by the subclass while handling a FastScan result are logged
                // and dropped here, unlike on the onScanResult path.
                try {
                    discernSuccess(result);
                } catch (Exception e) {
                    Log.w("BaseScanActivity", "HTT6 scan error: " + e);
                }
            }

            @Override
            public void onFail(int errorType) {
                discernFailure(errorType);
            }

            @Override
            public void showProgress() {}

            @Override
            public void dimissProgress() {}
        });

        // The scan line moves from the top of its parent down to 90% of the parent height over 6
        // seconds; a repeat count of -1 means it loops forever, and RESTART jumps it back to the
        // top each time.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.90f);
        animation.setDuration(6000);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.RESTART);
        ivScan.startAnimation(animation);
    }

    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);
        // Results from this path are unwrapped by handleQRCode first, and any exception from
        // discernSuccess propagates to the caller.
        discernSuccess(handleQRCode(result));
    }

    private String handleQRCode(String result) {
        try {
            // For "GJXB|0|A|B" the split gives ["GJXB","0","A","B"], and "A" replaces the result
            // only if WayBillUtils accepts it as a waybill number. For "GJXB|0|" alone, split
            // drops the trailing empty field, so values[2] throws and the raw text is kept. A null
            // result is not caught here.
            if (result.startsWith("GJXB|0|")) {
                String[] values = result.split("\\|");
                String value = values[2];
                if (WayBillUtils.isWaybillNo(value)) {
                    result = value;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("ScanTag", "BaseScanActivity handleQRCode error:" + e);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The scanner has to be reattached to the surface on every resume; open failures are
            // logged instead of crashing the fragment.
            if (mFastScan != null) mFastScan.onResume(mSurfaceView);
        } catch (Throwable e) {
            Log.e("ScanTag", "BaseScanActivity ScanOpenException:" + e);
        }
        if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
            // Scanning is re-enabled on every resume for these devices, because they have no
            // camera scanner to resume.
            setScanEnable(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mFastScan != null) mFastScan.onPause();
        } catch (Throwable e) {
            Log.e(TAG, "onPause : exception -->" + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // onDestory is the FastScan method name; errors while releasing are only logged.
            if (mFastScan != null) mFastScan.onDestory();
        } catch (Throwable e) {
            Log.e(TAG, "onDestroy : exception -->" + e);
        }
    }

    /**
     * 成功回调
     */
    protected abstract void discernSuccess(String result);

    /**
     * 失败回调
     */
    protected abstract void discernFailure(int errorType);

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Without a FastScan scanner, as on HHT5 or inner-machine devices, toggling the box
            // has no effect.
            if ((mFastScan != null) && (buttonView.getId() == R.id.cboLight)) {
                if (isChecked) {
                    mFastScan.openLight();
                } else {
                    mFastScan.offLight();
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "onCheckedChanged : exception -->" + e);
        }
    }

    public void hideRootLine() {
        // Hides only vLineRoot; the other scan views keep their current visibility.
        vLineRoot.setVisibility(View.GONE);
    }
}
