/*
 * Contract a scanner backend meets so that FastScan can drive it through the screen lifecycle, the
 * light and the result listener.
 */
package com.sf.scan.lib;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

interface IFastScan {
    void onCreate(Context context);

    void onResume(SurfaceView surfaceView) throws ScanOpenException;

    void onPause();

    void onDestory();

    void setIResult(IResult mIResult);

    void openLight();

    void offLight();

    void setCropView(View view);
}
