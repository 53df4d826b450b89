/*
 * Base activity for scan screens that shows a camera preview above subclass content and hands
 * decoded text to the abstract discernSuccess. onPrepareView inflates the shared scan layout, adds
 * the subclass layout from onContentView and an optional header. On HHT5 or inner-machine devices
 * it hides the preview and shows a divider line instead of creating a scanner. Elsewhere initScan
 * builds a FastScan whose results, after RepeatScanUtils drops repeats, reach discernSuccess; text
 * arriving through onScanResult also passes handleQRCode first. onResume, onPause and onDestroy
 * drive the scanner lifecycle, and the lifecycle and light calls catch Throwable and only log it.
 */
package com.sf.scan.view;

import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sf.basebiz.bean.personal.CommonInfoUtils;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.FloatQueryHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.mvvmbase.view.activity.MvvmBaseActivity;
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel;
import com.sf.scan.R;
import com.sf.scan.lib.FastScan;
import com.sf.scan.lib.FastScanFactory;
import com.sf.scan.lib.IResult;
import com.tencent.mars.xlog.Log;

public abstract class MvvmBaseScanActivity<T extends BaseViewModel> extends MvvmBaseActivity implements CompoundButton.OnCheckedChangeListener {
    protected final String TASK_PAUSE_CAMERA = "collapseAppBar";

    /**
     * Subclasses set this themselves; this class only reads it in onDestroy.
     */
    protected T viewModel;
    protected View mContentView;
    protected View headContentView;
    protected SurfaceView mSurfaceView;
    protected ImageView ivScan;
    protected RelativeLayout mRlScanLayout;
    protected LinearLayout mLlScanRootLayout;
    protected LinearLayout mAppBarContainer;
    private ImageView ivCollapse;

    private CheckBox mCboLight;
    protected FastScan mFastScan;
    protected LinearLayout mLScanHeadLayout;

    private View vLineRoot;

    protected abstract void discernSuccess(String result);

    protected abstract void discernFailure(int state);

    protected abstract int onContentView();

    /**
     * A non-zero layout id is inflated into layoutHead and that container is shown; 0 means no
     * header.
     */
    protected int onGetHeadContentView() {
        return 0;
    }

    @Override
    protected void onRequestData() {
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_scan_scan;
    }

    @Override
    protected void onPrepareView() {
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        mCboLight = (CheckBox) findViewById(R.id.cboLight);
        mLlScanRootLayout = (LinearLayout) findViewById(R.id.layoutRoot);
        mRlScanLayout = (RelativeLayout) findViewById(R.id.rlScanLayout);
        ivScan = (ImageView) findViewById(R.id.ivScan);
        vLineRoot = findViewById(R.id.vLineRoot);
        // Subclass content is inflated without a parent, then added to layoutRoot filling both its
        // width and height.
        mContentView = inflater.inflate(onContentView(), null);
        mLlScanRootLayout.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mCboLight.setOnCheckedChangeListener(this);
        mLScanHeadLayout = (LinearLayout) findViewById(R.id.layoutHead);
        if (onGetHeadContentView() != 0) {
            mLScanHeadLayout.setVisibility(View.VISIBLE);
            headContentView = inflater.inflate(onGetHeadContentView(), mLScanHeadLayout, true);
        }
        ivCollapse = (ImageView) findViewById(R.id.iv_collapse);
        // On these devices no FastScan is created, so mFastScan stays null and the lifecycle,
        // pause and light methods skip it.
        if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
            mSurfaceView.setVisibility(View.GONE);
            mRlScanLayout.setVisibility(View.GONE);
            vLineRoot.setVisibility(View.VISIBLE);
        } else {
            initScan();
            if (vLineRoot.getVisibility() == View.VISIBLE) {
                vLineRoot.setVisibility(View.GONE);
            }
        }

