/*
 * Forwards each scan lifecycle call to an IFastScan implementation that the constructor creates by
 * reflection from the given class. Most calls are wrapped so that an exception is logged instead
 * of thrown. onCreate, setIResult and setCropView are not wrapped.
 */
package com.sf.scan.lib;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.tencent.mars.xlog.Log;

public final class FastScan {
    private IFastScan mIFastScan;
    private String TAG = "FastScan";

    protected FastScan(Class<? extends IFastScan> clazz) {
        try {
            // The class needs a public no-argument constructor. If creation fails, the error is
            // only logged and mIFastScan stays null.
            mIFastScan = clazz.newInstance();
        } catch (Exception e) {
            Log.e("ScanTag", "FastScan : exception -->" + e);
        }

    }

    public void onCreate(Context context) {
        mIFastScan.onCreate(context);
    }

    public void onResume(SurfaceView surfaceView) throws ScanOpenException {
        // Every exception, ScanOpenException included, is caught and logged here. Callers
        // therefore learn of an open failure only through IResult.onFail.
        try {
            mIFastScan.onResume(surfaceView);
        } catch (Exception e) {
            Log.i(TAG, " scan openLight ");
        }
    }

    public void onPause() {
        try {
            mIFastScan.onPause();
        } catch (Exception e) {
            Log.i(TAG, " scan onPause ");
        }
    }

    public void onDestory() {
        try {
            mIFastScan.onDestory();
        } catch (Exception e) {
            Log.i(TAG, " scan onDestory ");
        }
    }

    public void setIResult(IResult mIResult) {
        mIFastScan.setIResult(mIResult);
    }

    public void openLight() {
        try {
            mIFastScan.openLight();
        } catch (Exception e) {
            Log.i(TAG, " scan openLight ");
        }
    }

    public void offLight() {
        try {
            mIFastScan.offLight();
        } catch (Exception e) {
            Log.i(TAG, " scan openLight ");
        }
    }

    public void setCropView(View view) {
        mIFastScan.setCropView(view);
    }
}
