/*
 * Adapts IScanLifyCycle to FastScan by forwarding each lifecycle and light call to it. FastScan is
 * created in onCreate, so onCreate must run before any other method.
 */
package com.caldalor.scan.b;

import android.content.Context;
import android.view.SurfaceView;

import com.caldalor.scan.b.inter.IScanLifyCycle;
import com.caldalor.scan.b.inter.IScanResult;

/**
 * 快速集成B扫类
 */
@Deprecated
public class DdScanLifyCycle implements IScanLifyCycle {

    private Context mContext;
    private FastScan mFastScan;
    private IScanResult mCallback;

    /**
     * Leaves the callback null, and FastScan then receives null.
     */
    public DdScanLifyCycle(Context context) {
        this.mContext = context;
    }

    public DdScanLifyCycle(Context context, IScanResult mCallback) {
        this.mContext = context;
        this.mCallback = mCallback;
    }

    @Override
    public void onCreate() {
        mFastScan = new FastScan(mContext, mCallback);
        // These two code-type ids are handed to FastScan unchanged.
        mFastScan.onCreate(new int[]{261, 262}); //设置要扫的二维码类型
    }

    @Override
    public void onResume(SurfaceView surfaceView) throws OpenDdScanException {
        mFastScan.onResume(surfaceView);
    }

    @Override
    public void onPause() {
        mFastScan.onPause();
    }

    @Override
    public void onDestory() {
        mFastScan.onDestory();
    }


    @Override
    public void openLight() {
        mFastScan.openLight();

    }

    @Override
    public void offLight() {
        mFastScan.offLight();

    }
}
