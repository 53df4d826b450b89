/*
 * Adds Bluetooth device selection and automatic reconnection to scan screens. The title bar's
 * right icon opens a dialog that lists devices found by a ScalesScanner, and choosing one connects
 * through BeaconMgr behind a loading dialog. While the screen is resumed, a timer retries the MAC
 * saved under "blue_mac" every five seconds, first switching the adapter on when that is allowed.
 * BeaconMgr's connect, fail and disconnect callbacks close the loading dialog and refresh the icon
 * on the UI thread.
 */
package com.sf.leafnet.view.act;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.leafnet.utils.BeaconMgr;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.scan.view.BaseScanActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe:
 * 1、启动透传设备扫描
 * 2、自动连接已连接的设备
 * 3、打开扫描按钮
 */
public abstract class BaseBluetoothScanActivity<V extends MvpIView, P extends MvpIPresenter<V>>
        extends BaseScanActivity<V, P> implements View.OnClickListener, BeaconMgr.OnBluetoothListener {
    private static final String TAG = "BaseBluetoothScanActivi";
    private static final int REQUEST_CODE_BLUETOOTH = 13201;
    /**
     * Stays null until onRequestData or showBluetoothDialog fills it, and stays null on devices
     * without Bluetooth; the connect paths check for null first.
     */
    protected BluetoothAdapter mBluetoothAdapter;
    protected SingleScannerDialog mScannerDialog;
    public IScalesScanner mScanner;
    private String mSelectedMac;

    private Timer mTimer;
    private TimerTask mTimerTask;


    protected void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(BaseBluetoothScanActivity.this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }

        mScanner = new ScalesScanner();
        mScannerDialog = new SingleScannerDialog(this, mScanner, true);
        mScannerDialog.show();
        mScannerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
            @Override
            public void onSelectDevice(String mac) {
                mSelectedMac = mac;
                doConnectBlue(mSelectedMac, true);
            }
        });
        mScannerDialog.setDialogTitle(getString(R.string.title_beacon_blue));


        // Scanning starts once the dialog is shown and stops when it is dismissed. onDestroy also
        // stops it, which covers a screen that closes while the dialog is open.
        mScanner.startScan(this);
        mScannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mScanner.stopScan(BaseBluetoothScanActivity.this);
            }
        });
    }

    protected void updateBlueState() {
        // The connected icon shows only when an adapter exists, is switched on, and BeaconMgr
        // reports a connection. In every other case the disconnected icon is shown, and either
        // icon routes its click to this activity's onClick.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && BeaconMgr.getInstance().isBluetoothConnected()) {
            setRightIcon(R.mipmap.ic_connected, this);
        } else {
            setRightIcon(R.mipmap.ic_unconnected, this);
        }
    }


    private void startTimer() {
        // Any earlier timer is cancelled first, so resuming again does not leave two retry loops
        // running.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (!BeaconMgr.getInstance().isBluetoothConnected()) {
                    autoConnectBlue();
                }
            }
        };
        // The first run happens at once and later runs every 5000 ms, on the Timer's own
        // background thread. That is why doConnectBlue posts its dialog work to the main handler.
        mTimer.schedule(mTimerTask, 0, 5000);
    }

    /**
     * Returns quietly when no MAC is saved or the device has no adapter. When Bluetooth is off, it
     * goes through the permission check to enable it instead of connecting directly.
     */
    private void autoConnectBlue() {
        String value = PreferenceUtils.getString("blue_mac");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (mBluetoothAdapter == null) {
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            checkPermissionToOpenBluetooth();
            return;
        }
        doConnectBlue(value, false);
    }


    /**
     * isLoad is true only for a device picked in the dialog, so only user choices show the
     * connecting dialog, while timer retries stay quiet. When a connection already exists, no new
     * one is started and any loading dialog is just closed. A null device also shows a failure
     * toast.
     */
    private void doConnectBlue(String value, boolean isLoad) {
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(value);
        if (device == null || BeaconMgr.getInstance().isBluetoothConnected()) {
            if (device == null) {
                UiUtils.getMainThreadHandler().post(() -> {
                    hideLoadingDialog();
                    ToastUtil.showToast(R.string.beacon_blue_connect_fail);
                });
            } else {
                UiUtils.getMainThreadHandler().post(() -> {
                    hideLoadingDialog();
                });
            }
        } else {
            if (isLoad) {
                UiUtils.getMainThreadHandler().post(() -> {
                    showLoadingDialog(getString(R.string.btlocker_bluetooth_connecting));
                });
            }
            BeaconMgr.getInstance().setToConnectMac(value);
            BeaconMgr.getInstance().getBtSPP().connect(device);
        }
    }


    private void checkPermissionToOpenBluetooth() {
        Application context = getApplication();
        int permissionCode = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN);
        if (permissionCode == PackageManager.PERMISSION_GRANTED) {
            // With permission granted, the adapter is enabled and the saved MAC is tried at once.
            // Otherwise the request's answer arrives in onRequestPermissionsResult, which calls
            // this method again.
            mBluetoothAdapter.enable();
            doConnectBlue(PreferenceUtils.getString("blue_mac"), false);

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, REQUEST_CODE_BLUETOOTH);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_BLUETOOTH && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only a grant re-enters the check. After a denial, the timer keeps calling
            // autoConnectBlue, which asks again while Bluetooth is off.
            checkPermissionToOpenBluetooth();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BLUETOOTH && resultCode == Activity.RESULT_OK) {
            doConnectBlue(PreferenceUtils.getString("blue_mac"), false);
        }
    }

    /**
     * The timer is cancelled but the field is kept. startTimer always replaces it with a new
     * Timer, because a cancelled Timer cannot be scheduled again.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        if (mScanner != null) {
            mScanner.stopScan(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBlueState();
        // Each resume refreshes the icon and starts the retry loop, and onPause stops the loop, so
        // retries run only while the screen is in front.
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onAclConnected() {
        // Dialog and icon changes are moved to the UI thread, as in all three BeaconMgr callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                updateBlueState();
            }
        });
    }

    @Override
    public void onConnectFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                updateBlueState();

            }
        });
    }

    @Override
    public void onAclDisconnected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                updateBlueState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_right_layout) {
            showBluetoothDialog();
        }


    }
}
