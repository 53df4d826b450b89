/*
 * Shows a QR code encoding the current user info and regenerates it every 30 seconds while the
 * screen is visible. onResume starts a timer whose first run is immediate, and onPause cancels it.
 * The refresh button cancels and restarts the timer, which draws a new code at once and resets the
 * 30-second period. refreshQRCode serialises HeavyQRCodeInfo.createByUserInfo() to JSON with
 * GsonUtil, renders it through QRCodeUtil, and recycles the bitmap it replaces.
 */
package com.sf.leafnet.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.QRCodeUtil;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.util.HeavyQRCodeInfo;
import com.tencent.mars.xlog.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重货二维码界面
 */
public class HeavyQRCodeActivity extends BaseActivity {

    /**
     * Pixel width and height passed to QRCodeUtil, giving a 540x540 bitmap.
     */
    private static int QRCODE_WIDTH = 540;
    private ImageView mImageView;
    private Button mBtnRefresh;
    private Timer mTimer;
    private TimerTask mTask;


    @Override
    protected void onPrepareView() {
        setTitleVisible(false);
        mImageView = (ImageView) findViewById(R.id.iv_qrcode);
        mBtnRefresh = (Button) findViewById(R.id.btn_refresh);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createSchedule skips creation while mTask exists, so the old schedule must be
                // cancelled first for the restart to take effect.
                cancelSchedule();
                createSchedule();
            }
        });
    }

    private void cancelSchedule() {
        if (mTimer == null) {
            return;
        }
        if (mTask == null) {
            return;
        }
        mTask.cancel();
        mTimer.cancel();
        mTask = null;
        mTimer = null;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        createSchedule();
    }

    private void createSchedule() {
        if (mTimer == null) {
            mTimer = new Timer(false);
        }
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run off the main thread; the ImageView must be updated on the UI
                    // thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            refreshQRCode();
                        }
                    });
                }
            };
            // Delay 0 draws the code immediately, then again every 30000 ms.
            mTimer.schedule(mTask, 0L, 30000L);
        }
    }

    private void refreshQRCode() {
        String bean2Json = GsonUtil.bean2Json(HeavyQRCodeInfo.createByUserInfo());
        Log.i(TAG, "refreshQRCode: bean2Json=" + bean2Json);
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(bean2Json, QRCODE_WIDTH, QRCODE_WIDTH);
        // The cast assumes the current drawable is a BitmapDrawable or null. On the first run
        // there is no previous bitmap to free.
        BitmapDrawable bd = (BitmapDrawable) mImageView.getDrawable();
        if (null != bd && null != bd.getBitmap()) {
            // Frees the pixel memory of the code being replaced, since a new bitmap is created on
            // each refresh.
            bd.getBitmap().recycle();
        }
        mImageView.setImageBitmap(bitmap);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_heavy_qrcode;
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelSchedule();
    }
}