        // Called on both branches, and onResume repeats it each time the screen returns.
        setScanEnable(true);
    }

    public void addScrollHeaderLayout(View headContentView) {
        // mAppBarContainer is not assigned in this class, so the view is added only after a
        // subclass sets it; otherwise the call does nothing.
        if (mAppBarContainer != null) {
            mAppBarContainer.addView(headContentView);
        }
    }

    public void setCollapseListener(View.OnClickListener listener) {
        // ivCollapse is found in onPrepareView, so call this after it. The scan area is hidden
        // before the caller's listener runs, and a null listener just hides it.
        ivCollapse.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                hideScanLayout();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    public void hideScanLayout() {
        // Hides all four scan views including the divider line, unlike
        // setScanLayoutVisibility(GONE), which shows the line.
        mRlScanLayout.setVisibility(View.GONE);
        vLineRoot.setVisibility(View.GONE);
        mSurfaceView.setVisibility(View.GONE);
        ivScan.setVisibility(View.GONE);
    }

    public void showScanLayout() {
        // Does nothing on devices without a camera preview, so their layout stays as onPrepareView
        // left it.
        if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
            return;
        }
        mRlScanLayout.setVisibility(View.VISIBLE);
        vLineRoot.setVisibility(View.VISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
        ivScan.setVisibility(View.VISIBLE);
    }

    public void showCollapseButton() {
        ivCollapse.setVisibility(View.VISIBLE);
    }

    /**
     * Only GONE and VISIBLE are handled, and any other value is ignored. Example: a screen that
     * starts with no scanner and calls this with VISIBLE gets one built here by initScan.
     */
    public void setScanLayoutVisibility(int visibility) {
        if (visibility == View.GONE) {
            if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
                return;
            } else {
                mSurfaceView.setVisibility(View.GONE);
                mRlScanLayout.setVisibility(View.GONE);
                vLineRoot.setVisibility(View.VISIBLE);
            }
        } else if (visibility == View.VISIBLE) {
            if (DeviceUtil.isModelHHT5() || DeviceUtil.isInnerMachine()) {
                return;
            }
            mSurfaceView.setVisibility(View.VISIBLE);
            mRlScanLayout.setVisibility(View.VISIBLE);
            vLineRoot.setVisibility(View.GONE);
            if (mFastScan == null) {
                initScan();
            }
        }
    }

    /**
     * 暂停相机
     */
    protected void pauseCamera() {
        // Lets subclasses stop the preview outside onPause; errors are logged and ignored.
        if (mFastScan != null) {
            try {
                mFastScan.onPause();
            } catch (Throwable e) {
                Log.e(TAG, "pauseCamera : exception -->" + e);
            }
        }
    }

    public boolean isScanLayoutVisibility() {
        // Reports only mRlScanLayout's state, so INVISIBLE counts as not visible.
        if (mRlScanLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    protected void initScan() {
        // Each call creates and registers a new scanner and restarts the line animation;
        // setScanLayoutVisibility calls it only while mFastScan is null.
        mFastScan = FastScanFactory.getFastScan(FastScanFactory.FAST_SCAN_B);
        mFastScan.onCreate(this);
        mFastScan.setIResult(new IResult() {
            @Override
            public void onSuccess(String result) {
                Log.i("ScanTag", "MvvmBaseScanActivity # scan result:" + result);
                try {
                    // Camera results skip handleQRCode. Exceptions from the repeat check or from
                    // subclass handling are logged and not rethrown.
                    if (RepeatScanUtils.isRepeatScan(result)) {
                        return;
                    }
                    discernSuccess(result);
                } catch (Exception e) {
                    Log.w("MvvmBaseScanActivity", "HTT6 scan error: " + e);
                }
            }

            @Override
            public void onFail(int state) {
                discernFailure(state);
            }

            @Override
            public void showProgress() {

            }

            @Override
            public void dimissProgress() {

            }
        });
        // Moves the scan line from the top of its parent to 90% of the parent's height over 6000
        // ms at constant speed, then jumps back and repeats forever.
        final TranslateAnimation mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(6000);
        mAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatMode(TranslateAnimation.RESTART);
        ivScan.startAnimation(mAnimation);
    }

    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);
        // Text delivered here by the base class goes through the same repeat filter, then through
        // handleQRCode, before discernSuccess.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        result = handleQRCode(result);
        discernSuccess(result);
    }


    /**
     * @param result 二维码扫描值
     * @return 处理后的结果
     * @Description 二维码扫描结果处理
     */
    private String handleQRCode(String result) {
        // Only text starting with this prefix is changed: it is split on '|', and the third field
        // replaces the result if it is a valid waybill number. Example: "GJXB|0|" splits into two
        // fields because split drops the trailing empty one, so baseArr[2] throws
        // ArrayIndexOutOfBoundsException, which is caught, and the original text is returned.
        String cpyLinkCode = "GJXB|0|";
        try {
            if (result.startsWith(cpyLinkCode)) {
                String[] baseArr = result.split("\\|");
                if (WayBillUtils.isWaybillNo(baseArr[2])) {
                    result = baseArr[2];
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("ScanTag", "MvvmBaseScanActivity handleQRCode error:" + e);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview on the SurfaceView each time the screen returns; a camera failure
        // is only logged, so the screen still opens.
        if (mFastScan != null) {
            try {
                mFastScan.onResume(mSurfaceView);
            } catch (Throwable e) {
                Log.e("ScanTag", "MvvmBaseScanActivity ScanOpenException:" + e);
            }
        }
        setScanEnable(true);
        // The floating query window is shown only if this activity's name is in the configured
        // list, while onPause hides it every time.
        if (CommonInfoUtils.getFloatQueryList() != null && CommonInfoUtils.getFloatQueryList().contains(getActivityName())) {
            FloatQueryHelper.Companion.getInstance().showFloatWindow();
        }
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
        FloatQueryHelper.Companion.getInstance().hideFloatWindow();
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
        // Observers registered against this activity are cleared only when a subclass has set
        // viewModel.
        if (viewModel != null) {
            viewModel.clearObservers(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a scanner, as on the camera-less devices, the light checkbox has no effect.
        if (mFastScan == null) {
            return;
        }
        if (buttonView.getId() == R.id.cboLight) {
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

    public void hideRootLine() {
        vLineRoot.setVisibility(View.GONE);
    }
}
