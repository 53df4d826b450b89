/*
 * Shows a QR code that is regenerated on a Timer while the screen is in the foreground, along with
 * the user's department code. Resume starts the schedule, pause and destroy cancel it, and the
 * refresh button cancels and restarts it so a new code appears at once. Each tick builds a 540x540
 * bitmap on the timer thread and swaps it into the ImageView on the UI thread, recycling the
 * previous bitmap.
 */
package com.sf.leafnet.view.act;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.QRCodeUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.utils.FloatQrCodeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SelfWarehousingQRcodeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SelfWarehousingQRcodeAc";
    private ImageView mQrIv;
    private Timer mTimer;
    private TimerTask mTask;
    private TextView mScanCurrentDept;
    private Button mRefreshBtn;
    private ImageView mCloseIv;

    @Override
    protected int onGetContentView() {
        return R.layout.act_self_warehousing_qrcode;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onPrepareView() {
        setTitleVisible(false);
        mQrIv = (ImageView) findViewById(R.id.iv_qrcode);
        mScanCurrentDept = (TextView) findViewById(R.id.tv_current_dept);
        mRefreshBtn = (Button) findViewById(R.id.btn_refresh);
        mCloseIv = (ImageView) findViewById(R.id.iv_close);
        mRefreshBtn.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);

        String scanCurrentDept = String.format(UiUtils.getString(R.string.scan_current_dept), UserInfo.getDeptCode());
        mScanCurrentDept.setText(scanCurrentDept);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleRefresh();
    }

    public void scheduleRefresh() {
        if (mTask != null) {
            mTask.cancel();
        }
        // A new non-daemon Timer is created on each call.
        mTimer = new Timer(false);
        mTask = new TimerTask() {
            @Override
            public void run() {
                Bitmap bitmap1 = QRCodeUtil.createQRCodeBitmap(FloatQrCodeUtils.refreshQRCode(), 540, 540);
                refreshQrIv(bitmap1);
            }
        };

        // The configured duration is in seconds; for example, 15 becomes 15000 ms.
        long scheduleTime = CheckOpenUtils.getInstance().getSelfWarehouseQrRefreshDuration() * 1000;

        if (scheduleTime == 0) {
            scheduleTime = 30000;//设置的时间为0时走默认30s的值
        }

        // An initial delay of 0 draws the first code immediately, then repeats every scheduleTime
        // milliseconds.
        mTimer.schedule(mTask, 0, scheduleTime);
    }

    private void refreshQrIv(final Bitmap bitmap1) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mQrIv != null) {
                    // The cast assumes the current drawable is a BitmapDrawable; the old bitmap is
                    // recycled only after the null checks pass, and the new bitmap is set right
                    // after.
                    BitmapDrawable bitmapDrawable2 = ((BitmapDrawable) mQrIv.getDrawable());
                    if (bitmapDrawable2 != null && bitmapDrawable2.getBitmap() != null) {
                        bitmapDrawable2.getBitmap().recycle();
                    }
                    mQrIv.setImageBitmap(bitmap1);
                }
            }
        });
    }

    public void cancelQRCodeRefresh() {
        // Both fields are nulled at the end, so a second call, such as onDestroy after onPause,
        // returns here without cancelling again.
        if (mTimer == null) return;
        if (mTask == null) return;
        mTask.cancel();
        mTimer.cancel();
        mTask = null;
        mTimer = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelQRCodeRefresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_refresh) {
            cancelQRCodeRefresh();
            scheduleRefresh();
        } else if (id == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelQRCodeRefresh();
    }

    /**
     * Left empty, so calls to change the activity transition animation have no effect on this
     * screen.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
    }

}
