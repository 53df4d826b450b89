/*
 * Prints the PrintInfo list received in its start intent on a Bluetooth printer through the
 * presenter, and shows connection and print status. onRequestData reads the list, picks the device
 * from fields set after discovery or from DeviceManager, and calls connectAndPrt. The right-hand
 * bar action disconnects and opens DiscoverDevActivity. Its result, request code 1, reconnects to
 * the chosen device and prints again. Back is ignored, so the screen closes only through the
 * complete button or when there is nothing to print.
 */
package com.sf.leafnet.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.presenter.impl.WaybillSupplementPrintPresenter;
import com.sf.leafnet.presenter.intfc.WaybillSupplementPrintConstract;
import com.sf.leafnet.print.device.DeviceManager;
import com.sf.leafnet.print.view.DiscoverDevActivity;
import com.sf.leafnet.print.widget.GifView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单补打印成功界面
 */
public class WaybillSupplementPrintSuccessActivity
    extends BaseActivity<WaybillSupplementPrintConstract.View, WaybillSupplementPrintPresenter>
    implements WaybillSupplementPrintConstract.View,View.OnClickListener {

    private TextView tvPrintStatus, tvPrintType;
    private Button btPrintComplete;
    private ArrayList<PrintInfo> mPrintInfos;
    private GifView btLockPrintGif;
    /**
     * Set when the intent extra print_entry equals reddashed. Only then does the screen set
     * RESULT_OK or RESULT_CANCELED for its caller.
     */
    private boolean isEntryRedDashed = false; // 是否由 reddashed 入口进入

    /**
     * Both stay null until discovery returns a device. onRequestData then falls back to the
     * address and name stored in DeviceManager.
     */
    private String deviceAddr;
    private String deviceName;

    public static void start(Context context, List<PrintInfo> printInfoList) {
        Intent starter = new Intent(context, WaybillSupplementPrintSuccessActivity.class);
        // The cast requires callers to pass an ArrayList, or it throws ClassCastException. The
        // list is sent as a Serializable extra.
        starter.putExtra("intent_key_print_info", (ArrayList<PrintInfo>) printInfoList);
        context.startActivity(starter);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_weight_audit_print_waybill;
    }

    @Override
    protected void onPrepareView() {
        btLockPrintGif = findViewById(R.id.btLockPrintGif);
        tvPrintStatus = findViewById(R.id.tvPrintStatus);
        tvPrintType = findViewById(R.id.tvPrintType);
        btPrintComplete = findViewById(R.id.btPrintComplete);

        setBarTitle(R.string.bt_prt_title);
        setBackIcon(null);

        btLockPrintGif.setMovieResource(R.mipmap.bt_locker_printing);

        // 触发点击事件
        btPrintComplete.setOnClickListener(this);

        // Shows the bar action in its connected state at first. onRequestData switches it to false
        // when no stored device exists.
        updateConnectState(true);
    }

    @Override
    protected void onRequestData() {

        if (getIntent().hasExtra("print_entry")
            && TextUtils.equals(getIntent().getStringExtra("print_entry"), "reddashed")) {
            isEntryRedDashed = true;
        }

        if (getIntent().hasExtra("intent_key_print_info")) {
            mPrintInfos = (ArrayList<PrintInfo>)getIntent().getSerializableExtra("intent_key_print_info");
        }

        // With no print data the screen closes at once, and a red-dashed caller receives
        // RESULT_CANCELED.
        if (mPrintInfos == null || mPrintInfos.isEmpty()) {
            if (isEntryRedDashed) {
                setResult(Activity.RESULT_CANCELED);
            }

            finish();
            return;
        }

        if (TextUtils.isEmpty(deviceAddr) || TextUtils.isEmpty(deviceName)) {
            // No stored device means nothing can be printed. The screen stays open with the bar
            // action switched so the user can search for a printer.
            if (TextUtils.isEmpty(DeviceManager.getInstance(this).getDeviceAddr())) {
                ToastUtil.showToast(R.string.bt_lack_device_tips);
                updateConnectState(false);
                return;
            }

            deviceAddr = DeviceManager.getInstance(this).getDeviceAddr();
            deviceName = DeviceManager.getInstance(this).getDeviceName();
        }

        getPresenter().connectAndPrt(deviceName, deviceAddr, mPrintInfos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the discovery launch in mRightClickListener. The old connection
        // is dropped before connecting to the newly chosen address and printing the same list
        // again.
        if (requestCode == 1){
            // 获取配置蓝牙信息
            if (data != null) {
                deviceName = data.getStringExtra("transfer_key_dev_name");
                deviceAddr = data.getStringExtra("transfer_key_addr");
            }

            if (!TextUtils.isEmpty(deviceAddr)){
                getPresenter().disConnectDevice();
                getPresenter().connectAndPrt(deviceName, deviceAddr, mPrintInfos);
            }
        }
    }

    // 右侧按钮点击事件，启动搜索设备activity
    private View.OnClickListener mRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Disconnects before discovery so the printer is free while a device is being picked.
            getPresenter().disConnectDevice();

            Intent intent = new Intent(WaybillSupplementPrintSuccessActivity.this, DiscoverDevActivity.class);
            startActivityForResult(intent, 1);
        }
    };

    @Override
    public void onBackPressed() {
        // 不做任何处理
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btPrintComplete) {
            ToastUtil.showToast(R.string.bt_prt_tips_print_complete);

            if (isEntryRedDashed) {
                setResult(Activity.RESULT_OK);
            }

            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the printer connection whenever the screen is destroyed, including after the
        // complete button.
        getPresenter().disConnectDevice();
    }

    @Override
    public void updatePrintState(final int content, final int conturColor) {
        // The update is posted to the UI thread, so these view methods can be called from any
        // thread. It is skipped once the activity is finishing, so views are not touched while it
        // closes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    tvPrintStatus.setText(getString(content));
                    tvPrintStatus.setTextColor(getResources().getColor(conturColor));
                }
            }
        });
    }

    @Override
    public void updateConnectState(final boolean isConnect) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    // true shows the discover-and-connect text and false shows the other label.
                    // Both use mRightClickListener.
                    setRightText(getString(isConnect ? R.string.bt_discover_connect_tips : R.string.btlocker_print_scan_txt), mRightClickListener);
                }
            }
        });
    }
}
