/*
 * Base for screens that show a camera scan preview, a torch toggle and a two-sided title selector.
 * It supplies the parent's content layout itself. onViewPrepare finds the preview views, inflates
 * the subclass layout from onContentView into layoutRoot, runs onStatusPrepare and then initScan.
 * initScan creates the FastScan and sends its results to discernSuccess or discernFailure.
 * onResume, onPause and onDestroy all forward to that same instance, so it must exist before the
 * first resume.
 */
package com.sf.leafnet.base;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sf.leafnet.custom.OldNetTitleSelector;
import com.sf.leafnet.oldnet.R;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.scan.lib.FastScan;
import com.sf.scan.lib.FastScanFactory;
import com.sf.scan.lib.IResult;
import com.sf.scan.lib.ScanOpenException;

/**
 *  Purpose: 基础扫描页面
 */
public abstract class SecurityCheckBaseScanActivity<V extends MvpIView, P extends MvpIPresenter<V>>
        extends SecurityCheckBaseActivity<V, P> implements CompoundButton.OnCheckedChangeListener, OldNetTitleSelector.CustomOnClickListener {


    private SurfaceView mSurfaceView;
    private RelativeLayout mLayoutScanPreview;
    protected RelativeLayout mLlScanRootLayout;
    private CheckBox mCboLight;
    protected View contentRootView;
    private FastScan mFastScan;
    private OldNetTitleSelector mOldNetTitleSelector;

    @Override
    protected int getContentRes() {
        // The parent inflates this layout during onCreate, before onViewPrepare, which is why the
        // lookups below find its views.
        return R.layout.activity_old_net_base_scan;
    }

    @Override
    protected void onViewPrepare() {
        mOldNetTitleSelector = (OldNetTitleSelector) findViewById(R.id.old_net_custom_selector);
        mSurfaceView = (SurfaceView) findViewById(R.id.old_net_surfaceView);
        mLayoutScanPreview = (RelativeLayout) findViewById(R.id.layoutScanPreview);
        mCboLight = (CheckBox) findViewById(R.id.cboLight);
        mLlScanRootLayout = (RelativeLayout) findViewById(R.id.layoutRoot);
        // Inflated with mContext, which the parent sets before it calls onViewPrepare.
        contentRootView = LayoutInflater.from(mContext).inflate(onContentView(), null);
        mLlScanRootLayout.addView(contentRootView, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mCboLight.setOnCheckedChangeListener(this);
        mOldNetTitleSelector.setCustomOnClickListener(this);
        // Runs after the subclass layout is attached and before the scanner is created, so
        // subclasses can style views here but cannot use the scanner yet.
        onStatusPrepare();
        // 初始化扫描
        initScan();
    }

    public void setRightTv(String message) {
        mOldNetTitleSelector.setRightText(message);
    }

    public void setLeftTv(String message) {
        mOldNetTitleSelector.setLeftText(message);
    }

    /**
     * Empty, so taps on the selector's left side do nothing unless a subclass overrides it.
     */
    @Override
    public void leftViewClick(View view) {

    }

    /**
     * Empty in the same way for the right side.
     */
    @Override
    public void rightViewClick(View view) {

    }

    /**
     * 基础的初始化方法
     */
    protected void initScan() {
        // An override of initScan must call this version. mFastScan is private, and the lifecycle
        // methods below call it without a null check.
        mFastScan = FastScanFactory.getFastScan(FastScanFactory.FAST_SCAN_B);
        mFastScan.onCreate(this);
        mFastScan.setIResult(new IResult() {
            @Override
            public void dimissProgress() {
            }

            @Override
            public void showProgress() {
            }

            @Override
            public void onSuccess(String result) {
                // Both result callbacks forward straight to abstract hooks, so each subclass
                // decides how a decoded code or an error code is handled.
                discernSuccess(result);
            }

            @Override
            public void onFail(int errorCode) {
                discernFailure(errorCode);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the scanner cannot open, the error is logged, the user is told, and the screen stays
        // open without a preview.
        try {
            // The surface is handed over on every resume, so the preview restarts after the screen
            // comes back from the background.
            mFastScan.onResume(mSurfaceView);
        } catch (ScanOpenException e) {
            e.printStackTrace();
            Toast.makeText(mContext, R.string.camera_exception, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after super.onPause on each pause, pairing with the onResume call above.
        mFastScan.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scanner last, after the parent's onDestroy has run.
        mFastScan.onDestory();
    }

    /**
     * 打开闪光灯
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only cboLight is registered with this listener here. The id check keeps any other button
        // that reuses the listener from switching the light.
        if (buttonView.getId() == R.id.cboLight) {

            if (isChecked) {
                mFastScan.openLight();
            } else {
                mFastScan.offLight();
            }

        }

    }

    /**
     * 扫描失败.
     */
    protected abstract void discernFailure(int errorCode);

    /**
     * 扫描成功的回调.
     */
    protected abstract void discernSuccess(String result);

    /**
     * Layout id for the subclass content. It is inflated and added as the last child of
     * layoutRoot.
     */
    protected abstract int onContentView();

    /**
     * 一些扫描样式的初始化.
     */
    protected abstract void onStatusPrepare();
}
