/*
 * Adapts the DdScanLifyCycle scanner to IFastScan. onCreate builds the scanner with a callback
 * that passes each decoded string to the current IResult, and the lifecycle calls go straight
 * through to the scanner. onCreate must run first, because onResume and the light methods use the
 * scanner without a null check. A flag stops onResume from opening the scanner twice until onPause
 * clears it.
 */
package com.sf.scan.lib;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.caldalor.scan.b.DdScanLifyCycle;
import com.caldalor.scan.b.OpenDdScanException;
import com.caldalor.scan.b.inter.IScanLifyCycle;
import com.caldalor.scan.b.inter.IScanResult;

class BFastScan implements IFastScan {
    private IScanLifyCycle mIScanLifyCycle;
    private IResult mIScanResult;
    private boolean isScanOpend = false;

    @Override
    public void onCreate(final Context context) {
        mIScanLifyCycle = new DdScanLifyCycle(context, new IScanResult() {
            @Override
            public void onSuccess(String result) {
                // The listener may be set or replaced after onCreate, so it is read when the
                // callback fires and skipped while null.
                if (mIScanResult != null) {
                    mIScanResult.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
        mIScanLifyCycle.onCreate();
    }

    @Override
    public void onResume(SurfaceView surfaceView) throws ScanOpenException {

        try {
            if (!isScanOpend) {
                if (mIScanResult != null) {
                    mIScanResult.showProgress();
                }
                mIScanLifyCycle.onResume(surfaceView);
                isScanOpend = true;
            }
        } catch (OpenDdScanException e) {
            // On an open failure the listener gets ERROR_OPEN_FAILED first, and then the error is
            // rethrown wrapped. isScanOpend stays false, so a later onResume tries again.
            if (mIScanResult != null) {
                mIScanResult.onFail(IResult.ERROR_OPEN_FAILED);
            }
            throw new ScanOpenException(e.getMessage(), e);
        }
    }

    @Override
    public void onPause() {
        isScanOpend = false;
        if (mIScanLifyCycle != null) {
            mIScanLifyCycle.onPause();
        }
    }

    @Override
    public void onDestory() {
        if (mIScanLifyCycle != null) {
            mIScanLifyCycle.onDestory();
        }
    }

    @Override
    public void setIResult(IResult mIScanResult) {
        this.mIScanResult = mIScanResult;
    }

    @Override
    public void openLight() {
        mIScanLifyCycle.openLight();
    }

    @Override
    public void offLight() {
        mIScanLifyCycle.offLight();
    }

    @Override
    public void setCropView(View view) {}
}
